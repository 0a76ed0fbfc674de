/*
 * The three jump kinds passed to JumpListener.onJump.
 */
package unnamed;

public enum JumpType {

	jump,

	jumpBack,
	jumpOut
}
