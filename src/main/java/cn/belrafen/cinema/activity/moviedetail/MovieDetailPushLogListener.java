/*
 * Single-method callback that receives one UserActionBean through pushLog.
 */
package cn.belrafen.cinema.activity.moviedetail;

import cn.belrafen.cinema.action.UserActionBean;

public interface MovieDetailPushLogListener {
    public void pushLog(UserActionBean userActionBean);
}
