/*
 * Returns the whole response body as a single String, read by Strings.toString.
 */
package unnamed;

import java.io.InputStream;

import roboguice.util.Strings;

import com.sankuai.common.net.StreamParser;

public final class StringParser implements StreamParser {

    @Override
    public final Object parse(InputStream in) {
        return Strings.toString(in);
    }
}
