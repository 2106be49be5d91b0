/*
 * Logs horizontal swipe direction on the chat view: a left-to-right swipe records action FY53 and
 * a right-to-left swipe records FY54.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.DirectionScrollListener;

/**
 * 监听滑动方向
 */
class ChatScrollListener2 extends DirectionScrollListener {
    ChatScrollListener2(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    final LiveChatFragment fragment;

    @Override
    public void onScrollRightFromLeft() {
        VCLogGlobal.getInstance().setActionLog("FY53");
    }

    @Override
    public void onScrollLeftFromRight() {
        VCLogGlobal.getInstance().setActionLog("FY54");
    }
}
