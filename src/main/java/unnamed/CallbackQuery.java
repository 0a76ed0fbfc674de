/*
 * A signed POST request that reports its lifecycle to an optional ResultCallback2. Start and
 * finish are tagged with a caller-chosen position, exceptions are forwarded, and each hook runs
 * the parent's version first.
 */
package unnamed;

public class CallbackQuery<T> extends SignedPostRequest<T> {
	private int position;
	private ResultCallback2 callback;

	public CallbackQuery(String url, String[] params,
			ResultCallback2 callback) {
		super(url, params);
		this.callback = callback;
	}

	/**
	 * Returns this so it can be chained before execute; if it is never called, the position
	 * reported is 0.
	 */
	public final CallbackQuery<T> withPosition(int position) {
		this.position = position;
		return this;
	}

	public final int getPosition() {
		return position;
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (callback != null) {
			callback.onError(e);
		}
	}

	@Override
	protected void onFinally() {
		super.onFinally();
		if (callback != null) {
			callback.onFinish(position);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (callback != null) {
			callback.onStart(position);
		}
	}
}
