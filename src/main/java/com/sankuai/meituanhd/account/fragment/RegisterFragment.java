/*
 * Builds the phone registration form and drives its two-stage submit: the user requests a code for
 * the phone number, then the signup button first sends the typed code for checking and, once
 * passwordMode is true, sends the password. The helper listener classes hold a reference to this
 * fragment and reach its package-private fields and static helpers, so onCreateView must run
 * before any of them fires, since it finds the views and wires every listener. serviceListener is
 * registered with the injected SignupController, and the handler's pending messages 1 and 2 are
 * removed when the view is destroyed.
 */
package com.sankuai.meituanhd.account.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;

import java.util.regex.Pattern;

import unnamed.AccountService;
import unnamed.LogListener;
import unnamed.AppUtils;
import unnamed.ResponseListener;
import unnamed.SignupController;
import unnamed.ToastUtil;

public class RegisterFragment extends BaseRoboFragment {

    private View rootView;
    EditText phoneField;
    EditText codeField;
    EditText passwordField;

    ImageButton clearPhoneButton;
    ImageButton clearCodeButton;
    ImageButton clearPasswordButton;

    Button getCodeButton;
    private Button signupButton;
    CheckBox termsCheck;
    private TextView termsText;
    String pendingCode;

    @Inject
    AccountService mAccountService;
    /**
     * Supplies the mobile number that validateInput compares the phone field against, and receives
     * serviceListener in onCreateView.
     */
    @Inject
    SignupController mRegisterService;
    /**
     * Read once in onCreateView to prefill the phone field; it is null-checked before use.
     */
    @Inject
    private TelephonyManager mTelephonyManager;

    /**
     * Set to the host activity in onCreateView; toasts, the progress dialog and the network checks
     * all use it, so they need the view created first.
     */
    Context context;
    private ProgressDialog progressDialog;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    static int startCountdown(RegisterFragment fragment, int seconds) {
        fragment.countdown = 60;
        return 60;
    }

    static boolean setCodeVerified(RegisterFragment fragment, boolean enabled) {
        fragment.passwordMode = true;
        return true;
    }

    /**
     * Checks run in order: network, terms box, then phone format. The first failure shows a toast
     * and stops, so no code is requested without network, agreement and a well-formed number.
     * Nothing happens if the phone field or the presenter is null.
     */
    static void getCode(RegisterFragment fragment) {
        if (fragment.phoneField != null && fragment.registerPresenter != null) {
            if (AppUtils.isNetworkUnavailable(fragment.context.getApplicationContext())) {
                ToastUtil.showToast(fragment.context, "未连接网络，无法获取验证码");
            } else if (!fragment.termsCheck.isChecked()) {
                ToastUtil.showToast(fragment.context, R.string.signup_terms_not_agree);
            } else {
                // Example: an 11-digit string passes both tests, as a 4+7 or 3+8 split in the
                // regex's first branch; a 10-digit string fails the length test before the regex
                // runs, so the toast shows and focus returns to the phone field.
                String phone = fragment.phoneField.getText().toString();
                // at least 11 characters in a common phone number format
                if (phone.length() >= 11
                        && Pattern.compile("((\\d{4}|\\d{3})?-?(\\d{7,8})(-\\d{1,2})?(\\d{1,2})?)|((\\d{4}|\\d{3})-(\\d{4}|\\d{3})-(\\d{4}|\\d{3}))")
                        .matcher(phone).matches()) {
                    fragment.registerPresenter.requestCode(phone);
                } else {
                    ToastUtil.showToast(fragment.context, "请输入正确的手机号");
                    fragment.phoneField.requestFocus();
                }
            }
        }
    }

    /**
     * One signup action serves both stages: while passwordMode is false it sends the typed code
     * for verification, and after it turns true it sends the password to register. Without a
     * network it only shows a toast.
     */
    static void submitRegister(RegisterFragment fragment) {
        if (fragment.registerPresenter != null && fragment.passwordField != null) {
            if (AppUtils.isNetworkUnavailable(fragment.context.getApplicationContext())) {
                ToastUtil.showToast(fragment.context, "未连接网络，无法为您注册");
            } else if (!fragment.passwordMode) {
                String code = fragment.codeField.getText().toString();
                fragment.registerPresenter.verifyCode(code);
            } else {
                String password = fragment.passwordField.getText().toString();
                fragment.registerPresenter.register(password);
            }
        }
    }

    /**
     * Built when the fragment is constructed, with a reference to it; getCode and submitRegister
     * send code requests, verifications and registrations through it.
     */
    LogListener registerPresenter = new RegisterCodeCallback(this);

    /**
     * Registered with mRegisterService in onCreateView so that service results come back to this
     * fragment.
     */
    private ResponseListener serviceListener = new RegisterResultCallback(this);

    /**
     * Creates a new dialog on every call and keeps only the latest in progressDialog, so
     * dismissProgress closes the most recent one. The back key can cancel it; a touch outside
     * cannot.
     */
    public final void showProgress(String message) {
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(message);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a long toast and
     * moving focus to the failing field: phone present, phone matching the service's stored
     * mobile, code present, password present, password length, then the terms box.
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(phoneField.getText().toString())) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_LONG)
                    .show();
            this.phoneField.requestFocus();
            return false;
        }
        // When the service holds no mobile this match is skipped, so any non-empty phone passes
        // here.
        if (!TextUtils.isEmpty(mRegisterService.getMobile())
                && !this.phoneField.getText().toString()
                .equals(mRegisterService.getMobile())) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_LONG)
                    .show();
            this.phoneField.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(this.codeField.getText().toString())) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_LONG)
                    .show();
            this.codeField.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(this.passwordField.getText().toString())) {
            Toast.makeText(context, "请设置密码", Toast.LENGTH_LONG)
                    .show();
            this.passwordField.requestFocus();
            return false;
        }

        // Example: passwords of 5 or 33 characters fail; lengths 6 and 32 both pass.
        if (this.passwordField.getText().toString().length() < 6
                || this.passwordField.getText().toString().length() > 32) {
            Toast.makeText(context, "密码由6－32位字母、数字及符号组成",
                    Toast.LENGTH_LONG).show();
            this.passwordField.requestFocus();
            return false;
        }
        if (!this.termsCheck.isChecked()) {
            ToastUtil.showToast(context, R.string.signup_terms_not_agree);
            this.termsCheck.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    public final void dismissProgress() {

        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Finds every view before attaching listeners, because each listener reads these fields when
     * it fires. The analytics event is tracked each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLifecycleHelper.trackEvent(R.string.login_category_analysis,
                R.string.login_register_now_analysis);

        context = getActivity();
        rootView = inflater.inflate(R.layout.account_register_fragment, container, false);

        phoneField = (EditText) rootView.findViewById(R.id.phone);
        codeField = (EditText) rootView.findViewById(R.id.code);
        passwordField = (EditText) rootView.findViewById(R.id.password);

        clearPhoneButton = (ImageButton) rootView.findViewById(R.id.btn_clear_phone);
        clearCodeButton = (ImageButton) rootView.findViewById(R.id.btn_clear_code);
        clearPasswordButton = (ImageButton) rootView.findViewById(R.id.btn_clear_password);

        getCodeButton = (Button) rootView.findViewById(R.id.get_code);
        signupButton = (Button) rootView.findViewById(R.id.btn_signup);
        termsCheck = (CheckBox) rootView.findViewById(R.id.terms_check);
        termsText = (TextView) rootView.findViewById(R.id.terms_text);

        // Registered before the user can act, so service callbacks for code and signup requests
        // reach serviceListener.
        mRegisterService.setListener(serviceListener);

        phoneField.addTextChangedListener(new RegisterAccountTextWatcher(this));

        phoneField.setOnFocusChangeListener(new RegisterAccountFocusListener(this));

        codeField.addTextChangedListener(new CodeTextWatcher(this));

        codeField.setOnFocusChangeListener(new CodeFocusListener(this));

        passwordField.addTextChangedListener(new PasswordTextWatcher(this));

        passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));

        clearPhoneButton.setOnClickListener(new ClearPhoneClickListener(this));

        clearCodeButton.setOnClickListener(new ClearCodeClickListener(this));

        clearPasswordButton
                .setOnClickListener(new ClearPasswordClickListener(this));

        getCodeButton.setOnClickListener(new RegisterGetCodeListener(this));

        signupButton.setOnClickListener(new RegisterSignupClickListener(this));

        termsText.setOnClickListener(new RegisterTermsClickListener(this));

        phoneField.requestFocus();

        // Prefills the phone field from the SIM line number only when it is exactly 11 characters,
        // with the cursor placed after the last one; a missing number or any other length leaves
        // the field empty.
        final String phone;
        if (mTelephonyManager == null) {
            phone = null;
        } else {
            phone = mTelephonyManager.getLine1Number();
        }
        if (phone != null && phone.length() == 11) {
            this.phoneField.setText(phone);
            this.phoneField.setSelection(11);
        }

        // Shows the phone clear button when the prefill put text in the field.
        if (!TextUtils.isEmpty(phoneField.getText())) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        }

        // Forward focus moves phone, then code, then password.
        phoneField.setNextFocusForwardId(R.id.code);
        codeField.setNextFocusForwardId(R.id.password);


        return rootView;
    }

    /**
     * Built with a reference to this fragment; onDestroyView removes its pending messages of kinds
     * 1 and 2, so none of them runs after the views are gone.
     */
    Handler handler = new CountdownHandler(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
        }


    }

    boolean flag = false;

    /**
     * Each field is checked on its own: an unfocused field has its clear button hidden, and a
     * focused one triggers toggleKeyboard.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.phoneField.isFocused()) {
            this.clearPhoneButton.setVisibility(View.GONE);
        }else {
            toggleKeyboard();
        }
        if (!this.codeField.isFocused()) {
            this.clearCodeButton.setVisibility(View.GONE);
        }else {
            toggleKeyboard();
        }
        if (!this.passwordField.isFocused()) {
            this.clearPasswordButton.setVisibility(View.GONE);
        }else {
            toggleKeyboard();
        }
    }

    int countdown;
    /**
     * False until setCodeVerified sets it; submitRegister uses it to choose between verifying the
     * code and registering with the password.
     */
    boolean passwordMode = false;
}
