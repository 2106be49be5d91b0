/*
 * An EditText that shows its right compound drawable as a clear icon only while it contains text.
 * A text watcher calls setEditTextDrawable after every edit. setEditTextDrawable hides or restores
 * the icon through setCompoundDrawables, whose override remembers the last non-null left and right
 * drawables. A tap released on the icon area empties the field and notifies a listener. The
 * wrapped input connection turns a soft-keyboard delete into DEL key events that a listener may
 * consume. getContentText can also fall back to the hint as the field's value.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 *
 * 带有删除button的EditText,如果hasText=true则显示删除图标,点击后EditText中的所有内容清空
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * This flag is shared by all instances. getContentText sets it to true just before writing the
     * hint into the field, and this class never sets it back to false.
     */
    public static boolean setTextIsNotUse = false;

    //是否有文字，有文字时显示清空删除按钮
    private boolean hasText = false;

    //右侧显示清空按钮
    private Drawable rightDrawable;

    //左侧符号
    private Drawable leftDrawable;

    //控制是否可以点击获得焦点
    private boolean canRequestFocus = true;

    private OnRightDrawableClickListener rightClickListener;

    private OnDelKeyEventListener delKeyListener;


    /**
     * 用于保存删除按钮所在的Rectangle
     */
    private Rect rightDrawableBounds = new Rect();

    public ClearEditText(Context context) {
        super(context);
        initListeners();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    /**
     * 负责初始化清空按钮，以及对输入内容的文字变化进行监听
     */
    private void initListeners() {
        // Called once at construction, so a field that starts empty hides the right icon; after
        // that, the watcher keeps the icon in step with each edit.
        setEditTextDrawable();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEditTextDrawable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public Editable getText() {
        return super.getText();
    }

    /**
     * Returns the typed text if there is any. When the field is empty and the hint contains none
     * of the five placeholder phrases, the hint is taken as the value: the flag is set, the hint
     * is copied into the field, which also shows the clear icon through the watcher, and the hint
     * is returned. If the hint is one of the placeholders, the empty text is returned instead.
     */
    public String getContentText(){
        if (getHint() == null){
            return getText().toString();
        }
        if (super.getText()!= null && !super.getText().toString().equals("")){
           return super.getText().toString();
        } else {
            String tempString = getHint().toString();
            if (!tempString.contains("输入电影名") && !tempString.contains("进行搜索") && !tempString.contains("输入片名")
                    && !tempString.contains("输入影片名") && !tempString.contains("一起观看")){
                setTextIsNotUse = true;
                setText(getHint().toString());
                return getHint().toString();
            }
            return getText().toString();
        }
    }

    /**
     * Chooses its result the same way as getContentText, but never changes the field or the static
     * flag.
     */
    public String getContentTextForLog(){
        if (getHint() == null){
            return getText().toString();
        }
        if (super.getText()!= null && !super.getText().toString().equals("")){
            return super.getText().toString();
        } else {
            String tempString = getHint().toString();
            if (!tempString.contains("输入电影名") && !tempString.contains("进行搜索") && !tempString.contains("输入片名")
                    && !tempString.contains("输入影片名") && !tempString.contains("一起观看")){
                return getHint().toString();
            }else {
                return getText().toString();
            }
        }
    }

    /**
     * The setText(CharSequence) calls in this class, such as clearing the field and copying in the
     * hint, also pass through this overload.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        PkLog.d("debug_edit", "setText  :  " + text);
        super.setText(text, type);
    }

    /**
     * 当点击SDk退格键的事件返回
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every input connection the keyboard receives is wrapped, so delete requests from the
        // keyboard reach DeleteKeyConnection.
        return new DeleteKeyConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null arguments do not clear the remembered drawables. That lets setEditTextDrawable pass
        // null to hide the clear icon and later pass the remembered one to show it again, but it
        // also means a drawable cannot be removed for good by passing null.
        if (right != null) {
            this.rightDrawable = right;
        }

        if (left != null) {
            this.leftDrawable = left;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While focus is disabled, every touch returns false unhandled, so the field never takes
        // focus or moves its cursor from a tap.
        if (!canRequestFocus) {
            return false;
        }
        if (this.rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            rightDrawableBounds.top = 0;
            rightDrawableBounds.bottom = getHeight();
            // The hit area is the full height of the view, running from the end padding leftwards
            // by the icon width plus the drawable padding. Example: width 600, end padding 20,
            // drawable padding 10 and icon width 40 give an area from x 530 to 580.
            rightDrawableBounds.left = getWidth() - getPaddingEnd() - getCompoundDrawablePadding() - rightDrawable.getIntrinsicWidth();
            rightDrawableBounds.right = getWidth() - getPaddingEnd();
            boolean tappedX = rightDrawableBounds.contains((int) event.getX(), (int) event.getY());
            if (tappedX && hasText) {
                // Clearing the text fires the watcher, which hides the icon again.
                setText("");
                if (rightClickListener != null) {
                    rightClickListener.onRightDrawableClick();
                }
                // Turning the release into a cancel makes the base class treat it as an aborted
                // gesture, not as a tap on the text.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCanRequestFocus(boolean canRequestFocus) {
        this.canRequestFocus = canRequestFocus;
    }


    /**
     * 根据是否有文字设置显示的图标
     *
     */
    public void setEditTextDrawable() {
            if (getText().toString().length() == 0) {
                hasText = false;
                setCompoundDrawables(leftDrawable, null, null, null);
            } else {
                hasText = true;
                setCompoundDrawables(leftDrawable, null, rightDrawable, null);
            }
    }


    public void setOnRightDrawableClickListener(OnRightDrawableClickListener listener) {
        rightClickListener = listener;
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyListener = delKeyEventListener;
    }

    public static interface OnRightDrawableClickListener {
        void onRightDrawableClick();
    }

    public static interface OnDelKeyEventListener {
        /**
         * 当点击SDk退格键返回，true则事件不再继续分发(已经在内部删除事件分发，)，false则事件正常分发
         */
        boolean onDeleteClick();
    }


    /**
     * 用于处理重写edittext的退格键
     */
    private class DeleteKeyConnection extends InputConnectionWrapper {
        public DeleteKeyConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteSurroundingText(1, 0) 作为退格键处理
            if (beforeLength == 1 && afterLength == 0) {
                // A single-character delete is sent as a DEL key down followed by an up, and the
                // result is true only if both succeed. Because && short-circuits, the up is not
                // sent when the down fails.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the DEL key-down is offered to the listener. If the listener returns true, that
            // down is swallowed, but the matching up still passes through.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyListener != null) {
                    if (delKeyListener.onDeleteClick()) {
                        return true;
                    }
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
