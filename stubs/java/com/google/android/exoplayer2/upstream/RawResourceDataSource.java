// Stand-in for ExoPlayer 2.9's RawResourceDataSource (not served at that version): opens a raw
// resource named by a "rawresource:///<id>" URI and reports the URI it opened. Nothing reads the
// data here, so open() only checks the resource and returns its length.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

public final class RawResourceDataSource {

    public static final class RawResourceDataSourceException extends IOException {

        public RawResourceDataSourceException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private static final String SCHEME = "rawresource";

    private final Resources resources;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        this.resources = context.getResources();
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(SCHEME + ":///" + rawResourceId);
    }

    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        try {
            if (!SCHEME.equals(dataSpec.uri.getScheme())) {
                throw new IllegalArgumentException("not a " + SCHEME + " URI: " + dataSpec.uri);
            }
            int id = Integer.parseInt(dataSpec.uri.getLastPathSegment());
            long length;
            try (AssetFileDescriptor fd = resources.openRawResourceFd(id)) {
                if (fd == null) {
                    throw new IOException("resource is compressed: " + dataSpec.uri);
                }
                length = fd.getLength();
            }
            uri = dataSpec.uri;
            return length;
        } catch (RuntimeException | IOException e) {
            throw new RawResourceDataSourceException("cannot open " + dataSpec.uri, e);
        }
    }

    public Uri getUri() {
        return uri;
    }

    /** open() holds nothing open here, so closing only forgets the URI. */
    public void close() throws RawResourceDataSourceException {
        uri = null;
    }
}
