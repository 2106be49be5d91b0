/*
 * Copies asset files whose names contain a given language string into a directory on disk, and can
 * store the written path in shared preferences. copyFilesFromAssets normalizes both paths, creates
 * the target directory, lists the asset folder and passes each matching entry's stream to
 * readInputStream. readInputStream writes the stream to disk only if the target file does not
 * exist yet. IO errors are printed and not passed to the caller.
 */
package cn.belrafen.cinema.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * copy文件工具类
 */
public class LocalUtils {

    private final static String SEPARATOR = File.separator;

    public static void copyFilesFromAssets(Context context, String oldPath, String newPath, String videoLanguage, boolean isSaveUrl) {
        PkLog.d("pk_dev_debug", "文件不存在，下载文件");
        if (TextUtils.isEmpty(newPath)) {
            return;
        }
        // Removing the trailing separator lets names be joined with exactly one separator:
        // "/data/x/" plus "a.mp4" gives "/data/x/a.mp4".
        if (newPath.endsWith(SEPARATOR)) {
            newPath = newPath.substring(0, newPath.length() - 1);
        }
        // An empty path lists the asset root, so both null and "/" are mapped to the root.
        if (TextUtils.isEmpty(oldPath) || oldPath.equals(SEPARATOR)) {
            oldPath = "";
        } else {
            if (oldPath.endsWith(SEPARATOR)) {
                oldPath = oldPath.substring(0, oldPath.length() - 1);
            }
        }
        AssetManager assetManager = context.getAssets();
        try {
            File file = new File(newPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            String[] fileNames = assetManager.list(oldPath);
            if (fileNames.length > 0) {
                for (String name : fileNames) {
                    // This is a plain substring test: with videoLanguage "en", both "en.mp4" and
                    // "trend.mp4" match.
                    if (name.contains(videoLanguage)) {
                        // Root entries are opened by their bare name, because prefixing an empty
                        // oldPath would add a leading separator.
                        InputStream is = assetManager.open(TextUtils.isEmpty(oldPath) ? name : oldPath + SEPARATOR + name);
                        PkLog.d("pk_dev_debug", "生成文件的路径：" + newPath + SEPARATOR + name);
                        readInputStream(newPath + SEPARATOR + name, is, isSaveUrl);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在copyFilesFromAssets()方法中调用，将输入流写入指定路径的文件
     */
    public static void readInputStream(String storageFile, InputStream inputStream, boolean isSaveUrl) {
        File file = new File(storageFile);
        OutputStream os = null;
        //文件不存在时才写入
        try {
            // An existing file is left untouched and the preference is not updated for it, but the
            // finally block still closes the input stream.
            if (!file.exists()) {
                os = new FileOutputStream(file);
                // The buffer is sized from available(), an estimate of the bytes readable without
                // blocking; each chunk is written as it is read, and the loop stops when read
                // returns -1.
                byte[] buffer = new byte[inputStream.available()];
                while (true) {
                    int temp = inputStream.read(buffer);
                    if (temp == -1) {
                        break;
                    }
                    os.write(buffer, 0, temp);
                }
                os.flush();
                os.close();
                inputStream.close();
                // The path is saved only after the file is fully written, under the key
                // LOCAL_VIDEO_PATH_PLUS; when several files match, the last one written is kept.
                if (isSaveUrl) {
                    SPUtils.getInstance().saveString("LOCAL_VIDEO_PATH_PLUS", storageFile);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write leaves a partial file, so it is deleted; otherwise the exists check
            // would skip it on the next copy.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
        } finally {
            // Runs on every exit path to release both streams, including after an exception thrown
            // before the explicit closes.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
