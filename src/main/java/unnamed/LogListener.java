package unnamed;

/**
 * The sign-up steps the register form asks for: send a code to a phone, check the code, register
 * with a password.
 */
public interface LogListener {
	void verifyCode(String code);

	void requestCode(String phone);

	void register(String password);
}
