/*
 * Text view that first does its normal drawing, then logs the line count and each line's width. It
 * then paints one fixed extra string where the last line ends, using its own Paint whose size and
 * colour are reset on every draw.
 */
package cn.belrafen.cinema.notice.widget.row;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ResolutionUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class ChatRowToTextView extends AppCompatTextView {

    private static final String TAG = ChatRowToTextView.class.getSimpleName();

    private String text;
    private Paint paint;

    public ChatRowToTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public ChatRowToTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ChatRowToTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setTextSize(ResolutionUtil.sp2px(getContext(),15));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_efefef));
        int lineNums = getLineCount();
        PkLog.d(TAG, "一共 " + lineNums + " 行");
        // getLineCount is 0 when there is no layout yet, so this return also keeps the getLayout
        // calls below from running without one.
        if (lineNums == 0) {
            return;
        }

        for (int i = 0; i < lineNums; i++) {
            float lineWidth = getLayout().getLineWidth(i);
            PkLog.d(TAG, "第 " + i + "行 宽度 " + lineWidth);
        }

        float lastLineWidth = getLayout().getLineWidth(lineNums-1);
        PkLog.d(TAG, "最后一行宽度 " + lastLineWidth);
        canvas.drawText(" lastLineWidth = ", lastLineWidth, getLayout().getLineBottom(lineNums-1), paint);
    }
}
