package unnamed;

/**
 * Receives start, progress, failure, success and cancel events of a download.
 */
public interface DownloadListener {

	public void onStart();

	public void onProgress(int per, int size);

	public void onFailure(String message);

	public void onSuccess();

	public void onCancel();

}
