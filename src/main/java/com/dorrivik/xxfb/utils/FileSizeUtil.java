/*
 * Adds up the byte lengths of a file or a whole directory tree through the recursive getSize, then
 * divides by the unit that sizeType selects.
 */
package com.dorrivik.xxfb.utils;

import java.io.File;

public class FileSizeUtil {

    /**
     * These are the only sizeType codes; any other value returns plain bytes.
     */
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * Size of a file, or of a folder with everything in it, in the unit of sizeType.
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = getSize(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                // For example, 1536 bytes gives 1.5 for SIZETYPE_KB.
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1048576.0;
            case SIZETYPE_GB:
                return size / 1073741824.0;
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            // A path that does not exist also lands here, and File.length gives 0 for it.
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be listed, and such a folder counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }
}
