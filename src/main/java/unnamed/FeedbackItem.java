package unnamed;

/**
 * One message of the feedback conversation: type "Reply" (from customer service) or "Feedback"
 * (from the user); name and content are URL-encoded, createTime is in seconds.
 */
public final class FeedbackItem {

    private String type;

    private String name;

    private String content;

    private long createTime;

    public final String getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public final String getContent() {
        return content;
    }

    public final long getCreateTime() {
        return createTime;
    }
}
