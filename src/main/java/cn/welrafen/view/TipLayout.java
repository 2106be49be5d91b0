/*
 * A RelativeLayout that inflates a single tip row with a message and a close button. The same
 * close listener is attached to the button, the message text and the layout itself, so a tap
 * anywhere on the tip reaches it. The text is set through setTip, and the layout is shown or
 * hidden only by changing its visibility.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.R;

public class TipLayout extends RelativeLayout{

    private TextView tipText;
    private ImageButton closeButton;
    /**
     * Field initializers run before the constructor bodies, so this listener already exists when
     * initView calls registerListener.
     */
    private OnClickListener clickListener = new TipLayoutCloseListener(this);

    public TipLayout(Context context) {
        super(context);
        initView(context);
    }

    public TipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent and then calling addView nests the inflated tree under this
        // layout, so the later findViewById calls search inside it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.tip_layout, null);
        addView(contentView);
        tipText = (TextView) findViewById(R.id.tipMessage);
        closeButton = (ImageButton) findViewById(R.id.btnCloseTip);
        // Must run after the two findViewById calls, or the setOnClickListener calls would hit
        // null fields.
        registerListener();
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void registerListener() {
        closeButton.setOnClickListener(clickListener);
        tipText.setOnClickListener(clickListener);
        this.setOnClickListener(clickListener);
    }

    public void setTip(int resId) {
        tipText.setText(resId);
    }

    public void setTip(String tip){
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // passing null to setText.
        tipText.setText(tip+"");
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }
}
