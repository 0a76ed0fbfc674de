/*
 * Forwards each of the three actions it receives (sign-up, code request and code check) to the
 * fragment's registration service.
 */
package com.sankuai.meituanhd.account.fragment;

import unnamed.LogListener;

final class RegisterCodeCallback
  implements LogListener
{
  final RegisterFragment fragment;
  
  RegisterCodeCallback(RegisterFragment paramRegisterFragment)
  {
    fragment = paramRegisterFragment;
  }
  
  @Override
  public final void register(String paramString)
  {
    fragment.mRegisterService.signUp(paramString);
  }
  
  @Override
  public final void verifyCode(String paramString)
  {
    // Keeps the submitted code on the fragment before sending it for checking.
    fragment.pendingCode = paramString;
    fragment.mRegisterService.submitVerifyCode(paramString);
  }
  
  @Override
  public final void requestCode(String paramString)
  {
    fragment.mRegisterService.requestCode(paramString);
  }
}
