/*
 * Feeds FeedbackPageRequest pages of blank FeedbackItems and records what the manager reports to
 * its listener. Messages keeps every message and the last result. The test checks the "more" and
 * "nomore" answer and the result's size after each page.
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPageRequestTest {

    /**
     * Keeps every message in order and only the latest result; the start, error and finish
     * callbacks are ignored.
     */
    private static final class Messages implements ResultCallback {
        final List<String> messages = new ArrayList<String>();
        Object result;

        public void onStart() {
        }

        public void onError(Exception e) {
        }

        public void onResult(Object obj) {
            result = obj;
        }

        public void onMessage(String msg) {
            messages.add(msg);
        }

        public void onFinish() {
        }
    }

    private static List<FeedbackItem> items(int count) {
        List<FeedbackItem> items = new ArrayList<FeedbackItem>();
        for (int i = 0; i < count; i++) {
            items.add(new FeedbackItem());
        }
        return items;
    }

    /** A page asks for 21 items; only a 21st item means there are more, however many were sent. */
    @Test
    public void onlyTheTwentyFirstItemMeansMore() throws Exception {
        FeedbackManager manager = new FeedbackManager(RuntimeEnvironment.getApplication());
        Messages listener = new Messages();
        manager.setListener(listener);
        // The last argument, 3, is passed the same way for both pages; only the number of items
        // sent differs.
        new FeedbackPageRequest(manager, "", new String[0], 3).onSuccess(items(20));
        assertEquals("nomore", listener.messages.get(0));
        assertEquals(20, ((List<?>) listener.result).size());

        new FeedbackPageRequest(manager, "", new String[0], 3).onSuccess(items(21));
        assertEquals("more", listener.messages.get(1));
        // 40 is the first page's 20 items plus 20 of the 21 just sent, so the 21st item only
        // signals that there are more.
        assertEquals(40, ((List<?>) listener.result).size());
    }
}
