/*
 * Parser for the feedback list; it passes its string, which FeedbackManager sets to "data", to
 * JsonBeanParser and only keeps the manager reference.
 */
package unnamed;

import java.util.List;

final class FeedbackListRequest extends JsonBeanParser<List<FeedbackItem>> {

    final FeedbackManager manager;

    FeedbackListRequest(FeedbackManager feedbackManager, String s) {
        super(s);
        manager = feedbackManager;
    }

}
