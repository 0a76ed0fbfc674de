package com.sankuai.meituanhd.map;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting for the embedded map (LocalActivityManager): SDK 35 asks the package manager
 * whether an embedded start is an SDK-sandbox activity, which Robolectric's package manager
 * cannot answer. An app's own activity never is. Registered for every test in
 * robolectric.properties.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
