/*
 * Builds the login screen and turns its input into an account request. onCreateView wires the
 * fields, prefills the last user and the saved accounts, and registers accountListener with
 * AccountService. login checks the input in a fixed order and either shows a message or calls
 * AccountService.executeRequest. inputInvalid starts true and is set true again by each rejected
 * attempt.
 */
package com.sankuai.meituanhd.account.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.AccountConfig;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;

import unnamed.AccountService;
import unnamed.ToastUtil;
import unnamed.AppUtils;
import unnamed.TaskCallback;

/**
 * Login form. Submission goes through login, and results arrive through accountListener
 * registered on AccountService.
 */
public class LoginFragment extends BaseRoboFragment
{
  private int fromSource;
  private View rootView;
  private Button loginButton;
  private TextView forgetPasswordView;
  private TextView registerView;
  AutoCompleteTextView usernameInput;
  EditText passwordInput;
  ImageButton clearUsernameButton;
  ImageButton clearPasswordButton;
  boolean inputInvalid;
  ProgressDialog progressDialog;
  Context hostContext;
  TaskCallback accountListener = new LoginCallback(this);

  @Inject
  AccountService mAccountService;

  public static LoginFragment newInstance(int paramInt)
  {
    LoginFragment localLoginFragment = new LoginFragment();
    Bundle localBundle = new Bundle();
    localBundle.putInt("from", paramInt);
    localLoginFragment.setArguments(localBundle);
    return localLoginFragment;
  }

  // Validates the input and submits the login request.
  static void login(LoginFragment paramLoginFragment)
  {
    // The tap is tracked before validation, so rejected attempts are counted too.
    paramLoginFragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.login_category_analysis), Integer.valueOf(R.string.login_loginbutton_analysis));
    // Only the username is trimmed: "  " counts as empty, but a password of " " passes and is sent
    // as typed.
    String username = paramLoginFragment.usernameInput.getText().toString().trim();
    String password = paramLoginFragment.passwordInput.getText().toString();
    if (TextUtils.isEmpty(username))
    {
      paramLoginFragment.usernameInput.requestFocus();
      // Toast duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(paramLoginFragment.hostContext, "\u5e10\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u5e10\u53f7", 1).show();
      paramLoginFragment.inputInvalid = true;
    }
    else if (TextUtils.isEmpty(password))
    {
      paramLoginFragment.passwordInput.requestFocus();
      Toast.makeText(paramLoginFragment.hostContext, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u5bc6\u7801", 1).show();
      paramLoginFragment.inputInvalid = true;
    }
    else if ("admin".equals(username) && "admin".equals(password))
    {
      new AlertDialog.Builder(paramLoginFragment.hostContext).setTitle("\u793a\u4f8b\u5ba2\u6237\u7aef\u4fe1\u606f")
        .setMessage("\u6e20\u9053\u53f7\uff1a" + AccountConfig.channel + "\r\n\u7248\u672c\u53f7\uff1a" + AccountConfig.versionName)
        .setPositiveButton(android.R.string.ok, new ClearLoginDialogListener(paramLoginFragment)).create().show();
      paramLoginFragment.inputInvalid = true;
    }
    else if (AppUtils.isNetworkUnavailable(paramLoginFragment.hostContext.getApplicationContext()))
    {
      ToastUtil.showToast(paramLoginFragment.hostContext, paramLoginFragment.getString(R.string.login_notice_offline));
      paramLoginFragment.inputInvalid = true;
    }
    else
    {
      // Arguments are key/value pairs: email carries the username, and auto_login, os and needmsg
      // are fixed values.
      paramLoginFragment.mAccountService.executeRequest("/account/login", new String[] { "email", username, "password", password, "auto_login", "1", "os", "android", "needmsg", "1" });
    }
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Without arguments, fromSource keeps its default of 0, which takes the else branch in
    // onCreateView.
    if (getArguments() != null)
    {
      this.fromSource = getArguments().getInt("from");
      return;
    }
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Source 1 is tracked under the more category; every other value, including the -1 default
    // from AccountContainer, is tracked under the login category.
    if (this.fromSource == 1)
    {
      this.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.more_category), Integer.valueOf(R.string.more_loginin));
    }
    else
    {
      this.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.login_category_analysis), Integer.valueOf(R.string.login_open));
    }
    this.hostContext = getActivity();
    this.rootView = paramLayoutInflater.inflate(R.layout.account_login_fragment, paramViewGroup, false);
    this.usernameInput = (AutoCompleteTextView)this.rootView.findViewById(R.id.edit_username);
    this.passwordInput = (EditText)this.rootView.findViewById(R.id.edit_password);
    this.loginButton = (Button)this.rootView.findViewById(R.id.btn_login);
    this.forgetPasswordView = (TextView)this.rootView.findViewById(R.id.forget_password);
    this.registerView = (TextView)this.rootView.findViewById(R.id.register);
    this.clearUsernameButton = (ImageButton)this.rootView.findViewById(R.id.btn_clear_username);
    this.clearPasswordButton = (ImageButton)this.rootView.findViewById(R.id.btn_clear_password);
    this.usernameInput.setNextFocusForwardId(R.id.edit_password);
    this.usernameInput.requestFocus();
    this.usernameInput.setText(this.mAccountService.getLastUser());
    this.passwordInput.setText("");
    // When a last user is prefilled, focus moves to the password field.
    if (!TextUtils.isEmpty(this.mAccountService.getLastUser()))
    {
      this.passwordInput.requestFocus();
    }
    String[] usernames = this.mAccountService.getAccounts().split("&");
    ArrayAdapter localArrayAdapter = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.account_list_item_username, usernames);
    this.usernameInput.setAdapter(localArrayAdapter);
    this.inputInvalid = true;
    this.mAccountService.setListener(this.accountListener);
    this.usernameInput.addTextChangedListener(new LoginAccountTextWatcher(this));
    this.usernameInput.setOnFocusChangeListener(new LoginAccountFocusListener(this));
    this.usernameInput.setOnKeyListener(new LoginEnterKeyListener(this));
    this.passwordInput.addTextChangedListener(new LoginPasswordTextWatcher(this));
    this.passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
    this.passwordInput.setOnKeyListener(new LoginSubmitKeyListener(this));
    this.passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
    this.loginButton.setOnClickListener(new LoginButtonListener(this));
    this.forgetPasswordView.setOnClickListener(new RetrievePasswordClickListener(this));
    this.registerView.setOnClickListener(new LoginRegisterClickListener(this));
    this.clearUsernameButton.setOnClickListener(new LoginClearAccountListener(this));
    this.clearPasswordButton.setOnClickListener(new LoginClearPasswordListener(this));
    return this.rootView;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // 8 is View.GONE: a clear button is hidden when its field lacks focus, and toggleKeyboard runs
    // for the focused field instead.
    if (!this.usernameInput.isFocused())
      this.clearUsernameButton.setVisibility(8);
    else
      toggleKeyboard();
    if (!this.passwordInput.isFocused())
      this.clearPasswordButton.setVisibility(8);
    else
      toggleKeyboard();
  }
}
