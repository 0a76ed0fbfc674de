/*
 * Reads the whole body as a string and hands it to JsonParser.parse, passing this parser as the
 * BaseBean.
 */
package unnamed;

import java.io.InputStream;

import roboguice.util.Strings;

import com.sankuai.common.net.StreamParser;

/**
 * JSON通用结果解析器。
 */
public class GenericResponseParser<T> extends BaseBean<T> implements StreamParser<T> {

    @Override
    public final T parse(InputStream in) {
        String str = Strings.toString(in);
        return JsonParser.parse(str, this);
    }

}
