/*
 * Bottom-anchored dialog for writing a comment on the movie detail page, with a text field limited
 * to 2000 characters and a send button. Its content view, listeners and window layout are built
 * only inside setHintText, so the dialog has content only after that call. Showing the dialog
 * focuses the field and opens the soft keyboard. The send and back actions go to a listener set
 * through setOnSendCommentClickListener.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.MaxTextLengthFilter;

/**
 *
 * 影片详情页面发表评论的弹窗
 */
public class MovieDetailCommentDialog extends Dialog {

    private Context mContext;
    private EditText mEditText;
    private Button mCommentButton;
    /**
     * May be null; each callback site checks it before calling.
     */
    MovieDetailCommentDialog.OnSendCommentClickListener mCommentClickListener;

    public MovieDetailCommentDialog(@NonNull Context context) {
        super(context, R.style.movie_detail_comment_dialog_style);
        this.mContext = context;
    }

    /**
     * Inflates a new layout each time it runs, so a repeated call replaces the content and rebinds
     * every listener on the new views.
     */
    private void initView() {

        // 实现对返回键的监听
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(
                    DialogInterface dialog,
                    int keyCode,
                    KeyEvent event) {
                // 这里由于break会退出，所以我们自己要处理掉 不然会退出
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //关闭dialog
                    dismiss();
                    if (mCommentClickListener != null){
                        mCommentClickListener.onBackClick();
                    }
                    // Returning true consumes the back key, so the dialog closes through dismiss()
                    // and then reports onBackClick instead of using the default cancel path.
                    return true;
                } else
                    return false;

            }
        });

        setOnShowListener(new DialogInterface.OnShowListener(){
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs after the window is visible, when focus requests and the keyboard request
                // can take effect on the field.
                focusAndShowKeyboard(mEditText);
            }
        });


        //View 填充
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_movie_detail_send_comment,null);
        setContentView(view);

        mEditText = view.findViewById(R.id.edit_comment_content);
        // Starts every freshly built field with empty text.
        mEditText.getText().clear();

        mCommentButton = view.findViewById(R.id.send_comment);

        mCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 判断不能连续点
                if (!NoFastClickUtils.noFastClick()) {
                    return;
                }
                if (mCommentClickListener != null){
                    // The raw text is sent as typed; empty input is not filtered here.
                    mCommentClickListener.onSendCommentClick(mEditText.getText().toString());

                }
            }
        });

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置宽度充满屏幕
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window height is a fixed dimension resource rather than wrapping the content.
        attributes.height = (int)mContext.getResources().getDimension(R.dimen.base_dimen_98);
        //对其到底部了
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);


        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the over-limit toast whenever the current text is longer than 2000
                // characters after an edit.
                if (mEditText.getText().toString().length() > 2000){
                    ToastUtil.showToast(R.string.comment_response_exceed_content, 2000);

                }
            }
        });

        mEditText.setFilters(new InputFilter[]{new MaxTextLengthFilter(2000, false)});

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * @param hintText hint的text
     */
    public void setHintText(String hintText){
        // Building the views here means a call made before show() is needed for the dialog to have
        // any content.
        initView();
        if (mEditText != null){
            // The hint is prefixed with "@", so a hint text of "abc" shows as "@abc".
            mEditText.setHint("@" + hintText);
        }
    }


    /**
     * 点击发送评论和返回键的回调
     */
    public interface OnSendCommentClickListener{
        void onSendCommentClick(String content);
        void onBackClick();
    }

    public void setOnSendCommentClickListener(OnSendCommentClickListener listener){
        this.mCommentClickListener = listener;
    }


    /**
     * Makes the field focusable in touch mode before requesting focus, asks the input method to
     * show the keyboard, and sets the window's soft input mode so the keyboard stays visible with
     * this window.
     */
    private void focusAndShowKeyboard(EditText edit_text) {
        if(edit_text != null) {
            edit_text.setFocusable(true);
            edit_text.setFocusableInTouchMode(true);
            edit_text.requestFocus();
            InputMethodManager imm = (InputMethodManager) edit_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.showSoftInput(edit_text, 0);
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
