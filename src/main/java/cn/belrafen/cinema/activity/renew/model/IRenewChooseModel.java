/*
 * Starts the bulletin-board list and reserve-status requests; results come back through the given
 * IRenewChooseCallback.
 */
package cn.belrafen.cinema.activity.renew.model;

import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;

public interface IRenewChooseModel {
    void getBulletinBoardList(IRenewChooseCallback callback);
    void getBulletinBoardReserve(String id,int pos, BulletinBoardEntity.DataBean itemData,IRenewChooseCallback callback);
}
