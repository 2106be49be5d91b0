/*
 * Handles the reply to a shake-triggered movie request. On success it stops early when
 * ShakeCheckUtil.checkTag("getShakeMovie") returns true; otherwise it logs an action record,
 * stores the entity in DataTransferStation and shows the share dialog on the activity currently in
 * front. Any exception in that chain is collected and logged rather than rethrown, and a failed
 * request is only logged.
 */
package cn.belrafen.cinema.application;

import cn.belrafen.cinema.activity.alipush.ActivityShowingManager;
import cn.belrafen.cinema.entity.ShakeMovieEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.utils.ShakeCheckUtil;
import cn.belrafen.cinema.utils.ShakeDialogUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 功能描述：摇一摇获取电影信息，回调
 *
 */
class ShakeMovieCallback extends ObserverCallback<ShakeMovieEntity> {

    ShakeMovieCallback(ShakeRequestListener owner, int shakeType) {
        this.owner = owner;
        this.shakeType = shakeType;
    }

    final ShakeRequestListener owner;
    final int shakeType;

    @Override
    public void onSuccess(ShakeMovieEntity entity) {
        try {
            if (ShakeCheckUtil.checkTag("getShakeMovie"))
                return;
            // Record format is "YA1|<shakeType>|<movie id>", so shake type 2 and movie id 123 give
            // "YA1|2|123"; a null entity or content throws here and the catch below handles it.
            VCLogGlobal.getInstance().setActionLog("YA1|" + shakeType + "|" + entity.getContent().getMovie_id());
            // The entity is stored before the dialog is shown.
            DataTransferStation.getInstance().setShakeMovieEntity(entity);
            ShakeDialogUtils.getInstance().showShareDiaolog(ActivityShowingManager.getInstance().getCurrentActivity(), entity);
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            PkLog.d("PumpkinApplication_tag", "---shake Exception--->" + e.toString());
        }
    }

    @Override
    public void onFailed(String json) {
        PkLog.d("nihao", "---请求失败--->" + json);
    }
}
