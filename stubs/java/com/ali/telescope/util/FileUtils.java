// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): text files under the app's own directory.
package com.ali.telescope.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileUtils {
    /** Path of the directory "telescope_<name>" in the app's files directory. */
    public static String getDirPath(Context context, String name) {
        return new File(context.getFilesDir(), "telescope_" + name).getAbsolutePath();
    }

    public static String readFile(File file, Charset charset) throws IOException {
        return StreamUtils.readStream(new FileInputStream(file), charset);
    }

    public static void writeFile(File file, String text, Charset charset) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
    }
}
