package cn.belrafen.cinema.view.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.belrafen.cinema.R;

/**
 * An image shown through a {@link RoundedDrawable}: corners rounded by riv_corner_radius (or an
 * oval with riv_oval), with an optional border of riv_border_width in riv_border_color.
 */
public class RoundedImageView extends AppCompatImageView {

    private float cornerRadius;
    private float borderWidth;
    private int borderColor = Color.BLACK;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            cornerRadius = ta.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
            borderWidth = ta.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
            borderColor = ta.getColor(R.styleable.RoundedImageView_riv_border_color, Color.BLACK);
            oval = ta.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
            ta.recycle();
        }
        setImageDrawable(getDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(rounded(RoundedDrawable.fromDrawable(drawable)));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageDrawable(rounded(RoundedDrawable.fromBitmap(bm)));
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(resId == 0 ? null : getContext().getDrawable(resId));
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        Drawable drawable = getDrawable();
        if (drawable instanceof RoundedDrawable) {
            ((RoundedDrawable) drawable).setScaleType(scaleType);
        }
    }

    private Drawable rounded(Drawable drawable) {
        if (drawable instanceof RoundedDrawable) {
            ((RoundedDrawable) drawable).setCornerRadius(cornerRadius).setBorderWidth(borderWidth)
                    .setBorderColor(borderColor).setOval(oval).setScaleType(getScaleType());
        }
        return drawable;
    }
}
