/*
 * A like button that inflates an icon and a count label into itself and reports clicks to a single
 * listener. A click only asks to select or cancel, based on the stored state. The owner then
 * decides and calls setSelect to change the state and icon, and setText to update the count.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;

/**
* 点赞的按钮
*/
public class ClickLikeButton extends RelativeLayout implements View.OnClickListener{

    private ImageView likeIcon;
    private TextView likeNumber;
    private ClickLikeChangeListener clickLikeListener;
    /**
     * Only setSelect changes this. A click reads it but never flips it, so the icon and the next
     * callback stay the same until the owner calls setSelect.
     */
    private boolean isSelect = false;

    public ClickLikeButton(Context context) {
        super(context);
        init();
    }

    public ClickLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickLikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.click_movie_like_layout, this);

        likeIcon = (ImageView) findViewById(R.id.iv_movie_like);
        likeNumber = (TextView) findViewById(R.id.tv_like_number);

        // The whole compound view takes clicks, not only the icon.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A selected button asks to cancel and an unselected one asks to select. With no listener
        // set, a click does nothing.
        if(isSelect){
            if(clickLikeListener != null){
                clickLikeListener.clickLikeCancel();
            }
        }else{
            if(clickLikeListener != null){
                clickLikeListener.clickLikeSelect();
            }
        }
    }

    public interface ClickLikeChangeListener{
        public void clickLikeSelect();
        public void clickLikeCancel();
    }

    public void setClickLikeChangeListener(ClickLikeChangeListener clickLikeChangeListener){
        this.clickLikeListener = clickLikeChangeListener;
    }

    public void setSelect(boolean select){
        this.isSelect = select;
        if(select){
            likeIcon.setImageResource(R.drawable.icon_select_like);
        }else{
            likeIcon.setImageResource(R.drawable.icon_no_select_like);

        }
    }

    public void setText(String text){
        likeNumber.setText(text);
    }
}
