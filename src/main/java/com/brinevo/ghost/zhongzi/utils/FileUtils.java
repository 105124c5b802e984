/*
 * Builds paths under the external storage root and creates folders; getDownDir ends in a slash, so
 * file names can be appended directly.
 */
package com.brinevo.ghost.zhongzi.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static String getSDDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    //边播边下的视频保存在这里
    public static String getDownDir() {
        return getSDDir() + "/ZhongziDown/";
    }

    public static void createIfNoExists(String path) {
        // mkdirs also creates missing parent folders, and its false result for an existing folder
        // is ignored.
        new File(path).mkdirs();
    }
}
