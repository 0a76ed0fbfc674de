/*
 * Acts as a no-op JumpListener: the jump type, target and bundle given to onJump are all dropped.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.os.Bundle;

import unnamed.JumpListener;
import unnamed.JumpType;

// Ignores all jump requests
final class OrderWebViewEmptyJumpListener
    implements JumpListener
{

    OrderWebViewEmptyJumpListener()
    {
    }

    @Override
    public final void onJump(JumpType jumptype, int i, Bundle bundle)
    {
    }
}
