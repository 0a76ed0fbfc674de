package unnamed;

import java.io.InputStream;

import com.sankuai.common.net.StreamParser;
import roboguice.util.Strings;

/** JsonParser的反序列化器 */
public class JsonBeanParser<T> extends BaseBean<T> implements StreamParser<T> {
	private String delegateKey; // 数据位于delegateKey对应的内部对象内

	public JsonBeanParser(String delegateKey) {
		this.delegateKey = delegateKey;
	}

	@Override
	public final T parse(InputStream stream) {
		// Only the child value under delegateKey is mapped to T. Other top-level fields of the
		// response are not read.
		return JsonParser.parseList(
				JsonMap.parse(Strings.toString(stream)).get(delegateKey), this);
	}

}
