/*
 * Shows the typed password digits: four underlines spread across the width on a dark background,
 * with each character of code drawn in red and centred above its line. setCodeText stores the text
 * and invalidates, so onDraw repaints. A null code draws only the lines, and characters past the
 * fourth are not drawn.
 */
package cn.belrafen.cinema.view.teenager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.utils.ResolutionUtil;

import com.common.view.library.croping.UtilMethod;

/**
 * 青少年模式密码输入框
 */
public class TeenagerPwdTextView extends View {

    private Paint paint;
    private Paint.FontMetrics fontMetrics;	//画笔属性
    private int boxWidth;				//框框宽度
    private int boxHeight;			//框框高度
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    String code = "";
    private Rect rect = new Rect(0, 0, 0,0);
    int cellWidth = 0;

    public TeenagerPwdTextView(Context context) {
        super(context);
        initPaint();
    }

    public TeenagerPwdTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TeenagerPwdTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public String getCodeText() {
        // Callers get an empty string instead of null.
        return code==null?"":code;
    }
    private void initPaint() {
        setBackgroundColor(Color.parseColor("#1c1c1c"));
        paint = new Paint();
        paint.setAntiAlias(true);
        paddingLeft = 10;
        paddingTop = 10;
        paddingRight = 10;
        paddingBottom = 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example: width 400 and height 100 give boxWidth 80, boxHeight 80 and cellWidth
        // 100, so line i runs at y 90 from x 10+100i to 90+100i.
        boxWidth = (getWidth() - paddingLeft * 4- paddingRight*4) / 4;  //获取宽度
        boxHeight = getHeight()-paddingBottom-paddingTop;  //获取高度
        cellWidth = getWidth() / 4;
        for (int i = 0; i < 4; i++) {
            rect.set(paddingLeft+cellWidth * i, paddingTop, paddingLeft+cellWidth * i + boxWidth, paddingTop + boxHeight);  //矩形(左上角横坐标，左上角纵坐标，右下角横坐标，右下角纵坐标)
            // 2 dp converted to pixels on every draw.
            paint.setStrokeWidth(UtilMethod.dp2px(getContext(),2.0F));  //设置边框宽度
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#333333"));
            //画下划线
            canvas.drawLine(paddingLeft+cellWidth * i, paddingTop+boxHeight, paddingLeft+cellWidth * i + boxWidth, paddingTop + boxHeight,paint);
            paint.setStyle(Paint.Style.FILL);
            //画文字
            if(code!=null&&i < code.length()){
                paint.setColor(Color.parseColor("#f42c2c"));
                // 30 sp converted to pixels so the digits scale with the text size setting.
                paint.setTextSize(ResolutionUtil.sp2px(getContext(),30.0F));
                fontMetrics = paint.getFontMetrics();
                float baselineX = cellWidth*(i+1) - cellWidth/2 - paint.measureText(code.substring(i,i+1))/2;   //X轴
                // Half the box height plus a quarter of the font's top-to-bottom span.
                float baselineY = boxHeight/2 + (fontMetrics.bottom - fontMetrics.top)/4;   //Y轴
                canvas.drawText(code.substring(i,i+1), baselineX, baselineY, paint);
            }
        }

    }


    public void setCodeText(String codeText) {
        // invalidate schedules onDraw; without it the new digits would wait for an unrelated
        // redraw.
        this.code = codeText;
        invalidate();
    }
}
