/*
 * Draws plain text over a limited number of lines, with one tap target that expands the text and
 * another that collapses it. onMeasure sets the height from computeLineCount, onSizeChanged stores
 * the width that onDraw breaks lines against, and onDraw records where the expand and collapse
 * labels were drawn in openTextRect and closeTextRect. When the finger lifts, onTouchEvent
 * hit-tests those rectangles, flips the open flag and requests layout and redraw so the height and
 * lines are recomputed, then notifies the listeners. Taps outside both labels go to the content
 * listener.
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

public class LimitLineTextView extends View {
	private static final String TAG = "LimitLineTextViewTag";
	int viewHeight;
	int viewWidth;
	Paint textPaint;
	Paint actionPaint;
	/**
	 * Vertical distance between baselines. init replaces this default with the paint's font
	 * spacing plus 2 dp.
	 */
	float lineHeight = 50f;
	String content = "";

	/**
	 * Drawn at the right end of the last collapsed line. Its bounds are measured once in init.
	 */
	String openText = "...展开";
	Rect openTextBounds = new Rect();
	int openTextWidth;
	int openTextHeight;
	Rect openTextRect = new Rect();

	String closeText = "收起";
	Rect closeTextBounds = new Rect();
	int closeTextWidth;
	int closeTextHeight;
	Rect closeTextRect = new Rect();

	/**
	 * Scratch output for breakText, overwritten by each call that uses it.
	 */
	float[] measuredWidths = new float[1];
	private int limitLineNumber = 2;
	private boolean open = false;
	private int visibleLineCount;
	private boolean enableShowClosed = true;
	private String textColorValue;
	/**
	 * 设置 展开收起 的样式，true为文字形式的链接样式，默认为false
	 */
	private boolean textLinkStyle = false;
	private boolean keyOpenText = true;

	/**
	 * @param mesaureTextWidth
	 *            要计算可见行数的文本内容宽度，记得设置paint的textSize属性
	 * @return 这段文本所占的可见行数，每行宽度为mesaureTextWidth
	 */
	private int computeLineCount(int mesaureTextWidth) {
		// Returns 0 when the text needs more than 200 lines. onMeasure turns that into a height of
		// only 0.4 line.
		int maxLines = 200;
		int drawOffset = 0;
		// The collapse label is appended so that the count leaves room for it on the last expanded
		// line.
		String drawContent = content + "收起";

		for (int i = 0; i < maxLines; i++) {
			float[] measuredWidth = new float[1];

			int breakCount = textPaint.breakText(drawContent, drawOffset, drawContent.length(), true, mesaureTextWidth,
					measuredWidth);

			drawOffset += breakCount;
			// Counting stops at the first line narrower than the width less the collapse label, or
			// at the end of the text. Example: width 1000 and label 60, so a line measuring 900
			// ends the count and the label fits after it.
			if (measuredWidth[0] < mesaureTextWidth - closeTextWidth || drawOffset == drawContent.length()) {

				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * True only when each of the first limitLineNumber lines is filled to within one 宽 glyph of
	 * the view width. onDraw then draws the collapsed form with the expand label.
	 */
	private boolean isTextFitInLines() {
		int drawOffset = 0;
		int breakCount = textPaint.breakText(content, true, viewWidth, measuredWidths);
		if (measuredWidths[0] < viewWidth - textPaint.measureText("宽")) {
			return false;
		}
		drawOffset += breakCount;

		for (int i = 1; i < limitLineNumber; i++) {
			breakCount = textPaint.breakText(content, drawOffset, content.length(), true, viewWidth, measuredWidths);

			// A breakCount of 0 means the text ended before this line.
			if (measuredWidths[0] < viewWidth - textPaint.measureText("宽") || breakCount == 0) {
				return false;
			}
			drawOffset += breakCount;
		}
		return true;
	}

	public LimitLineTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		// textColorValue is still null here, so init picks the default colour. onDraw reapplies
		// the colour on every frame.
		init();
	}

	/**
	 * Extra pixels on every side of a label rectangle that still count as a hit.
	 */
	int touchSlop = 20;

	private boolean isTouchInRect(MotionEvent ev, Rect r) {
		if (ev.getX() > r.left - touchSlop && ev.getX() < r.right + touchSlop && ev.getY() > r.top - touchSlop
				&& ev.getY() < r.bottom + touchSlop) {
			return true;
		}
		return false;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitLineTextView);
		// Reads the first attribute of the LimitLineTextView styleable by index, defaulting to
		// false.
		textLinkStyle = typedArray.getBoolean(0, false);
		typedArray.recycle();
	}

	public void init() {
		setClickable(true);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		if (TextUtils.isEmpty(textColorValue)) {
			textPaint.setColor(Color.parseColor("#efefef"));
		} else {
			textPaint.setColor(Color.parseColor(textColorValue));
		}
		textPaint.setTextSize(ResolutionUtil.sp2px(getContext(), 15f));

		actionPaint = new Paint();
		actionPaint.setAntiAlias(true);
		actionPaint.setTextSize(ResolutionUtil.sp2px(getContext(), 15f));

		// Label sizes are measured with textPaint but the labels are drawn with actionPaint. Both
		// use the same 15 sp size, which keeps these widths valid.
		textPaint.getTextBounds(openText, 0, openText.length(), openTextBounds);
		openTextWidth = openTextBounds.right - openTextBounds.left;
		openTextHeight = openTextBounds.bottom - openTextBounds.top;

		textPaint.getTextBounds(closeText, 0, closeText.length(), closeTextBounds);
		closeTextWidth = closeTextBounds.right - closeTextBounds.left;
		closeTextHeight = closeTextBounds.bottom - closeTextBounds.top;

		lineHeight = textPaint.getFontSpacing() + AppUtil.dp2px(getContext(), 2f);

	}

	/**
	 * 文字内容处于展开状态
	 */
	public boolean isOpenText() {
		return open;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (content == null || content.equals("")) {
			return;
		}
		// The colour is reapplied on each draw so setTextColor takes effect. A string that cannot
		// be parsed falls back to the default instead of throwing.
		if (TextUtils.isEmpty(textColorValue)) {
			textPaint.setColor(Color.parseColor("#efefef"));
		} else {
			try {
				textPaint.setColor(Color.parseColor(textColorValue));
			} catch (Exception e) {
				e.printStackTrace();
				textPaint.setColor(Color.parseColor("#efefef"));
			}

		}
		int drawOffset;
		int breakCount;
		// breakCount starts as the length of the first full-width line, and each branch below
		// advances it line by line.
		breakCount = textPaint.breakText(content, true, viewWidth, measuredWidths);
		textPaint.breakText(openText, true, viewWidth, measuredWidths);

		drawOffset = 0;
		// Expanded: draws every line counted by computeLineCount, with the last line holding the
		// rest of the text. The baseline of line i is at (i + 1) * lineHeight.
		if (open) {
			visibleLineCount = computeLineCount(viewWidth);

			for (int i = 0; i < visibleLineCount; i++) {
				if (i < visibleLineCount - 1) {
					canvas.drawText(content, drawOffset, drawOffset + breakCount, 0, lineHeight + lineHeight * i,
							textPaint);
					drawOffset += breakCount;
					float[] fs = new float[1];
					breakCount = textPaint.breakText(content, drawOffset, content.length(), true, viewWidth, fs);
				} else {
					canvas.drawText(content, drawOffset, content.length(), 0, lineHeight + lineHeight * i, textPaint);
					// The collapse label appears only when the expanded text spans at least
					// limitLineNumber lines and showing it is enabled.
					if (visibleLineCount > limitLineNumber - 1 && enableShowClosed) {
						// Link style places the label right after the last character; otherwise it
						// is right-aligned. closeTextRect is updated either way for hit testing.
						if (textLinkStyle) {
							float closeX = textPaint.measureText(content, drawOffset, content.length());
							canvas.drawText(closeText, closeX,
									lineHeight + lineHeight * i, actionPaint);
							closeTextRect.right = (int) (closeTextWidth + closeX);
							closeTextRect.left = (int) closeX;
						} else {
							canvas.drawText(closeText, viewWidth - closeTextWidth, lineHeight + lineHeight * i,
									actionPaint);
							closeTextRect.right = viewWidth;
							closeTextRect.left = closeTextRect.right - closeTextWidth;
						}
						closeTextRect.top = (int) (i * lineHeight + lineHeight) - closeTextHeight;
						closeTextRect.bottom = (int) (i * lineHeight + lineHeight);
					}
				}
			}
			return;
		}

		// Collapsed with overflow: the last line is broken against the width less the expand label
		// so the label fits at its right end. openTextRect records where the label was drawn.
		if (isTextFitInLines()) {
			for (int i = 0; i < limitLineNumber; i++) {
				if (i < limitLineNumber - 1) {
					canvas.drawText(content, drawOffset, drawOffset + breakCount, 0, lineHeight + lineHeight * i,
							textPaint);
					drawOffset += breakCount;
					float[] fs = new float[1];
					breakCount = textPaint.breakText(content, drawOffset, content.length(), true, viewWidth, fs);
				} else {
					float[] fs = new float[1];
					int lastBreakCount = textPaint.breakText(content, drawOffset, content.length(), true, viewWidth
							- openTextWidth, fs);
					canvas.drawText(content, drawOffset, drawOffset + lastBreakCount, 0, lineHeight + lineHeight * i,
							textPaint);
					canvas.drawText(openText, viewWidth - openTextWidth, lineHeight + lineHeight * i, actionPaint);
					openTextRect.left = viewWidth - openTextWidth;
					openTextRect.top = (int) (i * lineHeight + lineHeight) - openTextHeight;
					openTextRect.right = viewWidth;
					openTextRect.bottom = (int) (i * lineHeight + lineHeight);
				}
			}
			return;
		}

		// Collapsed text that fits: draws up to limitLineNumber lines and stops when the text runs
		// out. addClosedDraw makes sure the final remainder is drawn once.
		boolean addClosedDraw = false;
		for (int i = 0; i < limitLineNumber; i++) {

			if (drawOffset + breakCount < content.length()) {
				canvas.drawText(content, drawOffset, drawOffset + breakCount, 0, lineHeight + lineHeight * i, textPaint);
				drawOffset += breakCount;

				if (drawOffset == content.length()) {
					break;
				}
				float[] fs = new float[1];
				breakCount = textPaint.breakText(content, drawOffset, content.length(), true, viewWidth, fs);
			} else if (!addClosedDraw) {
				canvas.drawText(content, drawOffset, content.length(), 0, lineHeight + lineHeight * i, textPaint);
				addClosedDraw = true;
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure runs first so that getMeasuredWidth below holds the width from the
		// parent's spec.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int lineCount = computeLineCount(getMeasuredWidth());

		float height;
		if (open) {
			// Height is the line count plus two fifths of a line. Example: lineHeight 50 and 3
			// lines give 150 + 50 - 30 = 170 pixels before padding.
			height = (lineCount * lineHeight + lineHeight - (lineHeight / 5f * 3));
		} else {
			// The collapsed height is capped at limitLineNumber lines.
			if (lineCount >= limitLineNumber) {
				height = (limitLineNumber * lineHeight + lineHeight - (lineHeight / 5f * 3));
			} else {
				height = (lineCount * lineHeight + lineHeight - (lineHeight / 5f * 3));
			}
		}

		height = height + getPaddingTop() + getPaddingBottom();
		// The width is taken from the spec as given, whatever its mode.
		setMeasuredDimension(sizeWidth, (int) height);
		viewHeight = (int) height;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// onDraw breaks lines against this width, not against the width used in onMeasure.
		viewWidth = getWidth();
		viewHeight = getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only finger lift is handled here. Down and move go to the default handling, which for a
		// clickable view keeps the gesture coming.
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// The expand label counts only while collapsed. With keyOpenText false, the tap is
			// reported to the listener instead of expanding.
			if (!open && isTouchInRect(event, openTextRect)) {
				if (keyOpenText) {
					open = true;
					requestLayout();
					invalidate();
					if (openCloseListener != null) {
						openCloseListener.open();
					}
				} else {
					if (contentListener != null) {
						contentListener.clickOpenText();
					}
				}
				return true;
			} else if (isTouchInRect(event, closeTextRect)) {
				open = false;
				requestLayout();
				invalidate();
				if (openCloseListener != null) {
					openCloseListener.close();
				}
				return true;
			} else {
				if (contentListener != null) {
					contentListener.clickContent();
					return true;
				}
			}
		}

		return super.onTouchEvent(event);
	}

	public void setContent(String text) {
		content = text;
		// Layout is requested because the line count, and so the height, depends on the content.
		requestLayout();
		invalidate();
	}

	/**
	 * 设置展开状态下是否显示收起按钮
	 */
	public void setEnableShowClosed(boolean flag) {
		this.enableShowClosed = flag;
	}

	/**
	 * 为true时点击展开直接展开文字，否则回调clickOpenText
	 */
	public void setKeyOpenText(boolean keyOpenText) {
		this.keyOpenText = keyOpenText;
	}

	public void setLimitLineNumber(int n) {
		// Takes effect at the next measure and draw.
		limitLineNumber = n;
	}

	public void setLimitLineTextViewListener(LimitLineTextViewListener l) {
		this.contentListener = l;
	}

	public void setOpenCloseStatusListener(OpenCloseStatusListener l) {
		this.openCloseListener = l;
	}

	private LimitLineTextViewListener contentListener;
	private OpenCloseStatusListener openCloseListener;

	public void setTextColor(String color) {
		textColorValue = color;
		// Only a redraw is needed because onDraw reapplies the colour string each time.
		invalidate();
	}

	public void setTextLoadAndCloseColor(String color) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
		// colour applies to both labels.
		actionPaint.setColor(Color.parseColor(color));
	}

	/**
	 * 设置展开或收起状态，不会执行回调
	 * 
	 * @param open
	 *            true为展开状态，false为收起状态
	 */
	public void setTextOpenStatus(boolean open) {
		// Nothing happens if the state is unchanged, so no extra layout pass is made.
		if (open) {
			if (this.open) {
				return;
			}
			this.open = true;
			requestLayout();
			invalidate();
		} else {
			if (!this.open) {
				return;
			}
			this.open = false;
			requestLayout();
			invalidate();
		}
	}

	public interface LimitLineTextViewListener {
		public void clickContent();

		public void clickOpenText();
	}

	public interface OpenCloseStatusListener {
		public void close();

		public void open();
	}

}
