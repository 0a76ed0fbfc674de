package com.sankuai.meituan.common.ad;

import com.sankuai.meituanhd.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;
import unnamed.JsonMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdRequesterTest {

    private JsonMap received;

    /** Within the refresh interval the ads come back from the AD table, as the server sent them, for their city only. */
    @Test
    public void freshAdsAreServedFromTheTable() {
        TestServer.start();
        AdRequester requester = new AdRequester(RuntimeEnvironment.getApplication());
        requester.setCallback(new AdCallback() {
            public void onSuccess(Object result) {
                received = (JsonMap) result;
            }

            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        String[] params = {"city", "1"};
        requester.request(params, false);
        TestServer.await(() -> received != null);
        JsonMap fromServer = received;

        received = null;
        requester.request(params, false);
        assertEquals(fromServer.getList("advs").size(), received.getList("advs").size());
        JsonMap first = (JsonMap) received.getList("advs").get(0);
        JsonMap sent = (JsonMap) fromServer.getList("advs").get(0);
        assertEquals(sent.getString("name"), first.getString("name"));
        assertEquals(sent.getString("img"), first.getString("img"));
        assertEquals(sent.getJsonMap("content").getString("url"), first.getJsonMap("content").getString("url"));

        received = null;
        requester.request(params, true);
        assertNull(received); // a refresh asks the server again
        TestServer.await(() -> received != null);

        received = null;
        AdParams.cityId = "10"; // 上海 picked: Beijing's stored ads are not served for it
        requester.request(params, false);
        assertNull(received);
        TestServer.await(() -> received != null);
        assertEquals(1, received.getList("advs").size());
    }

    /** In a new process the ad requests get the device id, which the start sets late. */
    @Test
    public void coldStartGivesAdsTheDeviceId() {
        AppConstants.deviceId = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("AgroupBgroup", AdParams.deviceId);
    }
}
