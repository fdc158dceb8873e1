// Stand-in for the unserved AndroidUtilCode 1.x: FileUtils.createOrExistsDir(String) and
// FileUtils.deleteFile(File).
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** True when the directory exists afterwards. */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /** Deletes the file; true when no such file remains. */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }
}
