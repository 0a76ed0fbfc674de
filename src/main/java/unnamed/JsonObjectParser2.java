/*
 * Stream parser that reads the whole response into a string and returns it parsed as a JsonMap.
 */
package unnamed;

import java.io.InputStream;

import com.sankuai.common.net.StreamParser;
import roboguice.util.Strings;

/** 将响应文本解析为JsonMap */
public final class JsonObjectParser2 implements StreamParser {
	@Override
	public final Object parse(InputStream stream) {
		return JsonMap.parse(Strings.toString(stream));
	}
}
