/*
 * Entry point for image requests; each implementation decides when a submitted request starts.
 */
package unnamed;

/**
 * 图片请求调度
 */
public interface RequestScheduler {

	public abstract void submit(ImageRequest request);

}
