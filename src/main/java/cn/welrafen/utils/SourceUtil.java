/*
 * Turns a raw resource id into the URI string that ExoPlayer's RawResourceDataSource resolves it
 * to, or null when the resource cannot be opened.
 */
package cn.welrafen.utils;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public class SourceUtil {
    public static String getPath(Context context, int rawid) {
        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(rawid));
        RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(context);
        try {
            rawResourceDataSource.open(dataSpec);
            // The URI is read while the source is still open; the finally block closes it after
            // the return value is computed.
            return rawResourceDataSource.getUri().toString();
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                rawResourceDataSource.close();
            } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                e.printStackTrace();
            }
        }
    }
}
