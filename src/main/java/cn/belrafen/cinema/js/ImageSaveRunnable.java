package cn.belrafen.cinema.js;

import android.graphics.Bitmap;

/**
 * The page-callback side of SaveImageTask: saves the image and reports to the callback's page.
 */
class ImageSaveRunnable extends SaveImageTask {

    ImageSaveRunnable(PumpkinWebCallback webCallback, Bitmap bitmap) {
        super(webCallback.activity, webCallback.webView, bitmap);
    }
}
