/*
 * Draws four outlined boxes across its width, with one character centred in each of the first
 * password.length() boxes. initPaint fills the buffer with four fixed characters, and the class
 * itself never changes them, so the same four are drawn each time.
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

/**
 * 青少年模式密码输入框
 */
public class TeenagerPasswordView extends View {

    private Paint paint;
    private Paint.FontMetrics fontMetrics;	//画笔属性
    private int boxWidth;				//框框宽度
    private int boxHeight;			//框框高度
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
   StringBuffer password = new StringBuffer();
    private Rect rect = new Rect(0, 0, 0,0);
    int cellWidth = 0;

    public TeenagerPasswordView(Context context) {
        super(context);
        initPaint();
    }

    public TeenagerPasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TeenagerPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Fixed 10 px insets, separate from the view's own padding attributes.
        paddingLeft = 10;
        paddingTop = 10;
        paddingRight = 10;
        paddingBottom = 10;
        password.append("1");
        password.append("2");
        password.append("3");
        password.append("4");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example: width 400 gives boxWidth (400-40-40)/4 = 80 and cellWidth 100, so box i
        // spans x from 10+100i to 90+100i.
        boxWidth = (getWidth() - paddingLeft * 4- paddingRight*4) / 4;  //获取宽度
        boxHeight = getHeight()-paddingBottom-paddingTop;  //获取高度
        cellWidth = getWidth() / 4;
        for (int i = 0; i < 4; i++) {
            rect.set(paddingLeft+cellWidth * i, paddingTop, paddingLeft+cellWidth * i + boxWidth, paddingTop + boxHeight);  //矩形(左上角横坐标，左上角纵坐标，右下角横坐标，右下角纵坐标)
            // Stroke settings are set again on each pass because the fill and text settings below
            // change the same paint.
            paint.setStrokeWidth(2);  //设置边框宽度
            paint.setStyle(Paint.Style.STROKE);  //设置画笔的样式为空心矩形
            paint.setColor(Color.parseColor("#666666"));
            //画空心矩形
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            //画文字
              if(i<password.length()){
                paint.setColor(Color.parseColor("#dbd1de"));
                paint.setTextSize(48);
                fontMetrics = paint.getFontMetrics();
                // The cell centre cellWidth*(i+1)-cellWidth/2 minus half the glyph width; with
                // cellWidth 100, the glyph in box 1 is centred on x 150.
                float baselineX = cellWidth*(i+1) - cellWidth/2 - paint.measureText(password.substring(i,i+1))/2;   //X轴
                // Half the box height, using integer division, plus half the font's top-to-bottom
                // span.
                float baselineY = boxHeight/2 + (fontMetrics.bottom - fontMetrics.top)/2;   //Y轴
                canvas.drawText(password.substring(i,i+1), baselineX, baselineY, paint);
              }
        }

    }
}
