/*
 * A clickable payment-option row that inflates an icon and a price label, with setters for the
 * icon, background, price text and price colour that do nothing when a view is missing.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;

public class ChoosePayItemView extends RelativeLayout {
    private ImageView icon;

    /**
     * One of the PAY_TYPE constants, set through setIvResource and defaulting to cash.
     */
    private int payType = 0;
    public static final int PAY_TYPE_CASH = 0;
    public static final int PAY_TYPE_PUMPKIN_VOD = 1;
    private TextView priceText;

    public ChoosePayItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_choose_pay_view, this);
        icon = view.findViewById(R.id.iv_choose_pay_item);
        priceText = view.findViewById(R.id.tv_choose_pay_price);
        // Makes the row itself take clicks and pressed state, so a listener set on it responds to
        // taps anywhere on it.
        setClickable(true);
    }

    /**
     * The type is stored even when the icon view is null, so payType can change while the image
     * stays the same.
     */
    public void setIvResource(int id,int type) {
        payType = type;
        if (icon != null) {
            icon.setImageResource(id);
        }
    }

    public void setBackGroundId(int id) {
        this.setBackgroundResource(id);
    }

    public ChoosePayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChoosePayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setPrice(String price){
        if (priceText != null){
            priceText.setText(price);
        }
    }

    public void setPriceColor(int color){
        if (priceText != null) {
            priceText.setTextColor(color);
        }
    }
}
