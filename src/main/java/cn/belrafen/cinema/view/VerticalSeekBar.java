package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An upright seek bar from 0 (bottom) to 100 (top). A drag moves it and is told to the
 * {@link StartAndStopListener}: its start, each change, and its end.
 */
public class VerticalSeekBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private StartAndStopListener listener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartAndStopListener(StartAndStopListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(MAX, value));
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onChanging(this, progress, fromUser);
        }
    }

    private float thumbRadius() {
        return Math.min(getWidth() / 2f, 8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float cx = getWidth() / 2f;
        float trackHalf = 2 * getResources().getDisplayMetrics().density;
        float top = getPaddingTop() + r;
        float bottom = getHeight() - getPaddingBottom() - r;
        float y = bottom - (bottom - top) * progress / MAX;
        paint.setColor(Color.parseColor("#4DFFFFFF"));
        rect.set(cx - trackHalf, top, cx + trackHalf, bottom);
        canvas.drawRoundRect(rect, trackHalf, trackHalf, paint);
        paint.setColor(Color.WHITE);
        rect.set(cx - trackHalf, y, cx + trackHalf, bottom);
        canvas.drawRoundRect(rect, trackHalf, trackHalf, paint);
        canvas.drawCircle(cx, y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.startChange(this);
                }
                trackTouch(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTouch(event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.stopChange(this, progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(float y) {
        float r = thumbRadius();
        float top = getPaddingTop() + r;
        float bottom = getHeight() - getPaddingBottom() - r;
        if (bottom <= top) {
            return;
        }
        setProgress(Math.round((bottom - y) / (bottom - top) * MAX), true);
    }

    public interface StartAndStopListener {
        void startChange(VerticalSeekBar seekbar);

        void onChanging(VerticalSeekBar seekbar, int progress, boolean fromUser);

        void stopChange(VerticalSeekBar seekbar, int progress);
    }
}
