/*
 * Static, stateless helpers for images, downloads and files. It encodes bitmaps to PNG bytes and
 * decodes thumbnails from a file with sampling, scaling and optional centre cropping. It also
 * shrinks bitmaps by long side or by byte size. Other helpers download a URL into bytes, parse
 * integers with a default and read a byte range from a file. Most failures come back as null or
 * the default value, not as exceptions.
 */
package cn.belrafen.cinema.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Util {
    private static final String LOG_TAG = "SDK_Sample.Util";
    /**
     * Upper bound for the sampling loop in extractThumbNail.
     */
    private static final int MAX_PIXEL_COUNT = 2764800;
    /**
     * Encodes the bitmap to PNG bytes. If needRecycle is true, the bitmap is recycled after
     * encoding, so the caller must not use it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Decodes the file twice. The first pass reads only the image size. From that it works out a
     * sample size and a target size that keeps the aspect ratio. The second pass decodes the
     * sampled pixels, which are then scaled and, if crop is true, centre-cropped to exactly width
     * by height. It returns null if decoding fails or memory runs out.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // In bounds-only mode, decodeFile fills outWidth and outHeight without loading pixels.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                bitmap.recycle();
            }
            PkLog.d(LOG_TAG, "extractThumbNail: round=" + width + "x" + height
                    + ", crop=" + crop);
            // For example, a 4000x2000 image with a 400x400 target gives beY = 5 and beX = 10.
            final double beY = options.outHeight * 1.0 / height;
            final double beX = options.outWidth * 1.0 / width;
            PkLog.d(LOG_TAG, "extractThumbNail: extract beX = " + beX
                    + ", beY = " + beY);
            // With crop, the smaller factor is used so that both sides stay at least the target
            // size (5 in the example). Without crop, the larger factor is used so that the image
            // fits inside the target (10).
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX
                    : beY));
            // An image smaller than the target gives a factor below 1. That is clamped to 1, so
            // the image is never upsampled at decode time.
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // The loop divides the pixel count by the sample size once, not by its square. For a
            // 4000x3000 image (12,000,000 pixels) it stops at 5, because 12,000,000 / 5 =
            // 2,400,000 is within the limit and 12,000,000 / 4 is not.
            while (options.outHeight * options.outWidth / options.inSampleSize > MAX_PIXEL_COUNT) {

                options.inSampleSize++;
            }
            int newHeight = height;
            int newWidth = width;
            // With crop, the side with the smaller factor is fixed at its target and the other
            // side grows to match. For 4000x2000 into 400x400, the result is 800x400. Without
            // crop, the other side shrinks instead, giving 400x200.
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }
            options.inJustDecodeBounds = false;
            PkLog.i(LOG_TAG, "bitmap required size=" + newWidth + "x" + newHeight
                    + ", orig=" + options.outWidth + "x" + options.outHeight
                    + ", sample=" + options.inSampleSize);
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                Log.e(LOG_TAG, "bitmap decode failed");
                return null;
            }
            PkLog.i(LOG_TAG, "bitmap decoded size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            if (scaledBitmap != null) {
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
            if (crop) {
                // The shift halves the leftover width and height so the crop is centred. For
                // 800x400 down to 400x400, the x offset is 200 and the y offset is 0.
                final Bitmap cropedBitmap = Bitmap.createBitmap(bitmap,
                        (bitmap.getWidth() - width) >> 1,
                        (bitmap.getHeight() - height) >> 1,
                        width,
                        height);
                if (cropedBitmap != null) {
                    bitmap.recycle();
                    bitmap = cropedBitmap;
                    PkLog.i(LOG_TAG, "bitmap croped size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                }
            }
        } catch (OutOfMemoryError e) {
            PkLog.e(LOG_TAG, "decode bitmap failed: " + e.getMessage());
            bitmap = null;
        }
        return bitmap;
    }
    /**
     * Compresses a share image: the long side is brought down to at most 1280 px and the result
     * re-encoded (PNG when keepAlpha, so transparency survives; JPEG quality 80 otherwise).
     */
    public static Bitmap compressByLuban(Bitmap bmp, boolean keepAlpha) {
        // For example, 2560x1440 gives a ratio of 0.5 and a size of 1280x720. Math.max keeps each
        // side at least 1 pixel.
        int longSide = Math.max(bmp.getWidth(), bmp.getHeight());
        Bitmap scaled = bmp;
        if (longSide > 1280) {
            float ratio = 1280f / longSide;
            scaled = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * ratio)),
                    Math.max(1, Math.round(bmp.getHeight() * ratio)), true);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        scaled.compress(keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, output);
        byte[] data = output.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
        // If the re-encoded bytes cannot be decoded, the scaled bitmap is returned without
        // re-encoding.
        return result != null ? result : scaled;
    }

    /**
     * Scales the bitmap down so that its pixel data (getByteCount) fits in targetSize bytes.
     */
    public static Bitmap compressBmpFileToTargetSize(Bitmap bmp, long targetSize) {
        if (bmp.getByteCount() <= targetSize) {
            return bmp;
        }
        // Pixel bytes grow with width times height, so each side is scaled by the square root of
        // the byte ratio. For 4,000,000 bytes down to 1,000,000, the ratio is 0.5, which halves
        // both sides.
        double ratio = Math.sqrt((double) targetSize / bmp.getByteCount());
        return Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * ratio)),
                Math.max(1, (int) (bmp.getHeight() * ratio)), true);
    }

    /**
     * Only a 200 response opens the input stream. On any other status, or on an exception, the
     * stream stays null. inputStreamToByte then returns null through its catch block, so the
     * method returns null. The stream and the connection are closed afterwards when present.
     */
    public static byte[] getHtmlByteArray(final String URL) {
        URL url = null;
        InputStream inStream = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(URL);
            conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == 200) {
                inStream = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] result = inputStreamToByte(inStream);
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
        return result;
    }
    /**
     * Reads the stream one byte at a time until -1. Any exception, including a null stream,
     * returns null, not partial data.
     */
    public static byte[] inputStreamToByte(InputStream in) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] bytes = null;
        try {
            int count = -1;
            while ((count = in.read()) != -1)
                data.write(count);
            bytes = data.toByteArray();
            data.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
    /**
     * Returns defValue for null, empty or unparseable input. "-7" gives -7, and "12a" gives
     * defValue.
     */
    public static int parseInt(final String value, int defValue) {
        int ret = defValue;
        try {
            if (value != null && value.length() > 0) {
                ret = Integer.parseInt(value);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Returns exactly len bytes starting at offset, or null if the path is null, the file is
     * missing, the arguments are out of range or reading fails.
     */
    public static byte[] readFromFile(final String filePath, int offset, int len) {
        if (filePath == null) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            PkLog.i(LOG_TAG, "readFromFile: file not found");
            return null;
        }

        // A len of -1 means the whole file length. This only passes the range check when offset is
        // 0: with offset 10 on a 100-byte file, the end is 110 and the method returns null.
        if (len == -1) {
            len = (int) file.length();
        }
        int voffset = offset + len;

        PkLog.d(LOG_TAG, "readFromFile : offset = " + offset + " len = " + len + " offset + len = " + voffset);
        if (offset < 0) {
            PkLog.e(LOG_TAG, "readFromFile invalid offset:" + offset);
            return null;
        }
        if (len <= 0) {
            PkLog.e(LOG_TAG, "readFromFile invalid len:" + len);
            return null;
        }
        // The requested range must end within the file. A 100-byte file with offset 90 and len 20
        // ends at 110, so the method returns null.
        if (voffset > (int) file.length()) {
            PkLog.e(LOG_TAG, "readFromFile invalid file len:" + file.length());
            return null;
        }
        byte[] b = null;
        try {
            RandomAccessFile in = new RandomAccessFile(filePath, "r");
            b = new byte[len]; // 创建合适文件大小的数组
            in.seek(offset);
            in.readFully(b);
            in.close();

        }
        catch (Exception e) {
            PkLog.e(LOG_TAG, "readFromFile : errMsg = " + e.getMessage());
            b = null;
            e.printStackTrace();
        }
        return b;
    }
}
