/*
 * Builds a centered horizontal row of up to seven text labels separated by small dot views, always
 * ending with an arrow image. setData rebuilds every child from the list. Null or empty input
 * falls back to setDefaultData, which stores the title and calls setData again with a one-item
 * list. setVisibility reports only real visibility changes to the registered listener.
 * updateTextAlpha rewrites the text color of each TextView child with the given alpha.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影筛选控件顶部的标题部分
 */
public class MovieScreenTitleView extends LinearLayout {

    public MovieScreenTitleView(Context context) {
        super(context);
        init();
    }

    public MovieScreenTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieScreenTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 清空数据
     */
    public void clearData(){
        // Restores the most recently stored default title, which is "筛选条件" until setDefaultData is
        // called.
        setDefaultData(defaultTitle);
    }

    /**
     * 设置传过来的数据，最多是7条数据，如果超过七条会取前七个进行显示
     */
    public void setData(List<String> strings) {
        // setDefaultData passes a one-item list, which is never empty, so this fallback ends after
        // a single round trip.
        if (strings == null || strings.size() == 0) {
            setDefaultData(defaultTitle);
            return;
        }

        //最多显示7个
        int count = strings.size();
        if (count > 7) {
            count = 7;
        }
        // Finds the last non-empty item among the first count items, stopping at index 0; for
        // example ["A", "B", ""] gives last = 1, so no dot follows "B".
        int last = count - 1;
        while (last > 0 && TextUtils.isEmpty(strings.get(last))) {
            last--;
        }

        // Clears the previous row so that repeated calls don't add to it.
        if (getChildCount() != 0) {
            removeAllViews();
        }

        for (int i = 0; i < count; i++) {
            // An empty item gets neither a label nor a dot.
            if (TextUtils.isEmpty(strings.get(i))){
                //如果是空字符串，跳过不展示
                continue;
            }
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(getContext());

            if (i==0){
                if (!TextUtils.isEmpty(strings.get(0))){
                    textView.setTextColor(Color.parseColor("#efefef"));
                }
            }else {
                //如果不是第一条，就要设置左边距
                if (!TextUtils.isEmpty(strings.get(i-1))){
                    // The 6dp gap is added only after a non-empty item; an empty item added no
                    // views, so no gap follows it either.
                    textParams.leftMargin = AppUtil.dp2px(getContext(), 6);
                }
                textView.setTextColor(Color.parseColor("#efefef"));
            }

            textView.setText(strings.get(i));
            textView.setTextSize(15);

            addView(textView,textParams);

            // Each item except the last non-empty shown one is followed by a 3dp dot. For example,
            // three items give text, dot, text, dot, text.
            if (i != last) {
                //不是最后一个，就设置一个小点隔开
                LayoutParams params = new LayoutParams(AppUtil.dp2px(getContext(), 3), AppUtil.dp2px(getContext(), 3));
                params.leftMargin = AppUtil.dp2px(getContext(), 6);

                TextView dotTextView = new TextView(getContext());
                dotTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_dot_66ffffff));
                dotTextView.setLayoutParams(params);
                addView(dotTextView,params);
            }
        }

        // The arrow is added on every path through setData, with a 4dp gap after the last label or
        // dot.
        ImageView  imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.img_screen_condition_arrow);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.leftMargin = AppUtil.dp2px(getContext(),4);

        addView(imageView,params);
    }

    private String defaultTitle = "筛选条件";
    public void setDefaultData(String defaultTitle) {
        this.defaultTitle = defaultTitle;
        List<String> list = new ArrayList<>();
        list.add(defaultTitle);
        setData(list);
    }

    private OnVisibilityChangedListener listener;

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The old visibility is read before super changes it, so the listener fires only on a real
        // change.
        int temp = getVisibility();
        super.setVisibility(visibility);
        if (visibility != temp && listener != null) {
            listener.onVisibilityChanged(visibility);
        }
    }

    /**
     * 更新透明度
     */
    public void updateTextAlpha(float alpha){
        //如果透明度大于1，不进行方法运行
        if (alpha>1f){
            // Only values above 1 are rejected; no lower bound is checked.
            return;
        }

        // Truncates toward zero; for example 0.5 gives 127.
        int localAlpha = (int) (alpha * 255);
        int size = getChildCount();

        //等于0，说明这个控件中没有元素，不进行方法运行
        if (size == 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            View view = getChildAt(i);
            // The dot separators are also TextViews, so they get this color too, though they have
            // no text.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                //获取原文字颜色
                String colorAlpha = "#EFEFEF";
                int alpha1 = Color.alpha(Color.parseColor(colorAlpha));
                // 239, 239, 239 is the same gray as #efefef, so only the alpha changes.
                textView.setTextColor(Color.argb(localAlpha,239,239,239));
            }
        }
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visible);
    }
}
