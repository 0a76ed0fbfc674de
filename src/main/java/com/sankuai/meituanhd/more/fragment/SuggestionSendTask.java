/*
 * Signed POST request that sends a customer suggestion from CustomerSuggestionFragment.
 * onPreExecute disables the send button and shows the progress bar, and onFinally restores both. A
 * failure is logged and shows a retry toast; a success shows the success toast and finishes the
 * activity.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

import com.sankuai.meituanhd.R;

import org.json.JSONException;

import roboguice.util.Ln;

import unnamed.ApiException;
import unnamed.DialogUtils;
import unnamed.SignedPostRequest;

final class SuggestionSendTask extends SignedPostRequest {
    final CustomerSuggestionFragment fragment;

    SuggestionSendTask(CustomerSuggestionFragment suggestionFragment, String s, String[] as) {
        super(s, as);
        fragment = suggestionFragment;
    }

    @Override
    protected final void onException(Exception exception) {
        Ln.d(exception);
        DialogUtils.showToast(fragment.getActivity().getApplicationContext(), "发送失败，请重试", false);
    }

    @Override
    protected final void onFinally() {
        super.onFinally();
        fragment.sendButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.sendButton.setEnabled(false);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onSuccess(Object obj) throws JSONException, ApiException {
        // The super call runs first, so an exception it throws skips both the toast and the
        // finish.
        super.onSuccess((String) obj);
        DialogUtils.showToast(fragment.getActivity().getApplicationContext(), fragment.getResources().getString(R.string.msg_customer_suggestions_send_success), false);
        fragment.getActivity().finish();
    }
}
