/*
 * A JumpListener that discards every request: onJump has an empty body for all arguments.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.os.Bundle;

import unnamed.JumpListener;
import unnamed.JumpType;

// Ignores all jump requests
final class PayResultEmptyJumpListener
    implements JumpListener
{

    PayResultEmptyJumpListener()
    {
    }

    @Override
    public final void onJump(JumpType jumptype, int i, Bundle bundle)
    {
    }
}
