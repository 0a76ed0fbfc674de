/*
 * POST request used by GearsLocationProvider that sends its first string parameter as the raw
 * request body.
 */
package unnamed;

import android.location.Location;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

import com.sankuai.common.net.HttpPostRequest;

final class LocationHttpRequest extends HttpPostRequest<Location> {
    final GearsLocationProvider controller;

    LocationHttpRequest(GearsLocationProvider controller) {
        this.controller = controller;
    }

    @Override
    protected final HttpUriRequest createRequest() throws UnsupportedEncodingException {
        HttpPost httpPost = new HttpPost(this.url);
        // With no parameters the POST is sent without a body, and any parameters after the first
        // are ignored. The UnsupportedEncodingException declared by StringEntity passes to the
        // caller.
        if (this.params.length > 0) {
            httpPost.setEntity(new StringEntity(this.params[0]));
        }
        return httpPost;
    }
}
