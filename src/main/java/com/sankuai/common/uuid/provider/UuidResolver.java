/*
 * Finds the uuid for this app. It returns the locally stored value if there is one; otherwise it
 * asks the uuid provider of each installed package signed with the same certificates, and as a
 * last resort posts a registration request. A uuid taken from another package or from the server
 * is saved into UuidStore only when none is stored, so the first value found wins. The server path
 * is asynchronous: the call that starts it returns cachedUuid, which ResolveCallback fills in
 * later. Exceptions from the package scan or provider calls are logged and also fall through to
 * cachedUuid.
 */
package com.sankuai.common.uuid.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.sankuai.common.net.HttpPostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.util.Ln;

import unnamed.StringParser;

@Singleton
public final class UuidResolver {

    public static String apiUrl = "http://service.example/uuid/v1";
    /**
     * Computed once at class load from apiUrl's value at that moment.
     */
    private static final String registerUrl = UuidResolver.apiUrl + "/register";

    static String cachedUuid;

    @Inject
    private UuidResolver() {
    }

    static void saveUuidIfAbsent(Context context, String uuid) {
        if (!UuidStore.getInstance(context).hasUuid()) {
            UuidStore.getInstance(context).saveUuid(uuid);
        }
    }

    /**
     * Copies the array into a list, sorts the list with SignatureComparator and returns a new
     * array, leaving the input array in its original order.
     */
    private Signature[] sortSignatures(Signature[] signs) {
        List<Signature> list = new ArrayList<Signature>();
        for (Signature sign : signs) {
            list.add(sign);
        }
        Collections.sort(list, new SignatureComparator(this));
        return list.toArray(new Signature[list.size()]);
    }

    // Packages signed with the same certificates as this package
    private List<String> findMatchingPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager
                .getInstalledPackages(PackageManager.GET_PROVIDERS);
        String currentPackage = context.getPackageName();
        List<String> result = new ArrayList<String>();
        for (PackageInfo packageInfo : packageInfos) {
            String packageName = packageInfo.packageName;
            // SIGNATURE_MATCH keeps only packages whose signing certificates match this app's.
            if (packageManager.checkSignatures(currentPackage, packageName)
                    == PackageManager.SIGNATURE_MATCH) {
                result.add(packageName);
            }
        }
        return result;
    }

    public final String getUuid(Context context) {
        if (UuidStore.getInstance(context).hasUuid()) {
            return UuidStore.getInstance(context).getUuid();
        }
        try {
            List<String> packageNames = this.findMatchingPackages(context);
            ContentResolver resolver = context.getContentResolver();
            String uuid = null;
            int i = 0;
            int len = packageNames.size();
            if (len > 0) {
                for (; i < len; ++i) {
                    Uri uri = Uri.parse("content://" + packageNames.get(i) + ".UUIDprovider/uuid");
                    // A non-null cursor means that provider holds a uuid; the value itself is then
                    // read through getType.
                    Cursor cursor = resolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        cursor.close();
                        uuid = resolver.getType(uri);

                        saveUuidIfAbsent(context, uuid);

                        return uuid;
                    }
                }
                // Reached only after every provider returned null; an empty package list skips the
                // request entirely.
                if (i == len) {
                    new HttpPostRequest<String>(registerUrl, null)
                            .setCallback(new ResolveCallback(this, context))
                            .setParser(new StringParser())
                            .execute();
                }
            }
        } catch (Exception e) {
            Ln.d(e);
        }
        return cachedUuid;
    }
}
