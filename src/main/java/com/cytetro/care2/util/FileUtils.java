/*
 * Makes sure a file exists by creating missing parent directories and then an empty file, and
 * reports the outcome as a boolean. IO failures are printed rather than thrown.
 */
package com.cytetro.care2.util;

import java.io.File;
import java.io.IOException;

/**
 * Utils for local files.
 *
 */
public class FileUtils {
    public static boolean createEmptyFile(File file) {
        // An existing file counts as success at once. The method returns false when the parent
        // cannot be created or createNewFile fails or throws.
        boolean success = file.exists();
        if (!success) {
            File parent = new File(file.getParent());
            boolean parentExists = parent.exists();
            if (!parentExists) {
                parentExists = parent.mkdirs();
            }

            if (parentExists) {
                try {
                    success = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }
}
