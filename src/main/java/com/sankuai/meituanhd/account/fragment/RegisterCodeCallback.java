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
  public final void onErrorMessage(String paramString)
  {
    fragment.mRegisterService.handleError(paramString);
  }
  
  @Override
  public final void onInfo(String paramString)
  {
    fragment.pendingCode = paramString;
    fragment.mRegisterService.handleInfo(paramString);
  }
  
  @Override
  public final void onWarning(String paramString)
  {
    fragment.mRegisterService.handleWarning(paramString);
  }
}
