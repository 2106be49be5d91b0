/*
 * Lays out at most the first seven strings as a horizontal row of text labels separated by small
 * dots, skipping empty strings. The first label is green and later ones are gray. Each setData
 * call rebuilds the row from scratch.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.List;

/**
 * explain：电影类型
 */
public class BaseRenewItemMovieTypeView extends LinearLayout {
    public BaseRenewItemMovieTypeView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
    public void setData(List<String> strs){
        if(strs == null || strs.size() == 0){
            return;
        }
        // Only the first seven entries are considered. last becomes the index of the final
        // non-empty one among them, stopping at 0, and it decides where dots stop.
        int movieCount = strs.size()>7?7:strs.size();
        int last = movieCount - 1;
        while (last > 0 && TextUtils.isEmpty(strs.get(last))) {
            last--;
        }
        // Clearing old children keeps repeated setData calls from appending duplicates. A null or
        // empty list returns earlier and leaves the previous row shown.
        if(getChildCount() != 0){
            removeAllViews();
        }
        for(int i = 0 ; i < movieCount;i++){
            if(!TextUtils.isEmpty(strs.get(i))){
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(getContext());
                if (i != 0){
                    // The 6 dp left margin is given only when the entry just before is non-empty.
                    // For ["A", "", "B"], B gets no margin and follows A's dot directly, and B
                    // gets no dot since index 2 is last.
                    if (!TextUtils.isEmpty(strs.get(i-1))) {
                        layoutParams.leftMargin = AppUtil.dp2px(getContext(),6);
                    }
                    textView.setTextColor(Color.parseColor("#9f9f9f"));
                }else{
                    if(!TextUtils.isEmpty(strs.get(0))){
                        textView.setTextColor(Color.parseColor("#00ff00"));
                    }
                }
                textView.setText(strs.get(i));
                // setTextSize with a bare number uses sp units.
                textView.setTextSize(13);
                addView(textView,layoutParams);
                // A 3 dp dot is added after each shown entry except the last non-empty one.
                if(i != last){
                    LayoutParams params = new LayoutParams(AppUtil.dp2px(getContext(),3),AppUtil.dp2px(getContext(),3));
                    params.leftMargin = AppUtil.dp2px(getContext(),6);
                    TextView textSymbol = new TextView(getContext());
                    textSymbol.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.circle_dot_66ffffff));
                    textSymbol.setLayoutParams(params);
                    addView(textSymbol,params);
                }
            }
        }
    }

    public BaseRenewItemMovieTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseRenewItemMovieTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
