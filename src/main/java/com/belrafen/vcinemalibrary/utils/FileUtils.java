package com.belrafen.vcinemalibrary.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reading and writing text files, saving bitmaps and deleting folders.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isExistsFilePath(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Writes the text (UTF-8) to the file, making its folders; true when it was written.
     */
    public static boolean writeFileFromString(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            PkLog.e(TAG, "writeFileFromString " + path + ": " + e);
            return false;
        }
    }

    public static void saveFileToSdcard(String content, String path) {
        writeFileFromString(path, content);
    }

    /**
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String readFile2String(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            PkLog.e(TAG, "readFile2String " + path + ": " + e);
            return null;
        }
    }

    public static String readFileToStr(String path) {
        return readFile2String(path);
    }

    /**
     * Saves the bitmap as PNG in the folder; gives the file's path, or "" when it failed.
     */
    public static String saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return "";
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            PkLog.e(TAG, "saveBitmap " + file + ": " + e);
            return "";
        }
    }

    /**
     * Deletes everything inside the folder, and the folder (or file) itself when deleteThisPath.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }
}
