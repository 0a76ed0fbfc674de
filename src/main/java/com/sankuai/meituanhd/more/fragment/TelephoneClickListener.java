/*
 * Starts a view intent on a URI read from a string resource, then shows a long toast. If no app
 * can handle the URI, a short toast is shown instead.
 */
package com.sankuai.meituanhd.more.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.sankuai.meituanhd.R;

final class TelephoneClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    TelephoneClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // The application context, not the activity, is used for both the intent and the toasts.
        final Context localContext = fragment.getActivity()
                .getApplicationContext();
        try {
            final Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(localContext
                    .getString(R.string.settings_service_telphone)));
            // Android requires this flag when starting an activity from a non-activity context
            // such as the application context.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localContext.startActivity(localIntent);
            // This toast is shown only after startActivity returns without throwing.
            Toast.makeText(localContext,
                    R.string.settings_service_time,
                    Toast.LENGTH_LONG).show();
        } catch (final ActivityNotFoundException localActivityNotFoundException) {
            Toast.makeText(localContext,
                    R.string.settings_service_nophone,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
