package cn.welrafen.vd;

import android.view.View;

import cn.welrafen.entity.PlayStatusMessage;

/**
 * 移动网络播放提示 接口
 *
 */
public interface MobileWarningInterface {
    /**
     * 移动网络播放提示 显示
     */
    public abstract void show(PlayStatusMessage playStatusMessage);

    /**
     * 移动网络播放提示 隐藏
     */
    public abstract void hide();

    /**
     * 移动网络播放提示 是否正在显示
     *
     * @return boolean
     */
    public abstract boolean isShowing();

    /**
     * 移动网络播放提示 继续播放
     *
     * @return view
     */
    public abstract View getGoOnPlayView();

    /**
     * 移动网络播放提示 取消或返回
     *
     * @return view
     */
    public abstract View getCancelOrBackView();
}
