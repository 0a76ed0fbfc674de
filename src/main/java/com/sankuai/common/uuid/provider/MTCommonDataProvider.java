package com.sankuai.common.uuid.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.sankuai.common.net.HttpPostRequest;

import unnamed.StringParser;

public class MTCommonDataProvider extends ContentProvider {

    /**
     * Built once when the class loads, from the value UuidResolver.apiUrl has at that moment, so
     * later assignments to apiUrl do not change it.
     */
    private static final String registerUri = UuidResolver.apiUrl + "/register";
    private UriMatcher uriMatcher;

    private boolean hasUuid() {
        return UuidStore.getInstance(this.getContext()).hasUuid();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uuid = this.uriMatcher.match(uri);

        switch (uuid) {
            case 1:
                UuidStore.getInstance(this.getContext()).clearUuid();
                return 0;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        int uuid = this.uriMatcher.match(uri);

        switch (uuid) {
            case 1:
                return UuidStore.getInstance(this.getContext()).getUuid();
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uuid = this.uriMatcher.match(uri);
        switch (uuid) {
            case 1:
                // Registers only when nothing is stored; the request runs asynchronously, so the
                // uuid is not yet available when insert returns null.
                if (!this.hasUuid()) {
                    new HttpPostRequest(registerUri, null)
                            .setCallback(new RegisterCallback(this))
                            .setParser(new StringParser())
                            .execute();
                }
                return null;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public boolean onCreate() {
        this.uriMatcher = new UriMatcher(-1);
        // The authority is this app's package name plus .UUIDprovider, the same pattern
        // UuidResolver.getUuid builds for each package signed with the same certificates.
        this.uriMatcher.addURI(this.getContext().getPackageName() + ".UUIDprovider", "uuid", 1);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        int uuid = this.uriMatcher.match(uri);
        MatrixCursor c;
        switch (uuid) {
            case 1:
                // Returning null when no uuid is stored lets UuidResolver.getUuid move on to the
                // next package.
                if (this.hasUuid()) {
                    String[] array = new String[]{"uuid"};
                    c = new MatrixCursor(array);
                    c.addRow(new Object[]{this.getType(uri)});
                    return c;
                } else {
                    return null;
                }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uuid = this.uriMatcher.match(uri);

        switch (uuid) {
            case 1:
                UuidStore.getInstance(this.getContext()).saveUuid(selection);
                return 0;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
