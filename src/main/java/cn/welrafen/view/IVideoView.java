/*
 * A VideoView that lets the normal measurement run, then replaces the size it computed with the
 * size the parent's measure specs allow, and prints both values to standard output.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class IVideoView extends VideoView {

    public IVideoView(Context context) {
        super(context);
    }

    public IVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取自定义控件宽度
        int width = getDefaultSize(0, widthMeasureSpec);
        //获取自定义控件高度
        int height = getDefaultSize(0, heightMeasureSpec);
        // With a default of 0, a spec in UNSPECIFIED mode gives 0, while AT_MOST and EXACTLY give
        // the spec's own size.
        setMeasuredDimension(width, height);
        System.out.println("======onMeasure===width===" + width);
        System.out.println("======onMeasure===height===" + height);
    }
}
