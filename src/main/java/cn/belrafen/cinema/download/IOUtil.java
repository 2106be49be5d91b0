package cn.belrafen.cinema.download;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes the streams a download opened.
 */
public class IOUtil {

    /**
     * Closes each stream in turn; null entries are skipped and a failing close does not stop the
     * others.
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
