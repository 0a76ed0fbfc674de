/*
 * Contract for turning a location into address parts, delivered asynchronously to a callback.
 */
package unnamed;

import android.location.Location;

import com.sankuai.common.net.ResultCallback;

public interface AddressResolver {
    public abstract void resolve(Location location, ResultCallback<String[]> callback);
}
