/*
 * An ImageView that works as a two-state checkbox. Each click flips the checked state, swaps the
 * image between the selected and unselected drawables read from XML attributes, and reports the
 * new state to an optional listener. The constructors apply neither drawable, so until the first
 * setChecked the view shows whatever image its layout gave it.
 */
package cn.welrafen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.R;

/**
 * 可以自定义选中和不选中状态 的checkBox
 */

public class CheckBoxBelrafen extends ImageView implements View.OnClickListener {

    /**
     * 是否选中
     */
    private boolean checked = false;
    /**
     * Drawable ids from the selected_res and un_selected_res attributes; they stay 0 when the
     * attribute is missing or the view is built in code without attributes.
     */
    private int selectedRes = 0;
    private int unselectedRes = 0;
    private OnStatusChangeListener statusListener;

    public interface OnStatusChangeListener {
        void onStatusChange(boolean isChecked);
    }


    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public CheckBoxBelrafen(Context context) {
        this(context, null);
    }

    public CheckBoxBelrafen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxBelrafen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before the click handler is installed.
        readAttributes(context, attrs);
        setupClickListener(context, attrs, defStyleAttr);
    }

    /**
     * 设置选择框 点击监听事件
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void setupClickListener(Context context, AttributeSet attrs, int defStyleAttr) {
        setOnClickListener(this);
    }


    /**
     * 读取自定义属性
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxBelrafen);
            selectedRes = typedArray.getResourceId(R.styleable.CheckBoxBelrafen_selected_res, 0);
            unselectedRes = typedArray.getResourceId(R.styleable.CheckBoxBelrafen_un_selected_res, 0);
            // Releases the TypedArray once both ids have been read.
            typedArray.recycle();
        }
    }

    /**
     * get checked
     *
     * @return
     */
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View view) {
        // A click toggles the state through setChecked, so the image and the listener follow.
        setChecked(!checked);
    }


    /**
     * Updates the field and the image. The listener is told on every call, including calls from
     * code and calls that set the same value again.
     */
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
        if (checked) {
            setCheckedState();
        } else {
            setUnCheckedState();
        }

        if (statusListener != null) {
            statusListener.onStatusChange(checked);
        }
    }

    /**
     * Changes only the image, not checked, so calling it directly can leave the image and
     * isChecked out of step.
     */
    public void setCheckedState() {
        setImageResource(selectedRes);
    }


    public void setUnCheckedState() {
        setImageResource(unselectedRes);
    }
}
