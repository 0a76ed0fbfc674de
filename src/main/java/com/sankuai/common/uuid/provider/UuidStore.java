/*
 * Keeps one uuid string under the key uuid in the private share_uuid preferences file, behind a
 * lazily created singleton bound to the first context passed in.
 */
package com.sankuai.common.uuid.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class UuidStore {

    private static UuidStore instance;
    private SharedPreferences preferences;

    private UuidStore(Context context) {
        this.preferences = context.getSharedPreferences("share_uuid", Context.MODE_PRIVATE);
    }

    public static UuidStore getInstance(Context context) {
        if (instance == null) {
            instance = new UuidStore(context);
        }

        return instance;
    }

    public final String getUuid() {
        return this.preferences.getString("uuid", "");
    }

    public final void saveUuid(String uuid) {
        // commit writes synchronously, so the value is stored before the provider or the resolver
        // reads it back.
        this.preferences.edit().putString("uuid", uuid).commit();
    }

    public final void clearUuid() {
        this.preferences.edit().remove("uuid").commit();
    }

    public final boolean hasUuid() {
        // An empty stored string counts as absent, so storing an empty uuid still lets
        // registration run again.
        if (this.preferences.contains("uuid")) {
            String uuid = UuidStore.this.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
