/*
 * A JumpListener whose onJump does nothing; the source, command and arguments are all ignored.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.os.Bundle;

import unnamed.JumpListener;
import unnamed.JumpType;

final class EmptyFragmentListener implements JumpListener {

	EmptyFragmentListener() {

	}

	@Override
	public final void onJump(JumpType sorce, int command, Bundle args) {

	}
}
