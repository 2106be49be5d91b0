/*
 * Provider for live sources: it takes the source's own data as the url, with no network fetch, and
 * reports failure at once when that is empty. Like the home provider, it registers its conversion
 * callback globally with the Aliyun player only for sources with an Aliyun video id. Otherwise it
 * clears that callback and reports the derived url.
 */
package cn.belrafen.cinema.player;

import android.text.TextUtils;

import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.EncryptUtils;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.log.PLog;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class LiveDataProvider extends BelrafenDataProvider {
    private IPlayer.ConvertURLCallback convertUrlCallback = new P2pUrlCallback(this);
    String playUrl = "";

    @Override
    protected void onGetP2pPlayUrlSuccess(String url) {
        // Unregisters the conversion callback and clears tag and extraStr, so nothing from an
        // earlier Aliyun source carries over to this url.
        AliPlayerFactory.setConvertURLCallback(null);
        PkLog.d(TAG, "onGetP2pPlayUrlSuccess: ");
        mDataSource.setTag(null);
        mDataSource.setExtraStr(null);
        mDataSource.setData(url);
        onProviderMediaDataSuccess(mDataSource);
    }

    @Override
    public void handleSourceData(DataSource dataSource) {
        onProviderDataStart();
        mDataSource = (DataSourcePhone) dataSource;
        PkLog.d("BelrafenDataProvider","handleSourceData");
        if (TextUtils.isEmpty(dataSource.getData())) {
            onGetDataFailure();
            return;
        }
        AliPlayerFactory.setConvertURLCallback(null);
        cancelGet = false;
        String url = mDataSource.getData();
        playUrl = PumpkinPcdnManager.getInstance().getUrlByProvider(url, 0L);
        // Unlike the home provider, this branch leaves data as the original url; playUrl is not
        // written into the source here.
        if (!mDataSource.getAliyun_secret_video_id().isEmpty()) {
            AliPlayerFactory.setConvertURLCallback(convertUrlCallback);
            mDataSource.setTag(mDataSource.getAliyun_secret_video_id());
            String play_auth = mDataSource.getPlay_auth_key();
            mDataSource.setExtraStr(play_auth);
            PLog.d(TAG, "mDataSource-md5: " + EncryptUtils.encryptMD5ToString(play_auth));
            onProviderMediaDataSuccess(mDataSource);
        } else {
            onGetP2pPlayUrlSuccess(playUrl);
        }
    }
}
