/*
 * Builds an icon-plus-text row inside a FrameLayout and swaps the icon between a default and a
 * checked drawable. Construction reads the XML attributes first, then sets the background, then
 * creates a LinearLayout holding an ImageView followed by a TextView. Later changes to the checked
 * flag, the icons or the text go through invalidateSelf, which picks the icon to match the flag.
 * Icon setters only store ids, so they must run after construction, when iconView exists.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.drawable.ShapeFactory;

public class IconAndTextView extends FrameLayout {
    private static final String TAG = IconAndTextView.class.getSimpleName();

    private ImageView iconView;
    private TextView textView;

    // 两个图片
    private int defaultIconRes;
    private int checkedIconRes;

    // 文字颜色
    private int textColor;

    // 图片宽和高
    private int iconWidth = 42;
    private int iconHeight = 42;

    private int backgroundResId;
    private boolean checked = false;
    // 圆角半径
    private float cornerRadius = 0;

    /**
     * Same rule as the icon size: with attributes present, an unset size becomes 0 pixels.
     */
    private int textSize = 28;   //字体大小

    private String text;

    private int iconMargin;
    private int textMargin;
    /**
     * When true, the row wraps its content and is centred in the frame, and the icon's left margin
     * is ignored.
     */
    private boolean centerContent;
    private LinearLayout container;

    public IconAndTextView(Context context) {
        this(context, null);
    }


    /**
     * Reads the styleable values by fixed index; each missing one falls back to 0, false or null,
     * and with null attrs every field keeps its default.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconAndTextView);
            textColor = typedArray.getColor(9, 0);
            cornerRadius = typedArray.getDimension(8, 0);
            backgroundResId = typedArray.getResourceId(0, 0);
            checkedIconRes = typedArray.getResourceId(2, 0);
            defaultIconRes = typedArray.getResourceId(3, 0);
            text = typedArray.getString(10);
            textSize = typedArray.getDimensionPixelSize(11, 0);
            iconMargin = typedArray.getDimensionPixelSize(7,0);
            textMargin = typedArray.getDimensionPixelSize(1,0);
            iconWidth = typedArray.getDimensionPixelSize(5,0);
            iconHeight = typedArray.getDimensionPixelSize(4,0);
            centerContent = typedArray.getBoolean(6,false);
            // Recycling returns the TypedArray to the system pool, so it must not be read after
            // this line.
            typedArray.recycle();
        }
    }


    private void showDefaultIcon() {
        if(defaultIconRes != 0) {
            iconView.setImageResource(defaultIconRes);
        }
    }

    /**
     * A zero resource id for the chosen state leaves the current image in place rather than
     * clearing it.
     */
    public void invalidateSelf() {
        if (isChecked()) {
            showCheckedIcon();
        } else {
            showDefaultIcon();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidateSelf();
    }

    public void setCheckedIcon(int  res) {
        this.checkedIconRes = res;
        invalidateSelf();
    }

    public void setDefaultIcon(int  res) {
        this.defaultIconRes = res;
        invalidateSelf();
    }

    /**
     * Takes a colour resource id and resolves it, unlike the attribute textColor, which is already
     * a colour value.
     */
    public void setTextColor(int colorId) {
        textView.setTextColor(getResources().getColor(colorId));
    }

    public void setTextString(String text){
        this.text = text;
        // Calls invalidateSelf afterwards, which only re-applies the icon for the current state.
        this.textView.setText(text);
        invalidateSelf();
    }

    public IconAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context,AttributeSet attrs, int defStyleAttr) {
        readAttributes(context, attrs);
        // With no radius, backgroundResId is used as a drawable (0 removes the background); with a
        // radius, it is read as a colour resource and wrapped in a rounded shape.
        if(cornerRadius == 0)
        {
            setBackgroundResource(backgroundResId);
        }
        else
        {
            setBackground(ShapeFactory.newInstance(cornerRadius, getResources().getColor(backgroundResId)));
        }

        container = new LinearLayout(context);
        // Centred mode wraps both dimensions and uses CENTER gravity; otherwise the row fills the
        // frame, so content starts at its left edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(centerContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, centerContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        if(centerContent) {
            layoutParams.gravity = Gravity.CENTER;
        }
        container.setLayoutParams(layoutParams);
        addView(container);

        iconView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        if(!centerContent) {
            layoutParams1.leftMargin = iconMargin;
        }
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(layoutParams1);
        container.addView(iconView);

        textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        layoutParams2.leftMargin = textMargin;
        textView.setLayoutParams(layoutParams2);
        container.addView(textView);

        // The size was read in pixels, so PX units stop it from being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        if(!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        // The flag starts false, so the default icon always shows first.
        showDefaultIcon();
    }

    private void showCheckedIcon() {
        if(checkedIconRes != 0)
        {
            iconView.setImageResource(checkedIconRes);
        }
    }
}
