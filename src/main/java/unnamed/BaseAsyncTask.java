/*
 * Common base for background tasks; it adds nothing to AsyncTask.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	public BaseAsyncTask() {

	}
}
