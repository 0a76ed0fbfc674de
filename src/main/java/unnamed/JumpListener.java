/*
 * Callback that receives a JumpType, a step number and a Bundle of extras.
 */
package unnamed;

import android.os.Bundle;

public interface JumpListener {

	void onJump(JumpType type, int step, Bundle bundle);
}
