/*
 * A do-nothing JumpListener: every call to onJump returns at once, whatever type, target or bundle
 * it gets.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.os.Bundle;

import unnamed.JumpListener;
import unnamed.JumpType;

// Ignores all jump requests
final class PayHelpEmptyJumpListener
    implements JumpListener
{

    PayHelpEmptyJumpListener()
    {
    }

    @Override
    public final void onJump(JumpType jumptype, int i, Bundle bundle)
    {
    }
}
