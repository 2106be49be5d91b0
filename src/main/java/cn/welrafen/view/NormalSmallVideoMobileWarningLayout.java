/*
 * Mobile-network warning panel for small videos, built on BaseMobileWarningView with a continue
 * button but no back view. update fills the tip and button label from a PlayStatusMessage, show
 * runs update and then sets the panel visible, and hide clears the tip and sets it GONE. The tip
 * uses the small-video prefix with the shared suffix and colours the size within it.
 */
package cn.welrafen.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.R;
import cn.welrafen.entity.BaseTipMessage;
import cn.welrafen.entity.PlayStatusMessage;
import cn.welrafen.vd.BaseMobileWarningView;

/**
 * <p><strong>功能</strong>：移动网络下警告布局</p>
 */
public class NormalSmallVideoMobileWarningLayout extends BaseMobileWarningView {

    private LayoutInflater layoutInflater;
    private RelativeLayout rootLayout;

    private Button continueButton; // 继续播放按钮
    private TextView tipMessageView; // 提示消息

    public NormalSmallVideoMobileWarningLayout(Context context) {
        super(context);
        initView(context);
    }

    /** 初始化 View **/
    private void initView(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout, so the lookups below search it.
        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.normal_small_video_player_mobile_warning, this);
        tipMessageView = (TextView) findViewById(R.id.tipMessage);
        continueButton = (Button) findViewById(R.id.btn_continureplay);
    }

    @Override
    public View getCancelOrBackView() {
        // This panel has no back or cancel view, so callers of this getter must accept null.
        return null;
    }

    @Override
    public View getGoOnPlayView() {
        return continueButton;
    }

    @Override
    public void hide() {
        tipMessageView.setText("");
        setVisibility(View.GONE);
    }

    @Override
    public void show(BaseTipMessage message) {
        // The cast throws ClassCastException for messages that are not a PlayStatusMessage.
        update((PlayStatusMessage) message);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void update(PlayStatusMessage message) {
        super.update(message);
        tipMessageView.setText(buildTipText(message.getVideoSize()));
        continueButton.setText(message.getBtnText());
    }

    public NormalSmallVideoMobileWarningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NormalSmallVideoMobileWarningLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /** 封装文字，让流量显示成同一种颜色 **/
    private SpannableString buildTipText(String videoSize) {
        // A null or empty size gives the plain play_net_not_wifi string without a span.
        if (!TextUtils.isEmpty(videoSize)) {
            String text = getResources().getString(R.string.small_video_mobile_play_flow) + videoSize + getResources().getString(R.string.mobile_play_flow_two);
            ColorStateList redColorStateList = ColorStateList.valueOf(0xFFF42C2C);
            SpannableString spannableString = new SpannableString(text);
            // Null family, style 0 and size 0 leave the text appearance as it is apart from the
            // colour.
            TextAppearanceSpan redSpan = new TextAppearanceSpan(null, 0, 0, redColorStateList, null);
            String smallMobileText = getResources().getString(R.string.small_video_mobile_play_flow);
            // The span starts where the prefix ends and stops after the size: a 12-character
            // prefix with "80MB" gives 12 to 16, covering only the size.
            spannableString.setSpan(redSpan, smallMobileText.length(),
                    (smallMobileText + videoSize).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            String text = getResources().getString(R.string.play_net_not_wifi);
            return new SpannableString(text);
        }

    }
}
