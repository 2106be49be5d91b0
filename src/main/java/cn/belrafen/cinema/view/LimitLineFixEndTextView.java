/*
 * Draws a string as hand-wrapped lines on a custom View. When collapsed it shows at most
 * limitLineNumber lines, with an ellipsis and the openText marker; when expanded it shows every
 * line, with an optional closeText marker. Line breaks come from Paint.breakText against
 * viewWidth, which onSizeChanged records, while onMeasure sizes the height from
 * calculateLineCount. onDraw paints the text and also records where the two markers sit, so
 * onTouchEvent can only hit a marker after a draw has filled in its rectangle. A tap toggles
 * isOpen, relayouts, redraws and notifies the listeners; setContent and clear reset the view to
 * collapsed.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ResolutionUtil;

import com.belrafen.vcinemalibrary.utils.AppUtil;

/**
 * 最大行数为limitLineNumber 的一个限制展开或收缩的文字view
 */
public class LimitLineFixEndTextView extends View {
    private static final String TAG = "LimitLineTextViewTag";
    /**
     * 标识打开或关闭状态的监听
     */
    public interface OpenCloseStatusListener {
        /**
         * Called after a tap on the open marker has expanded the view, only when keyOpenText is
         * true.
         */
        void open();
        /**
         * Called after a tap on the close marker has collapsed the view; setTextOpenStatus changes
         * the state without calling either method.
         */
        void close();

    }
    /**
     * 点击内容，点击‘展开’部分的监听
     */
    public interface LimitLineTextViewListener {
        /**
         * Called on an ACTION_UP that hits neither marker, and also on every other tap once no
         * marker rectangle matches.
         */
        void clickContent();
        /**
         * Called instead of expanding when the open marker is tapped while keyOpenText is false.
         */
        void clickOpenText();
    }
    String content = "";
    /**
     * Cached by onDraw in the expanded state; onMeasure uses its own local count.
     */
    private int lineCount;//输出行数
    /**
     * Distance between baselines; init replaces this default with font spacing plus 2dp, and line
     * i is drawn at baseline (i + 1) * lineHeight.
     */
    float lineHeight = 50;
    Paint textPaint;
    Paint statusPaint;
    int viewWidth;
    int viewHeight;
    String openText = "展开";
    Rect openTextBounds = new Rect();
    /**
     * Hit area of the open marker, filled only by the collapsed, ellipsized branch of onDraw.
     */
    Rect openTextRect = new Rect();
    int openTextWidth;
    int openTextHeight;
    String closeText = "收起";
    Rect closeTextBounds = new Rect();
    /**
     * Hit area of the close marker, filled only when the expanded last line draws it.
     */
    Rect closeTextRect = new Rect();

    int closeTextWidth;
    int closeTextHeight;
    private String textColor;

    /**
     * Scratch output for breakText, shared by isFitInLimitLines and onDraw and overwritten on each
     * call.
     */
    float[] measuredWidths = new float[1];
    private int limitLineNumber = 2;//默认限制为两行
    /**
     * Selects the drawing branch in onDraw and the height rule in onMeasure.
     */
    private boolean isOpen = false; //内容是否展开
    /**
     * This indicates that whether the {@link #closeText} should be shown when the text not limited
     */
    private boolean enableShowClosed = true;

    /**
     * This indicates that whether the {@link #closeText} should be shown inline when the text opened
     */
    private boolean showCloseInline = false;

    private String ellipsis = "...";
    /**
     * After the ellipsized line is broken, holds the pixel width of the characters that fitted;
     * the trim loop in onDraw uses it as its limit.
     */
    private final float[] ellipsisWidths = new float[1];

    private OpenCloseStatusListener openCloseListener;
    private LimitLineTextViewListener textListener;
    /**
     * When false, tapping the open marker only reports clickOpenText and leaves the view
     * collapsed.
     */
    private boolean keyOpenText = true;

    public LimitLineFixEndTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, because init measures openText and closeText; it
        // also fixes the paint colour while textColor is still null.
        initAttributes(context, attrs);
        init();
    }

    private boolean isTouchNear(MotionEvent event, Rect rect) {
        // Grows the rectangle by touchSlop pixels on every side; a zeroed rectangle therefore
        // still matches touches within 20px of the view's top-left corner.
        return event.getX() > rect.left - touchSlop && event.getX() < rect.right + touchSlop
                && event.getY() > rect.top - touchSlop && event.getY() < rect.bottom + touchSlop;
    }

    int touchSlop = 20;
    private void resetRect(Rect act) {
        act.left=0;
        act.top=0;
        act.right=0;
        act.bottom=0;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index: 0 text, 1 showCloseInline, 2 limitLineNumber, 3 ellipsis.
        // A missing or empty string keeps the field's default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LimitLineFixEndTextView);
        // 最大行数
        limitLineNumber = ta.getInt(2, 2);
        // 省略部分是否插入到末尾
        showCloseInline = ta.getBoolean(1, false);
        // 省略文本
        String ellipsis = ta.getString(3);
        this.ellipsis = TextUtils.isEmpty(ellipsis) ? this.ellipsis : ellipsis;
        // 原始文本
        String text = ta.getString(0);
        this.content = TextUtils.isEmpty(text) ? this.content : text;
        ta.recycle();
    }

    /**
     * 计算给定剩余宽度，输出文字所占行数
     */
    private int calculateLineCount(int residueWidth) {
        int count = 0;
        // closeText is appended so that the last line is counted as if the inline close marker
        // followed the text.
        String leftContent = content + closeText;
        for (int i = 0; i < 200; i++) {
            float[] measuredWidth = new float[1];
            // breakText returns how many characters fit in one line starting at count, so count
            // becomes the start of the next line.
            count += textPaint.breakText(leftContent, count, leftContent.length(), true, residueWidth, measuredWidth);

            // A line ends the text when it leaves room for closeText or uses up the string. For
            // example, with width 300 and closeTextWidth 30, a line measuring 260 stops the count,
            // but one measuring 280 does not.
            if (measuredWidth[0] < residueWidth - closeTextWidth
                    //余留宽度不足以容纳'收起'文本时需要判断是否已经结束
                    || count == leftContent.length()) {
                return i + 1;
            }
        }
        // Reached only when 200 lines are not enough, for example when the width is zero and
        // breakText never advances.
        return 0;
    }

    private boolean isFitInLimitLines() {
        // Returns true only when each of the first limitLineNumber lines is filled to within one
        // wide character ("宽") of viewWidth; a shorter line means the text ends inside the limit.
        int textPaintPos = textPaint.breakText(content, true, viewWidth, measuredWidths);
        if(measuredWidths[0] < viewWidth - textPaint.measureText("宽")){
            return false;
        }
        for(int i=1;i<limitLineNumber;i++){
            int textPaintPosDivert = (textPaint.breakText(content, textPaintPos, content.length(), true, viewWidth, measuredWidths));
            textPaintPos +=  textPaintPosDivert;
            // A zero advance means the text ran out before the limit was reached.
            if(measuredWidths[0] < viewWidth - textPaint.measureText("宽") || textPaintPosDivert == 0){
                return false;
            }
        }
        return true;
    }

    public void clear() {
        // Zeroing both rectangles keeps stale marker positions from the previous content from
        // catching taps.
        isOpen = false;
        resetRect(closeTextRect);
        resetRect(openTextRect);
    }

    public void init() {
        setClickable(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        if (TextUtils.isEmpty(textColor)) {
            textPaint.setColor(Color.parseColor("#efefef"));
        } else {
            textPaint.setColor(Color.parseColor(textColor));
        }
        textPaint.setTextSize(ResolutionUtil.sp2px(getContext(), 15.0F));

        statusPaint = new Paint();
        statusPaint.setAntiAlias(true);
        statusPaint.setFakeBoldText(true);
        statusPaint.setTextSize(ResolutionUtil.sp2px(getContext(), 15.0F));

        // Marker sizes are measured with textPaint and then reused by calculateLineCount, onDraw
        // and the hit rectangles.
        textPaint.getTextBounds(openText, 0, openText.length(), openTextBounds);
        openTextWidth = openTextBounds.right - openTextBounds.left;
        openTextHeight = openTextBounds.bottom - openTextBounds.top;

        textPaint.getTextBounds(closeText, 0, closeText.length(), closeTextBounds);
        closeTextWidth = closeTextBounds.right - closeTextBounds.left;
        closeTextHeight = closeTextBounds.bottom - closeTextBounds.top;

        lineHeight = textPaint.getFontSpacing() + AppUtil.dp2px(getContext(), 2.0F);
    }

    /**
     * 返回当前是否展开状态
     */
    public boolean isOpenText() {
        return isOpen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is applied again on every draw, so setTextColor takes effect on the next
        // invalidate; a string that fails to parse falls back to the default colour.
        if (content != null && !content.equals("")) {
            if (TextUtils.isEmpty(textColor)) {
                textPaint.setColor(Color.parseColor("#efefef"));
            } else {
                try {
                    textPaint.setColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                    textPaint.setColor(Color.parseColor("#efefef"));
                }
            }

            int currentLineWidth = 0;
            //确定能容纳显示的文字个数
            currentLineWidth = textPaint.breakText(content, true, viewWidth, measuredWidths);
            textPaint.breakText(openText, true, viewWidth, measuredWidths);

            int startOffset = 0;
            if (isOpen) {
                //可用宽度
                int availableWidth = viewWidth ;
                //确定总行数
                this.lineCount = calculateLineCount(availableWidth);

                for (int i = 0; i < lineCount; i++) {
                    if (i < lineCount - 1) {
                        canvas.drawText(content, startOffset, startOffset + currentLineWidth, 0, lineHeight + i * lineHeight, textPaint);
                        float[] measuredWidth = new float[1];
                        startOffset = startOffset + currentLineWidth;
                        currentLineWidth = textPaint.breakText(content, startOffset, content.length(), true, viewWidth, measuredWidth);
                    } else {
                        // The last line draws all the remaining characters, relying on
                        // calculateLineCount having left room for them.
                        canvas.drawText(content, startOffset, content.length(), 0, lineHeight + i * lineHeight, textPaint);

                        // Draw the closeText
                        if (lineCount > this.limitLineNumber - 1 && enableShowClosed) {
                            if (showCloseInline) {
                                // The x position is the measured width of the last line's text.
                                int lastLineTextWidth = (int) textPaint.measureText(content, startOffset, content.length());
                                canvas.drawText(closeText, lastLineTextWidth, lineHeight + i * lineHeight, statusPaint);
                                closeTextRect.right = lastLineTextWidth + closeTextWidth;
                                closeTextRect.left = lastLineTextWidth;
                            } else {
                                canvas.drawText(closeText, viewWidth- closeTextWidth - 10, lineHeight + i * lineHeight, statusPaint);
                                closeTextRect.right = viewWidth;
                                closeTextRect.left = viewWidth - closeTextWidth;
                            }

                            // The hit rectangle runs from the baseline up by the marker's text
                            // height.
                            closeTextRect.top = (int) (lineHeight + i * lineHeight) - closeTextHeight;
                            closeTextRect.bottom = (int) (lineHeight + i * lineHeight);
                        }
                    }
                }
            } else {
                if(isFitInLimitLines()) {
                    // Draws limitLineNumber - 1 full lines, then builds an ellipsized last line.
                    for (int i = 0; i < limitLineNumber; i++) {
                        if (i < limitLineNumber - 1) {
                            canvas.drawText(content, startOffset, startOffset + currentLineWidth, 0, lineHeight + i * lineHeight, textPaint);
                            startOffset = startOffset + currentLineWidth;
                            currentLineWidth = textPaint.breakText(content, startOffset, content.length(), true, viewWidth, ellipsisWidths);
                        } else {
                            //确定最后一行能容纳字符串的长度
                            String ellipsizeText = content.substring(startOffset) + ellipsis;
                            // The last line is broken against viewWidth minus the open marker's
                            // width, leaving space for the marker at the right edge.
                            currentLineWidth = textPaint.breakText(ellipsizeText, 0, ellipsizeText.length(), true, viewWidth - openTextWidth, ellipsisWidths);

                            //绘制
                            String currentLine = ellipsizeText.subSequence(0, currentLineWidth) + ellipsis;
                            float measureText = textPaint.measureText(currentLine);
                            int subDebug = 0;
                            // Removes one character per pass until the text plus the ellipsis is
                            // no wider than the fitted characters alone. For example, if the
                            // fitted characters measure 195px and the line with "..." measures
                            // 215px, characters are dropped until the width falls to 195px or
                            // less. The first pass uses subDebug = 0, so it measures the same
                            // string again.
                            while (measureText > ellipsisWidths[0]) {
                                currentLine = ellipsizeText.subSequence(0, currentLineWidth - subDebug) + ellipsis;
                                measureText = textPaint.measureText(currentLine);
                                subDebug += 1;
                            }
                            canvas.drawText(currentLine, 0, currentLine.length(), 0, lineHeight + i * lineHeight, textPaint);
                            canvas.drawText(openText, viewWidth - openTextWidth - 10, lineHeight + i * lineHeight, statusPaint);
                            openTextRect.top = (int) (lineHeight + i * lineHeight) - openTextHeight;
                            openTextRect.left = viewWidth - openTextWidth;
                            openTextRect.right = viewWidth;
                            openTextRect.bottom = (int) (lineHeight + i * lineHeight);
                        }
                    }
                    return;
                }
                // Text that ends within the limit is drawn without ellipsis or marker; once stops
                // the tail being drawn again on later iterations.
                boolean once = false;
                for (int i = 0; i < limitLineNumber; i++) {
                    if ((startOffset + currentLineWidth) < content.length()) {
                        //获取每行绘制长度
                        canvas.drawText(content, startOffset, startOffset + currentLineWidth, 0, lineHeight + i * lineHeight, textPaint);
                        if (startOffset + currentLineWidth == content.length()) {
                            break;
                        }
                        float[] measuredWidth = new float[1];
                        startOffset = startOffset + currentLineWidth;
                        currentLineWidth = textPaint.breakText(content, startOffset, content.length(), true, viewWidth, measuredWidth);
                    } else if(!once) {
                        //绘制
                        canvas.drawText(content, startOffset, content.length(), 0, lineHeight + i * lineHeight, textPaint);
                        once = true;
                    }

                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);

        // Uses the width that super.onMeasure just resolved, because viewWidth may not be set yet
        // on the first layout.
        int lineCount = calculateLineCount(getMeasuredWidth());

        //获取高度
        float height = 0;
        if (isOpen) {
            // Every branch adds 0.4 * lineHeight below the last line. For example, with lineHeight
            // 50 and 3 lines the height is 150 + 20 = 170, plus padding.
            height = lineCount * lineHeight + lineHeight - lineHeight / 5.0F * 3.0F;
        } else {
            //需要判断过来的number
            if (lineCount >= limitLineNumber) {
                // When collapsed, the height is capped at limitLineNumber lines.
                height = limitLineNumber * lineHeight + lineHeight - lineHeight / 5.0F * 3.0F;
            } else {
                height = lineCount * lineHeight + lineHeight - lineHeight / 5.0F * 3.0F;
            }
        }
        setMeasuredDimension(specSizeWidth, MeasureSpec.makeMeasureSpec(this.viewHeight = (int) (getPaddingTop() + height + getPaddingBottom()), specModeHeight));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw and isFitInLimitLines break lines against this width.
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled here; setClickable(true) in init makes the super call consume
        // the earlier events so the up event arrives.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if(!isOpen && isTouchNear(event, openTextRect)){
                if(keyOpenText) {
                    isOpen = true;
                    requestLayout();
                    invalidate();
                    //回传展开事件
                    if (openCloseListener != null) {
                        openCloseListener.open();
                    }
                }else{
                    if (textListener != null) {
                        textListener.clickOpenText();
                    }
                }
                return true;
            }else if(isTouchNear(event, closeTextRect)){
                isOpen = false;
                requestLayout();
                invalidate();
                //回传关闭事件
                if (openCloseListener != null) {
                    openCloseListener.close();
                }
                return true;
            } else {
                if (textListener != null) {
                    textListener.clickContent();
                    return true;
                }
            }
        }
        // Reached for other actions, and for an ACTION_UP with no marker hit and no textListener.
        return super.onTouchEvent(event);
    }

    public void setContent(String content) {
        this.content = content;
        // New content always starts collapsed, with both hit rectangles emptied.
        clear();
        invalidate();
        requestLayout();
    }

    public void setEnableShowClosed(boolean enableShowClosed) {
        this.enableShowClosed = enableShowClosed;
    }

    public void setKeyOpenText(boolean key){
        this.keyOpenText = key;
    }

    public void setLimitLineNumber(int limitLineNumber) {
        // Neither relayouts nor redraws; the new limit applies on the next measure and draw.
        this.limitLineNumber = limitLineNumber;
    }

    public void setLimitLineTextViewListener(LimitLineTextViewListener limitLineTextViewListener) {
        this.textListener = limitLineTextViewListener;
    }

    public void setOpenCloseStatusListener(OpenCloseStatusListener openCloseStatusListener) {
        this.openCloseListener = openCloseStatusListener;
    }

    public void setTextColor(String color) {
        textColor = color;
        invalidate();
    }
    public void setTextLoadAndCloseColor(String color) {
        // Parsed at once, so a string that Color.parseColor cannot read throws here, unlike
        // setTextColor.
        statusPaint.setColor(Color.parseColor(color));
    }

    /**
     * 设置当前是否展开了
     */
    public void setTextOpenStatus(boolean openStatus){
        // Setting the current state again returns early; a change relayouts and redraws but does
        // not notify openCloseListener.
        if (openStatus) {
            if (isOpen) {
                return;
            }
            isOpen = true;
            requestLayout();
            invalidate();
        } else {
            if (!isOpen) {
                return;
            }
            isOpen = false;
            requestLayout();
            invalidate();
        }
    }

}
