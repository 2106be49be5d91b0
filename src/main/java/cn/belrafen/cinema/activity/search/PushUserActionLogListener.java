/*
 * Single-method callback that passes one UserActionBean to its implementer.
 */
package cn.belrafen.cinema.activity.search;

import cn.belrafen.cinema.action.UserActionBean;

public interface PushUserActionLogListener {
    void pushLog(UserActionBean bean);
}
