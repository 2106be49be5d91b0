package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.notice.bean.SystemUnreadNoticeBean;

/**
 * Puts each notification type's unread count on its entry: PRAISE on support me, COMMENT on
 * comment me, SYSTEM on system messages and CUSTOMER on the customer service entry.
 */
class NotifySummaryCallback extends ObserverCallback<SystemUnreadNoticeBean> {
    final MessageActivity activity;

    NotifySummaryCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SystemUnreadNoticeBean bean) {
        if (bean == null || bean.getContent() == null) {
            return;
        }
        for (SystemUnreadNoticeBean.ContentBean item : bean.getContent()) {
            if (item == null || item.getNotifyType() == null) {
                continue;
            }
            switch (item.getNotifyType()) {
                case "PRAISE":
                    activity.supportMeTip.setTipNum(item.getUnreadNum());
                    break;
                case "COMMENT":
                    activity.commandMeTip.setTipNum(item.getUnreadNum());
                    break;
                case "SYSTEM":
                    activity.systemMsgTip.setTipNum(item.getUnreadNum());
                    break;
                case "CUSTOMER":
                    activity.connectCustomServiceTip.setTipNum(item.getUnreadNum());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailed(String error) {
    }
}
