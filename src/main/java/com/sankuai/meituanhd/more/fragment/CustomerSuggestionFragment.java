/*
 * Form for sending a customer suggestion. onCreateView inflates the layout, shows the OS release
 * and AppConstants.versionName, and attaches SuggestionSubmitClickListener to the send button.
 * sendSuggestion takes the fragment as an argument and checks that the text is not empty and the
 * network is available. It then packs account details, the two inputs and device data into one
 * customersuggestions request and posts it with SuggestionSendTask.
 */
package com.sankuai.meituanhd.more.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;

import unnamed.AccountService;
import unnamed.AppConstants;
import unnamed.DialogUtils;
import unnamed.AppUtils;
import unnamed.RpcParams;
import unnamed.SignedPostRequest;
import unnamed.StringParser;

public class CustomerSuggestionFragment extends BaseRoboFragment {
    Button sendButton;
    ProgressBar progressBar;
    EditText contactInput;
    EditText suggestionInput;
    private TextView systemVersionView;
    private TextView clientVersionView;

    /**
     * Supplies the id, username, email and mobile sent with every suggestion.
     */
    @Inject
    AccountService mAccountService;

    // 校验输入后将意见和设备信息提交到服务器
    static void sendSuggestion(final CustomerSuggestionFragment fragment) {
        // The send event is tracked before any check, so taps that fail on empty text or no
        // network are counted too.
        fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_customer_suggestion,
                R.string.more_customer_suggestion_send);
        final String suggestion = fragment.suggestionInput.getText().toString();
        // Empty suggestion text sets an error on that field and sends nothing; the contact field
        // may be empty.
        if (TextUtils.isEmpty(suggestion)) {
            fragment.suggestionInput.setError(fragment.getResources().getString(R.string.msg_customer_suggestions_enter));
        } else if (AppUtils.isNetworkUnavailable(fragment.getActivity().getApplicationContext())) {
            DialogUtils.showToast(fragment.getActivity(), "未连接网络，请检查您的网络设置", false);
        } else {
            final String contactInfo = fragment.contactInput.getText().toString();
            final RpcParams request = new RpcParams();
            request.setMethod("customersuggestions");
            // userid is the account id converted to text; username, email and mobile go in as
            // AccountService returns them.
            request.putParam("userid", String.valueOf(fragment.mAccountService.getId()));
            request.putParam("username", fragment.mAccountService.getUsername());
            request.putParam("email", fragment.mAccountService.getEmail());
            request.putParam("mobile", fragment.mAccountService.getMobile());
            request.putParam("suggestions", suggestion);
            request.putParam("contactinfo", contactInfo);
            request.putParam("model", Build.MODEL);
            request.putParam("osversion", Build.VERSION.RELEASE);
            // mtversion and the client version shown on screen both come from
            // AppConstants.versionName, so they always match.
            request.putParam("mtversion", "androidhd " + AppConstants.versionName);
            // The single form value, keyed "json", is the request's JSON wrapped in square
            // brackets, which makes a one-element array.
            final String[] params = {"json", "[" + request.buildJson() + "]"};
            // The task gets the fragment, the endpoint and the form params, and StringParser makes
            // it deliver the response as a plain string.
            final SignedPostRequest<String> task = new SuggestionSendTask(fragment, "http://api.service.example/api/mobilerpc", params);
            task.setParser(new StringParser());
            task.execute();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        // The page view is tracked each time the view is created, including after recreation.
        mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_customer_suggestion);
        final View layout = layoutInflater.inflate(R.layout.customer_suggestions_fragment, viewGroup, false);
        sendButton = (Button) layout.findViewById(R.id.btn_suggestion_send);
        progressBar = (ProgressBar) layout.findViewById(R.id.progress);
        contactInput = (EditText) layout.findViewById(R.id.txt_customer_contact_info);
        suggestionInput = (EditText) layout.findViewById(R.id.txt_customer_suggestion);
        systemVersionView = (TextView) layout.findViewById(R.id.system_version);
        clientVersionView = (TextView) layout.findViewById(R.id.client_version);
        systemVersionView.setText("系统版本：" + Build.VERSION.RELEASE);
        clientVersionView.setText("示例客户端版本：" + AppConstants.versionName);
        sendButton.setOnClickListener(new SuggestionSubmitClickListener(this));
        return layout;
    }

}
