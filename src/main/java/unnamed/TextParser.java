/*
 * Stream parser that reads the whole response into a string and hands it to StringMapper.parse.
 */
package unnamed;

import java.io.InputStream;

import com.sankuai.common.net.StreamParser;
import roboguice.util.Strings;

/** 将响应文本交给StringMapper解析 */
public final class TextParser implements StreamParser {

	@Override
	public final Object parse(InputStream stream) {
		return StringMapper.parse(Strings.toString(stream));
	}
}
