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

    public final void setType(final String type) {
        this.type = type;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

    public final void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }
}
