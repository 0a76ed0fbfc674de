/*
 * Installs a database shipped as an asset by copying it into the app's database path, replacing
 * any existing copy. The asset and database names both default to "area.db", and the two-argument
 * constructor sets both to the one name given.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AreaDbCopier {

	private String dbName = "area.db";
	private String assetName = "area.db";
	private Context conext;

	public AreaDbCopier(Context context) {
		this.conext = context;
	}

	public AreaDbCopier(Context context, String dbName) {
		this(context);
		this.assetName = this.dbName = dbName;
	}

	private void copyFromAssets() throws IOException {
		InputStream in = conext.getAssets().open(assetName);
		try {
			OutputStream dbs = new FileOutputStream(conext.getDatabasePath(dbName));
			try {
				byte[] buf = new byte[1024];
				int charsRead;
				while ((charsRead = in.read(buf)) != -1) {
					dbs.write(buf, 0, charsRead);
				}
				dbs.flush();
			} finally {
				dbs.close();
			}
		} finally {
			in.close();
		}
	}

	public boolean exists2() {
		return conext.getDatabasePath(dbName).exists();
	}

	public void install() throws IOException {
		File asset = conext.getDatabasePath(dbName);
		if (!asset.getParentFile().exists()) {
			asset.getParentFile().mkdirs();
		}

		// Deleting first means install always replaces the current database with the asset
		// version.
		if (asset.exists()) {
			asset.delete();
		}
		copyFromAssets();
	}
}
