/*
 * Hosts the purchase steps in a dialog-styled activity whose fragments replace one another in
 * R.id.dialog_fragment. onCreate reads the starting step id from the intent extras and either
 * shows it at once or first sends the user to AccountContainer to log in, continuing in
 * onActivityResult. Steps move through onJump. jump builds the target fragment from a numeric id,
 * jumpBack runs the same back handling as the hardware back key, and jumpOut leaves the activity.
 * backStackId records the buy step's entry so the result and lottery steps can clear the whole
 * flow before appearing as dialogs.
 */
package com.sankuai.meituanhd.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.AccountContainer;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.common.base.BaseDialogFragment;
import com.sankuai.meituanhd.mainui.MainActivity;
import com.sankuai.meituanhd.pay.fragment.BuyFragment;
import com.sankuai.meituanhd.pay.fragment.LotteryFragment;
import com.sankuai.meituanhd.pay.fragment.OrderWebViewFragment;
import com.sankuai.meituanhd.pay.fragment.PayFragment;
import com.sankuai.meituanhd.pay.fragment.PayOrderFragment;
import com.sankuai.meituanhd.pay.fragment.PayResultFragment;

import unnamed.BackPressable;
import unnamed.JumpListener;
import unnamed.JumpType;
import unnamed.UriBuilderWrapper;

public class PayActivity extends BaseActivity implements JumpListener {

	/**
	 * Intent extras read in onCreate; they must hold fragmentId or the activity finishes at once.
	 */
	private Bundle arguments;
	/**
	 * Commit id of the latest buy-step transaction, used for the inclusive pop before a result or
	 * lottery dialog.
	 */
	private int backStackId;

	/**
	 * Only ids 1 and 5 start the flow; any other fragmentId adds no fragment. The extras are
	 * cloned so the first fragment receives its own Bundle instance.
	 */
	final void showInitialFragment() {
		int firstFragmentId = this.arguments.getInt("fragmentId");
		switch (firstFragmentId) {
		case 1: // buy
		case 5: // pay result
			this.handleJump(JumpType.jump, firstFragmentId, (Bundle) this.arguments.clone());
			break;
		}
	}

	/**
	 * An id with no case leaves target null, so that jump does nothing.
	 */
	private void handleJump(JumpType type, int targetId, Bundle args) {
		if (type == JumpType.jump) {
			Fragment target = null;
			switch (targetId) {
			case 1:
				target = BuyFragment.newInstance(args);
				break;
			case 4:
				target = PayFragment.newInstance(args);
				break;
			case 5:
				target = PayResultFragment.newInstance(args);
				break;
			case 2:
				target = PayOrderFragment.newInstance(args);
				break;
			case 7:
				target = OrderWebViewFragment.newInstance(args);
				break;
			case 6:
				target = LotteryFragment.newInstance(args);
				break;
			default:
				break;
			}
			if (target != null) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				if (targetId == 1) {
					transaction.setCustomAnimations(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_exit,
							R.anim.fragment_slide_right_in, R.anim.fragment_slide_right_exit)
							.replace(R.id.dialog_fragment, target).addToBackStack(null);
					// The buy step's commit id is kept so a later result step can pop back to
					// before it.
					this.backStackId = transaction.commit();
				} else if (targetId == 5 || targetId == 6) {
					// clear the buy flow (inclusive) and show the result as a dialog
					getSupportFragmentManager().popBackStack(this.backStackId, 1);
					// The result fragment is shown through the fresh transaction. A target that is
					// not a BaseDialogFragment is not shown at all.
					if (target instanceof BaseDialogFragment) {
						((BaseDialogFragment) target).show(transaction, "dialog");
					}
				} else if (targetId == 7) {
					// The order web view replaces the current step without animation and without a
					// back-stack entry.
					transaction.replace(R.id.dialog_fragment, target).commit();
				} else {
					// The remaining steps (pay and pay order) slide in and join the back stack, so
					// back returns to the previous step.
					transaction.setCustomAnimations(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_exit,
							R.anim.fragment_slide_right_in, R.anim.fragment_slide_right_exit)
							.replace(R.id.dialog_fragment, target).addToBackStack(null).commit();
				}
			}

		} else if (type == JumpType.jumpBack) {
			handleBack();
		}
	}

	/**
	 * A BackPressable fragment in the container gets the press first, and a true return leaves the
	 * stack alone. Otherwise a stack of zero or one entries finishes the activity, since popping
	 * the only entry would leave the container empty. A deeper stack pops one step.
	 */
	private void handleBack() {

		boolean popBack = true;
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dialog_fragment);
		if (fragment instanceof BackPressable) {
			popBack = !((BackPressable) fragment).onBackPressed();
		}

		if (popBack) {
			int stackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
			if (stackEntryCount == 1) {
				finish();
			} else if (stackEntryCount <= 0) {
				finish();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}

	}
	
	@Override
	public final void onJump(JumpType type, int targetId, Bundle args) {
		// jumpOut always finishes the activity; only target 3 opens the deal tab of MainActivity
		// first, and any other target just closes.
		if (type == JumpType.jumpOut) {
			Intent intent = null;
			if (targetId == 3) { // deal list
				intent = new Intent(Intent.ACTION_VIEW, new UriBuilderWrapper().appendPath(MainActivity.dealTabTag).build());
			} 
			if (intent != null) {
				startActivity(intent);
			}
			finish();
		} else {
			this.handleJump(type, targetId, args);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 is the login started from onCreate; any result other than RESULT_OK closes
		// the activity.
		if(requestCode == 100){
			if(resultCode == RESULT_OK){
				// Posting defers the first fragment commit to a later main-thread message instead
				// of running it inside onActivityResult.
				new Handler().post(new ShowInitialFragmentTask(this));
			}else{
				finish();
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.activity_dialog);

	    arguments = getIntent().getExtras();
	    if (arguments == null || !arguments.containsKey("fragmentId")) {
            finish();
        } else if(mAccountService.isLoggedIn()) {
			showInitialFragment();
		}else{
			Intent intent = new Intent(this, AccountContainer.class);
			startActivityForResult(intent, 100);
		}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// The back key is always consumed, so only handleBack decides whether to pop a step or
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			consumed = true;
			handleBack();
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
}
