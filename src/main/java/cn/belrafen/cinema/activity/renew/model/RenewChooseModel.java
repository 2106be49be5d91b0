/*
 * Implements IRenewChooseModel by issuing RequestManager calls and turning each ObserverCallback
 * event into the matching IRenewChooseCallback method. The model keeps no state. For the reserve
 * request, pos and itemData are captured by the anonymous callback and echoed back, so the
 * receiver can match the status to the list row that asked for it.
 */
package cn.belrafen.cinema.activity.renew.model;

import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

public class RenewChooseModel implements IRenewChooseModel{

    public RenewChooseModel(){

    }

    @Override
    public void getBulletinBoardList(IRenewChooseCallback callback) {
        // Only onFailed(String) and onSuccess are overridden here, so any other ObserverCallback
        // event keeps the base class behaviour.
        RequestManager.getBulletinBoardList(new ObserverCallback<BulletinBoardEntity>() {
            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(BulletinBoardEntity bulletinBoardEntity) {
                callback.getBulletinBoardList(bulletinBoardEntity);
            }
        });
    }

    @Override
    public void getBulletinBoardReserve(String id,int pos,BulletinBoardEntity.DataBean itemData,IRenewChooseCallback callback) {
        // Only id is sent with the request; pos and itemData never leave this method except
        // through the callback.
        RequestManager.getBulletinBoardReserveStatus(id, new ObserverCallback<BulletinBoardStatusEntity>() {

            // Failures that carry a code go to onReserveFailure; the message-only onFailed and
            // onNetError below pass their message to the callback's onFailed.
            @Override
            public void onFailed(String code, String message) {
                callback.onReserveFailure(code,message,pos,itemData);
            }

            @Override
            public void onSuccess(BulletinBoardStatusEntity bulletinBoardStatusEntity) {
                callback.getBulletinBoardReserve(pos,itemData,bulletinBoardStatusEntity);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void onNetError(String error) {
                callback.onFailed(error);
            }
        });
    }
}
