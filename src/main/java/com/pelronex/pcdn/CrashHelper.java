/*
 * Keeps a one-byte flag file in a settable directory: mark writes 1, unmark writes 0, and
 * isLastCrash is true only when the first byte read is 1, so a flag left at 1 by a run that never
 * called unmark shows up on the next check.
 */
package com.pelronex.pcdn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CrashHelper {
    private static final String filename = "pcdn_crashHelper.bin";
    private static String dirname = "";

    /**
     * Call this before the other methods so that all of them use the same file.
     */
    public static void setDirname(String path) {
        dirname = path;
    }

    public static boolean isLastCrash() {
        int ret = 0;
        try {
            File cacheFile = new File(dirname, filename);
            FileInputStream fis = new FileInputStream(cacheFile);
            try {
                // read gives -1 for an empty file, so an empty file counts as false, as a missing
                // one does.
                ret = fis.read();
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        return (ret == 1);
    }

    private static void writeFile(int ret) {
        try {
            File cacheFile = new File(dirname, filename);
            FileOutputStream fos = new FileOutputStream(cacheFile);
            try {
                // Opening the stream truncates the file, so it holds only this one byte.
                fos.write(ret);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            // Failures are ignored, and callers get no sign that the flag was not stored.
            return;
        } catch (IOException e) {
            return;
        }
    }

    public static void mark() {
        writeFile(1);
    }

    public static void unmark() {
        writeFile(0);
    }
}
