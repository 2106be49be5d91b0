/*
 * Runs after a successful redeem: reloads the pay page's web view and shows its right-hand title
 * text again, reaching both through the parent result runnable.
 */
package cn.belrafen.cinema.activity.web;

import android.view.View;

/**
 * 兑换成功返回后刷新页面并显示右上角文字
 */
class ReloadRunnable implements Runnable
{
    final PayResultRunnable parent;

    ReloadRunnable(PayResultRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.jsCallback.payWebActivity.mWebView.reload();
        parent.jsCallback.payWebActivity.getTv_right().setVisibility(View.VISIBLE);
    }
}
