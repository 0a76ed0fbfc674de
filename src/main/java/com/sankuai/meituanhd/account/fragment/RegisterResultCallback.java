/*
 * Handles replies from registration requests, which are told apart by a step tag: getcode,
 * getcode_again, verifycode or signup. onSuccess shows a progress message for the verify and
 * sign-up steps, and onStart dismisses it. onLogin moves the flow on: a verified code leads
 * straight to submitting the registration. A completed sign-up either signs the user in and
 * finishes the container, or falls back to the login screen when no user info came back.
 */
package com.sankuai.meituanhd.account.fragment;

import android.widget.Toast;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.AccountContainer;

import roboguice.util.Ln;

import unnamed.ResponseListener;
import unnamed.ToastUtil;
import unnamed.UserInfo;

final class RegisterResultCallback
  implements ResponseListener
{
  final RegisterFragment fragment;
  
  RegisterResultCallback(RegisterFragment paramRegisterFragment)
  {
    fragment = paramRegisterFragment;
  }
  
  @Override
  public final void onException(Exception paramException)
  {
    Ln.d(paramException);
    ToastUtil.showToast(fragment.context, "请求出错，请重试");
  }
  
  @Override
  public final void onFailure(int paramInt, String paramString)
  {
    // Codes 0, 1 and 2 each toast the server message through the application context; any other
    // code shows nothing.
    if (paramInt == 1) {
      ToastUtil.showToast(fragment.context.getApplicationContext(), paramString);
    } else if (paramInt == 0) {
      ToastUtil.showToast(fragment.context.getApplicationContext(), paramString);
    } else if (paramInt == 2) {
      ToastUtil.showToast(fragment.context.getApplicationContext(), paramString);
    }
  }
  
  @Override
  public final void onLogin(String paramString, UserInfo paramUserInfo)
  {
    if ("getcode".equals(paramString))
    {
      // Message 0 starts the 60-second countdown. Setting flag keeps the phone watcher from
      // enabling the get-code button until the countdown ends.
      fragment.handler.sendEmptyMessage(0);
      fragment.flag = true;
    }
    else if (!"getcode_again".equals(paramString))
    {
      // getcode_again matches neither branch and so does nothing here.
      if ("verifycode".equals(paramString))
      {
        RegisterFragment.setCodeVerified(fragment, true);
        RegisterFragment.submitRegister(fragment);
      }
      else if ("signup".equals(paramString))
      {
        fragment.showProgress("正在为您登录...");
        if (paramUserInfo == null)
        {
          // Without user info, a fresh login fragment replaces this screen and nothing is saved.
          LoginFragment localLoginFragment = new LoginFragment();
          fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.account_container, localLoginFragment).commit();
        }
        else
        {
          fragment.mAccountService.saveUserInfo(paramUserInfo);
          // The registration service's mobile number becomes a saved account and the last user.
          fragment.mAccountService.addAccount(fragment.mRegisterService.getMobile());
          fragment.mAccountService.setLastUser(fragment.mRegisterService.getMobile());
          Toast.makeText(fragment.context, "注册成功，并已为您登录", 1).show();
          ((AccountContainer) fragment.getActivity()).completeAndFinish();
        }
      }
    }
  }
  
  @Override
  public final void onStart()
  {
    fragment.dismissProgress();
  }
  
  @Override
  public final void onSuccess(String paramString)
  {
    if ((!"getcode".equals(paramString)) && (!"getcode_again".equals(paramString)))
    {
      if ("verifycode".equals(paramString)) {
        fragment.showProgress("核对验证码...");
      } else if ("signup".equals(paramString)) {
        fragment.showProgress("正在注册...");
      }
    }
  }
}
