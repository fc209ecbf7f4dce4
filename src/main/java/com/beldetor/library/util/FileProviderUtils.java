/*
 * Builds a content URI for a file, with the authority from AppFileProvider.authority and the
 * file's absolute path as its path.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProviderUtils {

    /** 由应用自己的 AppFileProvider 提供的 content URI */
    public static Uri getUriForFile(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(AppFileProvider.authority(context))
                .path(file.getAbsolutePath()).build();
    }
}
