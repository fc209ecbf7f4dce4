/*
 * Static storage paths that stay null until initRootPath runs; AppFileProvider reads
 * tempCachePath, so initRootPath must come first.
 */
package com.beldetor.library.constant;

import android.content.Context;

import java.io.File;

public class PathConst {
    public static String rootPath;
    public static String customerClassCachePath;
    public static String tempCachePath;

    /** 根目录为应用的外部文件目录，没有时为内部文件目录 */
    public static void initRootPath(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        rootPath = root.getAbsolutePath();
        // Example: a root of /r gives /r/customerClass.cache and a temp directory /r/temp.
        customerClassCachePath = rootPath + "/customerClass.cache";
        File temp = new File(root, "temp");
        temp.mkdirs();
        tempCachePath = temp.getAbsolutePath();
    }
}
