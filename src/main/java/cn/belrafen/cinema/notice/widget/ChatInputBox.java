/*
 * Bottom input bar of a private chat, built by inflating chat_input_box into this layout. The text
 * watcher switches the send icon between its active and default image depending on whether the
 * trimmed text is empty. A tap on the send area hands the raw text to the registered listener and
 * then clears the box. Text of 5000 characters or more is refused with a toast and is left in
 * place.
 */
package cn.belrafen.cinema.notice.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 私聊 底部的消息输入框
 */

public class ChatInputBox extends RelativeLayout {

    /**
     * 根布局
     */
    private RelativeLayout rootLayout;

    /**
     * 文本框
     */
    private EditText editText;

    /**
     * 文本监听
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Logs each edit with its start, the number of characters replaced and the number
            // added, which helps when tracing paste or delete behaviour.
            PkLog.d(logTag, "文本框内容 --> " + s.toString() + " " + start + " " + before + " " + count);
            // Trimming means whitespace-only text keeps the default icon; for example, "  " shows
            // img_send_default, while " a" shows img_send.
            if (s.toString().trim().length() > 0) {
                imgSend.setImageResource(R.drawable.img_send);
            } else {
                imgSend.setImageResource(R.drawable.img_send_default);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * 发送布局
     */
    private RelativeLayout layoutSend;

    /**
     * 发送 图片
     */
    private ImageView imgSend;

    /**
     * 发送按钮监听
     */
    private OnSendBtnClickListener sendBtnClickListener;

    private static final String logTag = ChatInputBox.class.getSimpleName();


    /**
     * Every constructor ends in initViews, so the child views exist however the box is created.
     */
    public ChatInputBox(Context context) {
        super(context);
        initViews(context);
    }

    public ChatInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChatInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化 布局
     */
    private void initViews(Context context) {
        // Inflating with this as root attaches the layout as a child and returns this, so
        // rootLayout is the box itself.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.chat_input_box, this);
        editText = (EditText) rootLayout.findViewById(R.id.edit_content);
        editText.addTextChangedListener(contentWatcher);
        layoutSend = (RelativeLayout) rootLayout.findViewById(R.id.layout_send);
        imgSend = (ImageView) rootLayout.findViewById(R.id.img_send);
        layoutSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered a tap does nothing, and the typed text stays.
                if (sendBtnClickListener == null) {
                    return;
                }
                // The limit is checked on the untrimmed length, so 4999 characters are sent and
                // 5000 are refused; empty or whitespace-only text is not blocked here.
                if (getContentText().length() >= 5000) {
                    ToastUtil.showToast("最多输入5000字哦~", 2000);
                    return;
                }
                sendBtnClickListener.onSendBtnClick(getContentText());
                // Clearing the box fires onTextChanged, which resets the send icon to its default.
                editText.setText("");
            }
        });
    }

    /**
     * 获取文本框中的内容
     */
    public String getContentText() {
        return editText.getText().toString();
    }

    /**
     * Exposes the icon and the send area so callers can restyle them; the watcher may still swap
     * the icon image later.
     */
    public ImageView getImg_send() {
        return imgSend;
    }

    public RelativeLayout getLayout_send() {
        return layoutSend;
    }


    public void setOnSendBtnClickListener(OnSendBtnClickListener sendBtnClickListener) {
        this.sendBtnClickListener = sendBtnClickListener;
    }

    /**
     * 发送 按钮 点击的监听
     */
    public interface OnSendBtnClickListener {
        public void onSendBtnClick(String chatContent);
    }
}
