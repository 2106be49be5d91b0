/*
 * A black vertical bar, inflated from a layout that holds a select-all label and a delete label.
 * Each label forwards its tap to one registered AllSelectBottomDeleteViewListener. Callers set the
 * listener, may relabel the left item, and toggle whether delete is enabled.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;

/**
 * explain：全部选择，删除
 */
public class AllSelectBottomDeleteView extends LinearLayout implements View.OnClickListener {
    private TextView deleteView,selectAllView;
    public AllSelectBottomDeleteView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Shared by all three constructors. Inflating with this as the root attaches the layout's
     * children here, which is why findViewById finds both labels right after.
     */
    private void initViews(){
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        LayoutInflater.from(getContext()).inflate(R.layout.all_select_delete_bottom_view_layout,this);
        selectAllView = findViewById(R.id.tv_all_select);
        deleteView = findViewById(R.id.tv_delete);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }
    /**
     * A disabled delete label does not handle taps, so delete() is not sent while it is disabled.
     */
    public void isDeleteEnable(boolean isEnable){
        deleteView.setEnabled(isEnable);
    }

    @Override
    public void onClick(View view) {
        // Routes the tap by view id. Taps that arrive before a listener is set are dropped.
        switch (view.getId()){
            case R.id.tv_all_select:
                if(listener != null){
                    listener.allSelect();
                }
                break;
            case R.id.tv_delete:
                if(listener != null){
                    listener.delete();
                }
                break;
        }
    }

    /**
     * Holds one listener at a time. A later setter call replaces it, and passing null stops
     * callbacks.
     */
    private AllSelectBottomDeleteViewListener listener;
    public void setAllSelectBottomDeleteViewListener(AllSelectBottomDeleteViewListener allSelectBottomDeleteViewListener){
        listener = allSelectBottomDeleteViewListener;
    }
    public interface  AllSelectBottomDeleteViewListener{
        void delete();
        void allSelect();
    }
    public void setLeftText(String leftText){
        selectAllView.setText(leftText);
    }

    public AllSelectBottomDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AllSelectBottomDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
