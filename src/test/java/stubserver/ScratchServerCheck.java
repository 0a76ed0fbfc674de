package stubserver;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.TestServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.SignedUrlRequest;
import unnamed.SignedPostRequest;
import unnamed.StringParser;

// scratch check of the app's own client against the stand-in server (deleted after use)
@RunWith(RobolectricTestRunner.class)
public class ScratchServerCheck {
    @Test
    public void appClientReachesServer() {
        RuntimeEnvironment.getApplication();
        TestServer.start();
        List<Object> got = new ArrayList<>();
        ResultCallback<Object> cb = new ResultCallback<Object>() {
            public void onError(Exception e) { got.add("ERR " + e); e.printStackTrace(System.out); }
            public void onFinally() { }
            public void onInterrupted(Exception e) { got.add("INT " + e); }
            public void onStart() { }
            public void onSuccess(Object r) { got.add(r); }
        };
        new SignedUrlRequest<Object>("https://api.groupbuy.example/group/v1/deal/list/city/1?cate=1&mypos=&sort=defaults&offset=0&limit=2&fields=slug,title&client=android").setParser(new StringParser()).setCallback(cb).execute();
        TestServer.await(() -> got.size() >= 1);
        new SignedUrlRequest<Object>("http://api.mobile.citydeals.example/group/v1/city/list").setParser(new StringParser()).setCallback(cb).execute();
        TestServer.await(() -> got.size() >= 2);
        new SignedPostRequest<Object>("https://www.payservice.example/api/mobilerpc?token=bad", new String[] {"json", "[{\"v\":1,\"method\":\"getaddresses\",\"params\":{}}]"}).setParser(new StringParser()).setCallback(cb).execute();
        TestServer.await(() -> got.size() >= 3);
        new SignedUrlRequest<Object>("http://open.example/voucher/list?token=bad").setParser(new StringParser()).setCallback(cb).execute();
        TestServer.await(() -> got.size() >= 4);
        for (Object o : got) System.out.println("GOT: " + String.valueOf(o).substring(0, Math.min(200, String.valueOf(o).length())));
    }
}
