/*
 * A view with a circular shape background that update() can restyle. It sets a 4 px stroke in one
 * colour for gender "1" and another colour for any other non-empty value except "0", and returns
 * itself so calls can be chained.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;

/**
 * 首页每日一荐推荐的圈
 */
public class CircleFrame extends View {

    public CircleFrame(Context context) {
        super(context);
        initView();
    }

    public CircleFrame(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleFrame(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_home_daily));
    }

    public CircleFrame update(String gender) {
        // null, empty and "0" leave the background as it is. Once a stroke has been set, these
        // values do not reset it.
        if (!TextUtils.isEmpty(gender) && !"0".equals(gender)) {
            // mutate() keeps the stroke change from affecting other views that use the same
            // drawable resource. The cast needs that resource to be a shape drawable.
            GradientDrawable background = (GradientDrawable) getBackground().mutate();
            if (gender.equals("1")) {
                background.setStroke(4, Color.parseColor("#7dbeff"));
            } else {
                background.setStroke(4, Color.parseColor("#ff64a2"));
            }
        }
        return this;
    }

}
