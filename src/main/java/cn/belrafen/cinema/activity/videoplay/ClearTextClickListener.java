package cn.belrafen.cinema.activity.videoplay;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 水平播放器提示文字的点击监听。
 */
class ClearTextClickListener implements View.OnClickListener {
    final HorizontalActivityNewPlayer activity;

    ClearTextClickListener(HorizontalActivityNewPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 联网时清除显示的提示文字
        VCLogGlobal.getInstance().setActionLog("B54");
        if (!NetworkUtil.isConnectNetwork(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        activity.smallVideoTipView.setText("");
        activity.smallVideoTipView.setTextColor(ContextCompat.getColor(activity, R.color.color_efefef));
        // The cast requires the tip view to sit in a RelativeLayout, and setLayoutParams is needed
        // so the new rule and margin take effect.
        RelativeLayout.LayoutParams smP = (RelativeLayout.LayoutParams) activity.smallVideoTipView.getLayoutParams();
        smP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        smP.leftMargin = AppUtil.dp2px(activity, 7.0F);
        activity.smallVideoTipView.setLayoutParams(smP);

        activity.copyrightVodTipLayout.hide();
        activity.initPlayback(false);
    }
}
