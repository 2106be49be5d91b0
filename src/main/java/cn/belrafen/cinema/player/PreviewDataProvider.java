/*
 * Trailer provider: it needs the source's sid, then asks the server for the horizontal trailer url
 * and leaves the reply to TrailerPlayUrlCallback. Its success handler stores the url as data and
 * reports it without touching the Aliyun conversion callback.
 */
package cn.belrafen.cinema.player;

import cn.welrafen.service.ChipRateManager;
import cn.belrafen.cinema.network.RequestManager;

import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.event.BundlePool;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class PreviewDataProvider extends BelrafenDataProvider {
    @Override
    protected void onGetP2pPlayUrlSuccess(String playUrl) {
        PkLog.d(TAG, "onGetP2pPlayUrlSuccess: ");
        mDataSource.setData(playUrl);
        BundlePool.obtain().putSerializable("serializable_data", mDataSource);
        onProviderMediaDataSuccess(mDataSource);
    }

    @Override
    public void handleSourceData(DataSource dataSource) {
        String movieId = dataSource.getSid();
        // Throws before onProviderDataStart, so a missing sid sends no start event.
        if (movieId == null) {
            throw new NullPointerException("don't have movieId");
        }
        PkLog.d(TAG, "handleSourceData");
        cancelGet = false;
        onProviderDataStart();
        mDataSource = (DataSourcePhone) dataSource;
        ChipRateManager chipRateManager = new ChipRateManager();
        RequestManager.get_trailler_play_url(dataSource.getSid(), "HORIZONTAL", new TrailerPlayUrlCallback(this, chipRateManager));
    }
}
