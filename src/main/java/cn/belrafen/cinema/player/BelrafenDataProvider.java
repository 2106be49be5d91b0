/*
 * Base for the app's playback data providers: subclasses keep the source they handle in
 * mDataSource, report through the base provider callbacks and use onGetDataFailure for errors.
 * cancel and destroy only raise cancelGet, which the home, live and preview providers reset when
 * they handle a new source.
 */
package cn.belrafen.cinema.player;

import android.os.Bundle;
import android.text.TextUtils;

import com.belrafen.base.player.event.BundlePool;
import com.belrafen.base.player.provider.BaseDataProvider;

public abstract class BelrafenDataProvider extends BaseDataProvider {

    protected static final String TAG = "BelrafenDataProvider";
    protected int p2pPosition = 4;
    protected DataSourcePhone mDataSource;
    protected boolean cancelGet;
    public final String FHD = "TRAILER-FHD";
    public final String HD = "TRAILER-HD";
    public final String SD = "TRAILER-SD";

    @Override
    public void destroy() {
        // destroy raises cancelGet only once a source has been handled; cancel raises it
        // unconditionally.
        if (null == mDataSource) {
            return;
        }
        cancelGet = true;
    }

    @Override
    public void cancel() {
        cancelGet = true;
    }


    // 获取到播放地址后的处理
    protected abstract void onGetP2pPlayUrlSuccess(String playUrl);

    protected void onGetDataFailure() {
        Bundle bundle = BundlePool.obtain();
        bundle.putString("string_data", "获取播放数据出错");
        onProviderMediaDataError(bundle);
    }

    protected String getPlayerLoadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] str = null;
        StringBuffer buffer = new StringBuffer();
        if (url.startsWith("https://")) {
            str = url.split("https://");
        } else if (url.startsWith("http://")) {
            str = url.split("http://");
        }
        if (null == str || str.length == 0) {
            return null;
        }
        String content = str[str.length - 1];
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int index = content.indexOf(".m3u8");
        if (index < 0) {
            return null;
        }
        return buffer.append(content.substring(0, index)).append(".m3u8").toString();
    }
}
