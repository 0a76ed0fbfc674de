/*
 * Ignores every jump request, so a caller given this listener does not navigate anywhere.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.os.Bundle;

import unnamed.JumpListener;
import unnamed.JumpType;

final class NoOpOrderCallback implements JumpListener {

    /**
     * 不执行任何操作。
     */
    @Override
    public final void onJump(JumpType type, int requestCode, Bundle args) {

    }

}
