package cn.belrafen.cinema.utils;

import android.os.StatFs;

import java.io.File;

/**
 * File helpers for downloads.
 */
public class FileUtils {

    /**
     * True when the volume holding dir has at least needBytes free (the rest of a download).
     * The folder is created when missing; a folder that cannot be read counts as no space. A task
     * without a folder yet (queued, never started) is checked on the download root.
     */
    public static boolean isSdcardAvailable(String dir, long needBytes) {
        if (dir == null || dir.isEmpty()) {
            // a task that has not started yet has no folder: the volume of the download root decides
            dir = cn.belrafen.cinema.utils.singleton.PumpkinGlobal.getInstance().movieSavePath;
        }
        if (dir == null || dir.isEmpty()) {
            return false;
        }
        File file = new File(dir);
        if (!file.exists() && !file.mkdirs()) {
            return false;
        }
        try {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            return statFs.getAvailableBytes() >= Math.max(0L, needBytes);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
