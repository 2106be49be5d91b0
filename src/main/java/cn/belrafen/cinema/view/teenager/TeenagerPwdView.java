/*
 * Pairs a numeric EditText that hides its cursor with a TeenagerPwdTextView that draws the digits.
 * Each text change is copied into the text view, and when the text is exactly four characters
 * long, the OnInputFinishListener gets it. clearText empties the field, and the same watcher then
 * blanks the display. model is only stored and returned here.
 */
package cn.belrafen.cinema.view.teenager;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.KeyWordUtils;

public class TeenagerPwdView extends RelativeLayout {

    TeenagerPwdTextView pwdTextView;
    EditText pwdInput;
    /**
     * Mirrors the EditText after every change.
     */
    String inputText = "";
    OnInputFinishListener inputFinishListener;
    private int model;

    public int getModel(){
        return model;
    }

    public void setInputFinishListener(OnInputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void showKeyInput() {
        // Focus comes first so the opened keyboard types into pwdInput.
        pwdInput.requestFocus();
        KeyWordUtils.openInputMethod(getContext(), pwdInput);
    }

    public void clearText() {
        // setText fires afterTextChanged with zero characters, which blanks the drawn digits
        // without calling onfinish.
        inputText = "";
        pwdInput.setText(inputText);
    }


    public interface OnInputFinishListener {
        /**
         * Receives the four-character entry.
         */
        void onfinish(String password);
    }

    public TeenagerPwdView(Context context) {
        super(context);
        initView();
    }

    public TeenagerPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeenagerPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_teenager_pwd_view, this);
        pwdTextView = (TeenagerPwdTextView) root.findViewById(R.id.teenager_pwd_view_for_layout);
        pwdInput = (EditText) root.findViewById(R.id.et_teenager_pwd);
        // The cursor is hidden because the digits are shown by pwdTextView.
        pwdInput.setCursorVisible(false);
        // Asks the keyboard for digits.
        pwdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputText = s.toString();
                pwdTextView.setCodeText(s.toString());
                // Fires only at exactly four characters: "123" does nothing and "1234" calls
                // onfinish("1234"); deleting one and retyping fires again.
                if (inputText != null && inputText.length() == 4) {
                    if (inputFinishListener != null) {
                        inputFinishListener.onfinish(inputText);
                    }
                }
            }
        });
    }

}
