package unnamed;

/**
 * Receives start, progress, failure, success and cancel events of a download.
 */
public interface DownloadListener {

	public void onStart();

	public void onProgress(int per, int size);

	public void onFailure();

	/** The download is complete in the file at the given path. */
	public void onSuccess(String filePath);

	public void onCancel();

}
