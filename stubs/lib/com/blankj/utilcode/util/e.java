// Stand-in for the unserved AndroidUtilCode 1.x: FileUtils.createOrExistsDir(String) (e.b) and
// FileUtils.deleteFile(File) (e.c).
package com.blankj.utilcode.util;

import java.io.File;

public final class e {
    private e() {
    }

    /** True when the directory exists afterwards. */
    public static boolean b(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /** Deletes the file; true when no such file remains. */
    public static boolean c(File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }
}
