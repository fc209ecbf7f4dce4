/*
 * Read-only content provider that serves files from PathConst.tempCachePath and types every URI as
 * an APK; query, insert, delete and update do nothing. openFile treats the URI path as an absolute
 * file path and admits only files directly inside the temp directory, so initRootPath must have
 * run first.
 */
package com.beldetor.library.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.beldetor.library.constant.PathConst;

import java.io.File;
import java.io.FileNotFoundException;

/** 只读提供临时缓存目录（下载的 APK）中的文件 */
public class AppFileProvider extends ContentProvider {

    static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(uri.getPath());
        // Example: with tempCachePath /r/temp, a URI path /r/temp/app.apk opens, while
        // /r/temp/sub/app.apk or /r/app.apk throws FileNotFoundException.
        if (!file.getParent().equals(new File(PathConst.tempCachePath).getPath())) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
