/*
 * Closes the soft keyboard when the watched view loses focus.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideFocusListener implements View.OnFocusChangeListener {
    final CitiesFragment fragment;

    KeyboardHideFocusListener(CitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasfocus) {
        if (!hasfocus) {
            final Activity activity = fragment.getActivity();
            final InputMethodManager inputManager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));

            // isActive() with no argument is true when the input method is active for any view, so
            // the hide call is skipped when no keyboard is in use.
            if (inputManager.isActive()) {
                // The token of the view losing focus names the window whose keyboard is hidden,
                // and flag 0 asks for no special hide behaviour.
                IBinder token = view.getWindowToken();
                inputManager.hideSoftInputFromWindow(token, 0);
            }
        }
    }
}
