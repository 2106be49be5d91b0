// Stand-in for the Tencent GDT ads SDK (com.qq.e): the view of a loaded native express ad. No ad is
// ever loaded here, so none is created; the members are those the app calls on a loaded one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    /** What the app reads from a loaded ad: its pattern type (2 = video). */
    public interface AdData {
        int getAdPatternType();
    }

    private final AdData data;

    NativeExpressADView(Context context, AdData data) {
        super(context);
        this.data = data;
    }

    public AdData getBoundData() {
        return data;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
    }

    public void destroy() {
    }
}
