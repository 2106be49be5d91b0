/*
 * Draws each character of its text in its own fixed-size rounded box, filled and optionally
 * outlined. init builds the fill and border paints and loads sizes and colours from the
 * attributes. onDraw lays the boxes out left to right from the left padding and grows the view
 * when they do not fit. The setters change a paint or value and invalidate. onDraw never calls the
 * superclass, so only this per-character drawing appears.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.belrafen.cinema.R;

public class RoundedBackgroundTextView extends AppCompatTextView {
    private int borderColor;
    private Paint borderPaint;
    private float borderWidth;
    /**
     * Reused for every box, so drawing allocates no rectangles.
     */
    private RectF characterRect;
    private int characterBackgroundColor;
    /**
     * -1 means unset; onDraw replaces it with the text size on its first pass and keeps that value
     * afterwards, as with characterWidth.
     */
    private float characterHeight;
    private float characterSpacing;
    private float characterWidth;
    private float cornerRadius;
    private Paint fillPaint;

    public RoundedBackgroundTextView(Context context) {
        super(context);
        this.cornerRadius = 20.0f;
        this.characterBackgroundColor = 0;
        this.borderColor = 0;
        this.borderWidth = 0.0f;
        this.characterSpacing = 0.0f;
        this.characterWidth = -1.0f;
        this.characterHeight = -1.0f;
        this.characterRect = new RectF();
        init(null);
    }

    public RoundedBackgroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cornerRadius = 20.0f;
        this.characterBackgroundColor = 0;
        this.borderColor = 0;
        this.borderWidth = 0.0f;
        this.characterSpacing = 0.0f;
        this.characterWidth = -1.0f;
        this.characterHeight = -1.0f;
        this.characterRect = new RectF();
        init(attrs);
    }

    public RoundedBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cornerRadius = 20.0f;
        this.characterBackgroundColor = 0;
        this.borderColor = 0;
        this.borderWidth = 0.0f;
        this.characterSpacing = 0.0f;
        this.characterWidth = -1.0f;
        this.characterHeight = -1.0f;
        this.characterRect = new RectF();
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Flag 1 enables anti-aliasing. The paints get the defaults first and are set again after
        // the attributes are read, so both exist whether or not attrs is null.
        this.fillPaint = new Paint(1);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.characterBackgroundColor);
        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedBackgroundTextView);
            this.cornerRadius = a.getDimension(6, this.cornerRadius);
            this.characterBackgroundColor = a.getColor(0, this.characterBackgroundColor);
            this.borderColor = a.getColor(1, this.borderColor);
            this.borderWidth = a.getDimension(2, this.borderWidth);
            this.characterSpacing = a.getDimension(5, this.characterSpacing);
            this.characterWidth = a.getDimension(4, this.characterWidth);
            this.characterHeight = a.getDimension(3, this.characterHeight);
            a.recycle();
            this.fillPaint.setColor(this.characterBackgroundColor);
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth(this.borderWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        if (this.characterWidth <= -1.0f) {
            this.characterWidth = getTextSize();
        }
        if (this.characterHeight <= -1.0f) {
            this.characterHeight = getTextSize();
        }
        int length = text.length();
        // Spacing is counted once per character, including after the last: padding 10 + 10, three
        // characters, spacing 4 and box width 20 give 20 + 12 + 60 = 92 px.
        float width = getPaddingLeft() + getPaddingRight() + (this.characterSpacing * length) + (this.characterWidth * length);
        // The view only grows here; setWidth requests a new layout from inside onDraw.
        if (width > getWidth()) {
            setWidth((int) width);
        }
        float height = getPaddingTop() + getPaddingBottom() + this.characterHeight + this.borderWidth;
        if (getHeight() < height) {
            setHeight((int) height);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline offset that centres the font's ascent-to-descent span in the box: height 40,
        // ascent -30 and descent 8 give (40 - 38) / 2 + 30 = 31.
        float textY = ((this.characterHeight - (fm.descent - fm.ascent)) / 2.0f) - fm.ascent;
        float currentX = getPaddingLeft();
        for (int i = 0; i < text.length(); i++) {
            this.characterRect.set(currentX, getPaddingTop(), this.characterWidth + currentX, getPaddingTop() + this.characterHeight);
            canvas.drawRoundRect(this.characterRect, this.cornerRadius, this.cornerRadius, this.fillPaint);
            if (this.borderWidth > 0.0f) {
                canvas.drawRoundRect(this.characterRect, this.cornerRadius, this.cornerRadius, this.borderPaint);
            }
            String character = String.valueOf(text.charAt(i));
            float textWidth = paint.measureText(character);
            // Each character is measured alone and centred in its box; one wider than the box
            // spills over both sides equally.
            float textX = currentX + ((this.characterWidth - textWidth) / 2.0f);
            canvas.drawText(character, textX, getPaddingTop() + textY, paint);
            // Advances by box width plus spacing, matching the width formula above.
            currentX += this.characterWidth + this.characterSpacing;
        }
    }

    /**
     * This setter changes only the paint.
     */
    public void setBorderColor(int color) {
        this.borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Whether a border is drawn at all depends on the width most recently set.
     */
    public void setBorderWidth(float width) {
        this.borderWidth = width;
        this.borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCharacterBackgroundColor(int color) {
        this.fillPaint.setColor(color);
        invalidate();
    }

    /**
     * The wider layout this needs is checked on the next onDraw.
     */
    public void setCharacterSpacing(float spacing) {
        this.characterSpacing = spacing;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }
}
