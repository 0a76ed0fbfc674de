package unnamed;

/** Marks who follows a transfer's progress (NetTask, ProgressInterceptor's context attribute). */
public interface ProgressListener {
}
