/*
 * Receives the results of bulletin-board requests: the list, a reserve status tied back to its
 * position and item, and failures with or without a code.
 */
package cn.belrafen.cinema.activity.renew.model;

import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity;

public interface IRenewChooseCallback {
    void getBulletinBoardList(BulletinBoardEntity bulletinBoardEntity);

    void getBulletinBoardReserve(int pos, BulletinBoardEntity.DataBean itemData, BulletinBoardStatusEntity bulletinBoardStatusEntity);

    void onFailed(String message);

    void onReserveFailure(String code,String message,int pos,BulletinBoardEntity.DataBean itemData);
}
