package cn.welrafen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;

/**
 * Bottom bar of the live covers: play/pause, the unsent message (tap to write), send, send image,
 * show/hide the messages and, once allowed, the channel list.
 */
public class PumpkinLiveViewBottomLayout extends LinearLayout {

    SendMessageListener listener;
    private TextView messageText;
    private ImageView messageSwitch;
    private ImageView channelListButton;

    public interface SendMessageListener {
        void messageViewIsShow(boolean show);

        void playOrPauseClick();

        void sendMessage(String message);

        void showChannelList();

        void showSendImgMessageView();

        void showSendMessageView();
    }

    public PumpkinLiveViewBottomLayout(Context context) {
        this(context, null);
    }

    public PumpkinLiveViewBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_pumpkin_live_bottom_layout, this);
        messageText = findViewById(R.id.tv_live_bottom_message);
        messageSwitch = findViewById(R.id.iv_live_bottom_message_switch);
        channelListButton = findViewById(R.id.iv_live_bottom_channel_list);
        messageSwitch.setSelected(true);
        messageText.setOnClickListener(new SendMessageClickListener(this));
        findViewById(R.id.iv_live_bottom_image).setOnClickListener(new SendImageClickListener(this));
        channelListButton.setOnClickListener(new ChannelListClickListener(this));
        findViewById(R.id.iv_live_bottom_play_pause).setOnClickListener(v -> {
            if (listener != null) {
                listener.playOrPauseClick();
            }
        });
        findViewById(R.id.iv_live_bottom_send).setOnClickListener(v -> {
            String message = messageText.getText().toString();
            // With no unsent text the send button opens the writing view instead.
            if (TextUtils.isEmpty(message)) {
                if (listener != null) {
                    listener.showSendMessageView();
                }
                return;
            }
            if (listener != null) {
                listener.sendMessage(message);
                messageText.setText("");
            }
        });
        messageSwitch.setOnClickListener(v -> {
            messageSwitch.setSelected(!messageSwitch.isSelected());
            if (listener != null) {
                listener.messageViewIsShow(messageSwitch.isSelected());
            }
        });
    }

    public void setSendMessageListener(SendMessageListener listener) {
        this.listener = listener;
    }

    /**
     * The unsent message, kept when the writing dialog closes.
     */
    public void setText(String text) {
        messageText.setText(text);
    }

    public void setCanShowChennelList(boolean canShow) {
        channelListButton.setVisibility(canShow ? VISIBLE : GONE);
    }
}
