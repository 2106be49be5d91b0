package cn.belrafen.cinema.utils.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.belrafen.cinema.player.SinglePlayer;

import com.belrafen.base.player.config.AppContextAttach;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Seek previews: the movie's thumbnail sprite (media_thumbnail) is downloaded, cut into tiles of
 * media_thumbnail_resolution by PreviewImageCutter, and the tile for a position is shown while
 * the user drags the progress bar. One movie at a time.
 */
public class PreviewImageController {

    private static final PreviewImageController INSTANCE = new PreviewImageController();

    final String logTag = "PreviewImageController";
    final Context context = AppContextAttach.getApplicationContext();
    /** Tile size, from the movie's media_thumbnail_resolution ("160x90"). */
    int PREVIEWIMAGE_WIDTH = 160;
    int PREVIEWIMAGE_HEIGHT = 90;
    /** Tiles per row of the sprite. */
    int COLUMNS;
    final String outputDir;
    final String fileName = "preview_source";
    Bitmap largeBitmap;
    volatile boolean cancelled;
    /** All tiles of the current sprite are saved. */
    volatile boolean finished;
    private int tileCount;
    /** Bumped by every start and cancel; a queued task runs only while it is still the latest. */
    private final AtomicInteger requestId = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PreviewImageController() {
        outputDir = new File(context.getCacheDir(), "preview_thumb").getPath();
    }

    public static PreviewImageController getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the tile size from a resolution such as "160x90"; an unreadable one keeps the last.
     */
    public void caclulatePreviewImageHeightAndWidth(String resolution) {
        if (TextUtils.isEmpty(resolution)) {
            return;
        }
        String[] parts = resolution.split("[^0-9]+");
        if (parts.length < 2) {
            return;
        }
        try {
            int width = Integer.parseInt(parts[0]);
            int height = Integer.parseInt(parts[1]);
            if (width > 0 && height > 0) {
                PREVIEWIMAGE_WIDTH = width;
                PREVIEWIMAGE_HEIGHT = height;
            }
        } catch (NumberFormatException e) {
            PkLog.d(logTag, "bad resolution " + resolution);
        }
    }

    /**
     * Downloads and cuts the sprite at thumbUrl in the background, dropping the previous movie's
     * tiles. The callback (main thread) gets true once the sprite is there, false when there is
     * none or it could not be fetched.
     */
    public void startPreviewImage(final String thumbUrl, final PreviewCallBack callBack) {
        cancelled = true;
        final int request = requestId.incrementAndGet();
        executor.execute(() -> {
            cancelled = false;
            if (request != requestId.get()) {
                return;
            }
            finished = false;
            tileCount = 0;
            File dir = new File(outputDir);
            clearDir(dir);
            boolean ok = !TextUtils.isEmpty(thumbUrl) && (dir.exists() || dir.mkdirs())
                    && download(thumbUrl, new File(dir, fileName));
            if (ok) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(new File(dir, fileName).getPath(), bounds);
                COLUMNS = bounds.outWidth / PREVIEWIMAGE_WIDTH;
                int rows = bounds.outHeight / PREVIEWIMAGE_HEIGHT;
                tileCount = COLUMNS * rows;
                ok = tileCount > 0;
            }
            final boolean result = ok;
            if (callBack != null) {
                mainHandler.post(() -> callBack.processPreview(result));
            }
            if (result) {
                new PreviewImageCutter(this).run();
            }
        });
    }

    /**
     * Stops the sprite download or cutting in progress (the player left the movie).
     */
    public void cancelDownloadPreviewImage() {
        requestId.incrementAndGet();
        cancelled = true;
    }

    /**
     * Shows the tile for position (ms) of the playing movie, or placeholderRes (when not 0) while
     * that tile is not cut yet.
     */
    public void loadPreview(ImageView view, long position, int placeholderRes) {
        if (view == null) {
            return;
        }
        long duration = SinglePlayer.get().getDuration();
        int index = tileCount <= 0 || duration <= 0 ? 0
                : (int) Math.min(tileCount - 1, Math.max(0, position * tileCount / duration));
        File tile = new File(outputDir, index + ".jpg");
        Bitmap bitmap = tile.exists() ? BitmapFactory.decodeFile(tile.getPath()) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
    }

    /**
     * Saves one tile as outputDir/name.
     */
    void saveBitmap(Bitmap bitmap, String name) {
        try (OutputStream out = new FileOutputStream(new File(outputDir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            PkLog.d(logTag, "save " + name + " failed: " + e.getMessage());
        }
    }

    private boolean download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (Exception e) {
            PkLog.d(logTag, "download failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
