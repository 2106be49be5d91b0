package cn.belrafen.cinema.pumpkinplayer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrafen.entity.BaseTipMessage;
import cn.welrafen.entity.BaseVodTipMessage;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.entity.CopyrightPayVodTipMessage;
import cn.belrafen.cinema.pumpkinplayer.entity.CopyrightTipMessage;

public class CopyrightVodTipLayout extends BaseCopyrightTipView {

    private TextView tipMessage;
    private RelativeLayout layout;
    private LayoutInflater inflater;

    private LinearLayout layout_sub;
    private RelativeLayout layout_back;
    private TextView tip_message_sub_left;
    private TextView tip_message_sub_right;
    private TextView tv_pay;
    private Button mContinuePlay;
    private Button btn_re_play;

    public CopyrightVodTipLayout(Context context) {
        super(context);
        initView(context);
    }

    public CopyrightVodTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CopyrightVodTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Appends the count to the sub_left label and tints just the count; empty input yields null.
     */
    private SpannableString createPumpkinCountAll(String count) {
        if (TextUtils.isEmpty(count)) return null;
        String result = getResources().getString(R.string.pumpkin_dot_vod_tip_sub_left);
        String text = result + count;
        ColorStateList colorStateList = ColorStateList.valueOf(0xfff42c2c);
        SpannableString spannableString = new SpannableString(text);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(null, 0, 0, colorStateList, null);
        spannableString.setSpan(textSpan, result.length(), result.length() + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same pattern with the pumpkin_seed suffix after the count, e.g. count "12" after a
     * six-character label tints [6,8).
     */
    private SpannableString createPumpkinNeedCount(String count) {
        if (TextUtils.isEmpty(count)) return null;
        String result = getResources().getString(R.string.pumpkin_dot_vod_tip_sub_right);
        String pumpkinSeed = getResources().getString(R.string.pumpkin_seed);
        String text = result+count+pumpkinSeed;
        ColorStateList colorStateList = ColorStateList.valueOf(0xfff42c2c);
        SpannableString spannableString = new SpannableString(text);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(null, 0, 0, colorStateList, null);
        spannableString.setSpan(textSpan, result.length(), result.length() + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // layout is this panel itself and findViewById below searches the inflated children.
        layout = (RelativeLayout) inflater.inflate(R.layout.layout_player_copyright_tip, this);

        layout_sub = findViewById(R.id.layout_sub);
        layout_back = findViewById(R.id.layout_back);
        tipMessage = findViewById(R.id.tipMessage);
        tip_message_sub_left = findViewById(R.id.tip_message_sub_left);
        tip_message_sub_right = findViewById(R.id.tip_message_sub_right);
        mContinuePlay = findViewById(R.id.btn_continureplay);
        btn_re_play = findViewById(R.id.btn_re_play);
        tv_pay = findViewById(R.id.tv_pay);
    }

    /**
     * The fixed prefix before test is five characters including its trailing space, so the span
     * from 5 to 5 + test.length() tints the whole price-and-buy phrase. It is called with an empty
     * price when pay is off, and tv_pay is hidden in that case.
     */
    private void setPayVodPrice(String price) {
        String test = price +"购买本片";

        ColorStateList colorStateList = ColorStateList.valueOf(0xfff42c2c);
        SpannableString spannableString = new SpannableString("您也可以 "+test);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(null, 0, 0, colorStateList, null);
        spannableString.setSpan(textSpan, 5, 5 + test.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pay.setText(spannableString);
    }

    private CopyrightVodTipLayout supportPayVod(boolean isSupportPay) {
        tv_pay.setVisibility(isSupportPay? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Reads the message stored by update through the base class, so it is false before the first
     * update.
     */
    public boolean canPlay() {
        return getCurrentMessage() != null && getCurrentMessage().canPlay();//（有播放权限）
    }

    public Button getBtn_re_play() {
        return btn_re_play;
    }

    @Override
    public View getCancelOrBackView() {
        return layout_back;
    }

    @Override
    public View getGoOnPlayView() {
        return mContinuePlay;
    }

    public TextView getTv_pay() {
        return tv_pay;
    }

    @Override
    public void hide() {
        tip_message_sub_left.setText("");
        tip_message_sub_right.setText("");
        setVisibility(View.GONE);
    }

    @Override
    public void show(BaseTipMessage message) {
        // The message must be a BaseVodTipMessage, otherwise the cast throws ClassCastException
        // before the panel is shown.
        update((BaseVodTipMessage) message);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void update(BaseVodTipMessage baseVodTipMessage) {
        super.update(baseVodTipMessage);
        if (baseVodTipMessage instanceof CopyrightPayVodTipMessage) {
            layout_sub.setVisibility(GONE);
            tipMessage.setText(R.string.can_not_play_by_copyright);
        } else if (baseVodTipMessage instanceof CopyrightTipMessage) {
            layout_sub.setVisibility(VISIBLE);
            tipMessage.setText("");
            // With permission the left line shows the owned count and the right line the needed
            // count; without it the right line is hidden and the left line shows a fixed message.
            if (baseVodTipMessage.canPlay()) {//（有播放权限）
                tip_message_sub_left.setText(createPumpkinCountAll(String.valueOf(((CopyrightTipMessage) baseVodTipMessage).getPumpkinCount())));
                tip_message_sub_right.setVisibility(VISIBLE);
                tip_message_sub_right.setText(createPumpkinNeedCount(String.valueOf(((CopyrightTipMessage) baseVodTipMessage).getPumpkinNeedCount())));
            } else {//（无播放权限）
                tip_message_sub_left.setText(getContext().getResources().getString(R.string.can_not_play_by_pumpkin_seed_count));
                tip_message_sub_right.setVisibility(GONE);
            }
            String pay_text = ((CopyrightTipMessage) baseVodTipMessage).getPayText();
            // A non-empty pay text shows the purchase line using that text as the price, which is
            // then followed by the buy phrase; otherwise the line is hidden.
            if (!TextUtils.isEmpty(pay_text)) {
                supportPayVod(true);
                setPayVodPrice(pay_text);
            } else {
                supportPayVod(false);
                setPayVodPrice("");
            }
        }
        mContinuePlay.setText(baseVodTipMessage.getBtnText());
    }
}
