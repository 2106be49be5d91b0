/*
 * Mobile-network warning panel built on BaseMobileWarningView: it inflates its own layout, exposes
 * its back area and continue button through the base view's getters, and fills the tip text and
 * button label from a PlayStatusMessage. show runs update and then makes the panel visible; hide
 * clears the tip and sets it GONE. The tip embeds the video size in a coloured span, or uses a
 * plain string when no size is given.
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
public class MobileWarningLayout extends BaseMobileWarningView {

    private LayoutInflater layoutInflater;
    private RelativeLayout rootLayout;

    private RelativeLayout backLayout; // 返回布局
    private RelativeLayout bottomLayout;
    private Button continueButton; // 继续播放按钮
    private TextView tipMessageView; // 提示消息

    public MobileWarningLayout(Context context) {
        super(context);
        initView(context);
    }

    /** 初始化 View **/
    private void initView(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root adds the layout as children, so findViewById below searches
        // it.
        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.player_mobile_warning, this);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        tipMessageView = (TextView) findViewById(R.id.tipMessage);
        continueButton = (Button) findViewById(R.id.btn_continureplay);
    }

    @Override
    public View getCancelOrBackView() {
        return backLayout;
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
        // The cast throws ClassCastException for any BaseTipMessage that is not a
        // PlayStatusMessage.
        update((PlayStatusMessage) message);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void update(PlayStatusMessage message) {
        super.update(message);
        tipMessageView.setText(buildTipText(message.getVideoSize()));
        continueButton.setText(message.getBtnText());
    }

    public MobileWarningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MobileWarningLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /** 封装文字，让流量显示成同一种颜色 **/
    private SpannableString buildTipText(String videoSize) {
        // TextUtils.isEmpty covers both null and "", and either case falls back to the plain
        // play_net_not_wifi string without a span.
        if (!TextUtils.isEmpty(videoSize)) {
            String text = getResources().getString(R.string.mobile_play_flow) + videoSize + getResources().getString(R.string.mobile_play_flow_two);
            ColorStateList redColorStateList = ColorStateList.valueOf(0xFFF42C2C);
            SpannableString spannableString = new SpannableString(text);
            // Null family, style 0 and size 0 leave the existing appearance, so only the colour is
            // applied.
            TextAppearanceSpan redSpan = new TextAppearanceSpan(null, 0, 0, redColorStateList, null);
            // The span covers exactly the size: with a 10-character prefix and size "120MB" it
            // runs from 10 to 15, and EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted
            // at its edges.
            spannableString.setSpan(redSpan, getResources().getString(R.string.mobile_play_flow).length(),
                    (getResources().getString(R.string.mobile_play_flow) + videoSize).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            String text = getResources().getString(R.string.play_net_not_wifi);
            return new SpannableString(text);
        }

    }
}
