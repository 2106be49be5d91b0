// Stand-in for Umeng U-Share (com.umeng.socialize): an image to share (no share client runs here, so it is not kept).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public UMImage(Context context, File file) {
    }

    public void setThumb(UMImage thumb) {
    }
}
