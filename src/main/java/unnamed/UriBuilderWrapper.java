/*
 * Fluent wrapper around Uri.Builder preset with a fixed custom scheme and authority; paths are
 * appended already encoded, query parameters are encoded by the builder.
 */
package unnamed;

import android.net.Uri;

public final class UriBuilderWrapper {

	private Uri.Builder builder;

	public UriBuilderWrapper() {
		builder = new Uri.Builder().scheme("ishopapphd").authority("www.shopapp.example");
	}

	public Uri build() {
		return builder.build();
	}

	public UriBuilderWrapper appendPath(String encodedPath) {
		builder.appendEncodedPath(encodedPath);
		return this;
	}

	public UriBuilderWrapper appendParam(String key, String value) {
		builder.appendQueryParameter(key, value);
		return this;
	}

}
