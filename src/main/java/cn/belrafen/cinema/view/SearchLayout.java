/*
 * Builds a search bar from the search_layout resource: an EditText with a leading search icon, a
 * clear icon and a button, styled from the SearchLayout attributes. Construction runs
 * initAttributes, inflation, findViews, applyStyle and bindListeners in that order and ends
 * collapsed, with a zero-width button and an EditText that cannot take focus. Tapping the
 * container labels the button with the cancel text and calls changeLayout(true), which animates
 * the ConstraintSet change, gives the button 50 dp, focuses the EditText and shows the keyboard.
 * Text changes toggle the clear icon and reach OnSearchListener; a button tap reports the trimmed
 * input, and a cancel label also collapses the bar and empties the text.
 */
package cn.belrafen.cinema.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.AppUtil;

public class SearchLayout extends LinearLayout {
    private int drawableSize = 0;
    private Drawable background;
    private Drawable searchIcon;
    private int backgroundColor;
    private ConstraintLayout container;
    /**
     * Snapshot of the container's constraints taken in applyStyle; changeLayout edits the EditText
     * width in it and reapplies it.
     */
    private ConstraintSet constraintSet;
    private int buttonTextColor;// 点击搜索和取消按钮的字体颜色
    private int buttonTextSize;
    private EditText editText;
    private String hint = "搜索";
    private String cancelText = "取消";
    private String searchText = "搜索";
    private int textColor;
    private int textSize;
    private int hintColor;
    private boolean singleLine;
    private int drawablePadding;
    private int layoutHeight;
    private Button searchButton;
    private int paddingAll;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int editPaddingAll;
    private int editPaddingLeft;
    private int editPaddingTop;
    private int editPaddingRight;
    private int editPaddingBottom;
    private ImageView clearButton;
    private int buttonWidth;
    /**
     * -1 means unset: no IME options are applied and no editor-action listener is attached.
     */
    private int imeOptions;

    private OnSearchListener searchListener;
    private OnEditorActionListener editorActionListener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    private void bindEditorAction() {
        // The lambda reads editorActionListener when an action fires, so that listener may be set
        // before or after this binding; a later call through setImeOptions replaces the previous
        // TextView listener.
        if (imeOptions != -1) {
            // The EditText's own handling continues unless editorActionListener returns true.
            editText.setOnEditorActionListener((v, actionId, event) -> {
                if (editorActionListener != null) {
                    return editorActionListener.onEditorAction(v, actionId, event);
                }

                return false;
            });
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchLayout,
                defStyleAttr, 0);
        // Attributes are read by raw styleable index; getDimensionPixelSize returns its fallback
        // unchanged, so defaults such as 28 or 70 are pixels, not dp.
        background = array.getDrawable(23);
        searchIcon = array.getDrawable(11);
        drawableSize = array.getDimensionPixelSize(12, 0);
        backgroundColor = array.getColor(0,
                Color.parseColor("#FFFFFF"));
        // -1 marks a missing all-sides value; applyStyle then uses the four single-side values.
        paddingAll = array.getDimensionPixelSize(17, -1);
        paddingLeft = array.getDimensionPixelSize(19, 0);
        paddingTop = array.getDimensionPixelSize(21, 0);
        paddingRight = array.getDimensionPixelSize(20, 0);
        paddingBottom = array.getDimensionPixelSize(18
                , 0);
        editPaddingAll = array.getDimensionPixelSize(6, -1);
        editPaddingLeft = array.getDimensionPixelSize(8, 10);
        editPaddingTop = array.getDimensionPixelSize(10, 10);
        editPaddingRight = array.getDimensionPixelSize(9
                , 10);
        editPaddingBottom = array.getDimensionPixelSize(7
                , 10);
        textColor = array.getColor(24, Color.parseColor
                ("#313131"));
        textSize = array.getDimensionPixelSize(26, 28);
        hintColor = array.getColor(25, Color.parseColor
                ("#9a9a9c"));
        singleLine = array.getBoolean(22, true);
        hint = array.getString(15);
        drawablePadding = array.getDimensionPixelSize(13, 10);
        layoutHeight = array.getDimensionPixelSize(14, 70);
        buttonTextColor = array.getColor(1, Color
                .parseColor("#313131"));
        buttonTextSize = array.getDimensionPixelSize(3,
                28);
        cancelText = array.getString(2);
        searchText = array.getString(4);
        imeOptions = array.getInt(16, -1);
        buttonWidth = array.getDimensionPixelSize(5, 90);

        // Absent attributes give null from getDrawable and getString, so bundled drawables and the
        // built-in texts fill in.
        if (background == null) {
            background = ContextCompat.getDrawable(context, R.drawable.bg_search_location);
        }

        if (searchIcon == null) {
            searchIcon = ContextCompat.getDrawable(context, R.drawable.icon_btn_search);
        }

        if (TextUtils.isEmpty(hint)) {
            hint = "搜索";
        }

        if (TextUtils.isEmpty(cancelText)) {
            cancelText = "取消";
        }

        if (TextUtils.isEmpty(searchText)) {
            searchText = "搜索";
        }

        array.recycle();

        // Attaches to this layout so findViewById below finds the inflated children; findViews
        // then continues the styling and binding chain.
        LayoutInflater.from(context).inflate(R.layout.search_layout, this, true);
        findViews();
    }

    private void bindListeners() {
        editText.setOnClickListener(this::onEditTextClick);
        container.setOnClickListener(this::onContainerClick);
        searchButton.setOnClickListener(this::onButtonClick);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, including the setText("") from the clear icon and from
                // cancel, so the listener also receives the empty string.
                setState(s.toString());
                if (searchListener != null) {
                    searchListener.onInputTextResult(s.toString());
                }
            }
        });
        bindEditorAction();
        clearButton.setOnClickListener(this::onClearClick);
        // Starts collapsed; searchListener is still null during construction, so no onHasFocus
        // callback goes out here.
        setEditTextState(false);
    }

    private void findViews() {
        editText = (EditText) this.findViewById(R.id.et);
        container = (ConstraintLayout) this.findViewById(R.id.constraint_layout);
        searchButton = (Button) this.findViewById(R.id.bt);
        clearButton = (ImageView) this.findViewById(R.id.iv_clear);
        applyStyle();
    }

    private void onEditTextClick(View view) {
        // Acts only while the button is VISIBLE; the zero width set when collapsed does not change
        // visibility.
        if (searchButton.getVisibility() == VISIBLE) {
            setState(editText.getText().toString());
            changeLayout(true);
        }
    }

    private void onContainerClick(View view) {
        // The button keeps this label afterwards, since only applyStyle sets the search label, so
        // later taps see cancelText.
        searchButton.setText(cancelText);
        changeLayout(true);
    }

    private void onButtonClick(View view) {
        if (searchListener != null) {
            String text = searchButton.getText().toString().trim();
            String inputContent = editText.getText().toString().trim();
            // The flag is true only while the trimmed label equals searchText; the listener gets
            // the content before any clearing below.
            searchListener.onClick(inputContent, text.equals(searchText));
        }

        // Compares the untrimmed label; on cancel the bar collapses, the text empties (firing
        // afterTextChanged) and the keyboard is hidden.
        if (searchButton.getText().toString().equals(cancelText)) {
            changeLayout(false);
            editText.setText("");
            setSoftInput(false);
        }
    }

    private void onClearClick(View view) {
        editText.setText("");
    }

    private void toggleSoftInput(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);

        if (isShow) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void applyStyle() {
        editText.setTextColor(textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setHintTextColor(hintColor);
        editText.setSingleLine(singleLine);
        editText.setHint(hint);

        if (imeOptions != -1) {
            editText.setImeOptions(imeOptions);
        }

        // With no explicit size the icon is two thirds of layoutHeight in integer steps: 70 / 3 =
        // 23, times 2 gives a 46 px square.
        if (drawableSize == 0) {
            searchIcon.setBounds(0, 0, layoutHeight / 3 * 2, layoutHeight / 3 * 2);
        } else {
            searchIcon.setBounds(0, 0, drawableSize, drawableSize);
        }

        editText.setCompoundDrawablePadding(drawablePadding);
        editText.setCompoundDrawables(searchIcon, null, null, null);
        container.setBackground(background);
        container.getLayoutParams().height = layoutHeight;
        searchButton.setText(searchText);
        searchButton.setTextColor(buttonTextColor);
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        // This width lasts only until bindListeners calls setEditTextState(false), which sets it
        // to 0; expanding uses 50 dp, not buttonWidth.
        searchButton.getLayoutParams().width = buttonWidth;
        setBackgroundColor(backgroundColor);

        // A given all-sides padding overrides the four single sides; the same rule applies to the
        // EditText below.
        if (paddingAll != -1) {
            setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
        } else {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        if (editPaddingAll != -1) {
            editText.setPadding(editPaddingAll, editPaddingAll, editPaddingAll, editPaddingAll);
        } else {
            editText.setPadding(editPaddingLeft, editPaddingTop, editPaddingRight,
                    editPaddingBottom);
        }

        clearButton.setVisibility(GONE);
        constraintSet = new ConstraintSet();
        constraintSet.clone(container);
        bindListeners();
    }

    private void setEditTextState(final boolean isVisibility) {
        ViewGroup.LayoutParams layoutParams = searchButton.getLayoutParams();
        layoutParams.width = isVisibility ? AppUtil.dip2px(getContext(), 50.0F) : 0;
        searchButton.setLayoutParams(layoutParams);
        editText.setFocusable(isVisibility);
        editText.setFocusableInTouchMode(isVisibility);

        if (isVisibility) {
            editText.requestFocus();
        } else {
            editText.clearFocus();
        }

        if (searchListener != null) {
            searchListener.onHasFocus(isVisibility);
        }

        setSoftInput(isVisibility);
    }

    private void setState(String text) {
        if (TextUtils.isEmpty(text)) {
            clearButton.setVisibility(GONE);
        } else {
            clearButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Description:改变布局
     */
    public void changeLayout(final boolean isFocus) {
        TransitionManager.beginDelayedTransition(container);
        // A LayoutTransition animates this LinearLayout only while expanding; collapsing removes
        // it.
        setLayoutTransition(isFocus ? new LayoutTransition() : null);
        constraintSet.constrainWidth(R.id.et, isFocus ? container.getLayoutParams().width :
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // applyTo also restores the button width held in the snapshot, so setEditTextState must
        // run afterwards to set 50 dp or 0.
        constraintSet.applyTo(container);
        setEditTextState(isFocus);
    }

    /**
     * Description:返回含有内容的EditText
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Applies the options at once and rebinds the editor-action listener; passing -1 skips the
     * rebinding and leaves any earlier listener in place.
     */
    public void setImeOptions(int imeOptions) {
        this.imeOptions = imeOptions;
        editText.setImeOptions(imeOptions);
        bindEditorAction();
    }

    public void setOnEditorActionListener(OnEditorActionListener editorActionListener) {
        this.editorActionListener = editorActionListener;
    }

    public void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setSoftInput(final boolean isShow) {
        // Showing waits 300 ms, after the focus request made in setEditTextState; hiding is posted
        // with no delay, so it still runs only after the current call returns.
        postDelayed(() -> {
            toggleSoftInput(isShow);
        }, isShow ? 300 : 0);
    }

    public interface OnSearchListener {
        /**
         * 按钮被点击
         *
         * @param content     输入框内容
         * @param isToControl 按钮文字是否为搜索文字
         */
        void onClick(String content, boolean isToControl);

        /**
         * Called from setEditTextState with true on expand and false on collapse.
         */
        void onHasFocus(boolean isFocus);

        /**
         * editText文字变化的回调
         */
        void onInputTextResult(String text);
    }

    public interface OnEditorActionListener {
        boolean onEditorAction(TextView textView, int actionId, KeyEvent event);
    }
}
