package unnamed;

/** Appends name/value pairs (names at even indexes) to a URL's query, as given; null counts as "". */
public final class UrlBuilder {
	private UrlBuilder() {
	}

	public static String appendParams(String url, String[] pairs) {
		StringBuilder builder = new StringBuilder(url);
		char separator = url.indexOf('?') < 0 ? '?' : '&';
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			builder.append(separator).append(pairs[i]).append('=').append(pairs[i + 1] == null ? "" : pairs[i + 1]);
			separator = '&';
		}
		return builder.toString();
	}
}
