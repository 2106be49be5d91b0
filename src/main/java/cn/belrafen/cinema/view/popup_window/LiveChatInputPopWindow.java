/*
 * Chat input popup for a live room. It binds an edit text, a send button, an emoji button, an
 * invite icon, the logged-in user's avatar, an optional widget image and a row of quick keyword
 * buttons. The keyboard send action, the send button and the emoji button go to a
 * SendBulletMessageDialog listener, and the invite icon goes to an OnInviteClickListener; both
 * listeners are set from outside. A tapped keyword replaces the input text. Text inserted through
 * changeEditValue() is capped at 35 characters. Showing the popup asks the send listener to hide
 * its emoji selector.
 */
package cn.belrafen.cinema.view.popup_window;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.SendBulletMessageDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.List;

public class LiveChatInputPopWindow extends BaseInputPopWindow implements View.OnClickListener {

    public interface OnInviteClickListener {
        void onInviteClicked();
    }

    public long mCurrent = 0;
    public long newTime = 0;
    /**
     * Length cap enforced by changeEditValue(); the toast text there states the same number.
     */
    private final int maxLength = 35;
    private CircleImageView headImageView;
    EditText inputEditText;
    ImageView inviteImageView;
    TextView sendTextView;
    private ImageView widgetImageView;
    private LinearLayout quickKeywordContainer;
    private SendBulletMessageDialog.OnSendButtonClickListener sendButtonListener;
    private OnInviteClickListener inviteListener;
    private String pendingEditValue;
    /**
     * Room type set through setTYPE(). Only the value 2 can make the invite icon visible. The -1
     * is applied after the base constructor has run bindViews().
     */
    int type = -1;

    public LiveChatInputPopWindow(Context context) {
        super(context);
    }


    @Override
    int getLayoutId() {
        return R.layout.pop_window_live_chat_input;
    }


    @Override
    void bindViews(View contentView) {
        inputEditText = contentView.findViewById(R.id.pop_window_live_chat_edit_text);
        sendTextView = contentView.findViewById(R.id.frg_live_input_send);

        // Passes the current text to the send listener on the keyboard's send action. Returning
        // true consumes that action even when no listener is set; every other action returns false
        // and keeps its default handling.
        inputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (sendButtonListener != null) {
                    sendButtonListener.onSendClicked(v.getText().toString());
                }
                return true;
            }
            return false;
        });
        inputEditText.addTextChangedListener(new LiveChatInputTextWatcher(this));

        headImageView = contentView.findViewById(R.id.pop_window_live_chat_img_head);
        widgetImageView = contentView.findViewById(R.id.pop_window_live_chat_img_widget);
        inviteImageView = contentView.findViewById(R.id.frg_live_invite_img);
        // The avatar is requested at 30 dp square, converted to pixels. When getUserInfo() returns
        // null, no avatar is loaded and the gender is not applied.
        int widgetSize = ResolutionUtil.dp2px(mContext, 30.0F);
        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String handleWHUrl = GlideUtils.getHandleWHUrl(userInfo.user_photo, widgetSize, widgetSize);
            GlideUtils.loadCircleImageView(mContext, handleWHUrl, headImageView, R.drawable.userphoto_login, R.drawable.userphoto_login);
            headImageView.handleGender(userInfo.user_gender);
        }
        quickKeywordContainer = contentView.findViewById(R.id.pop_window_live_chat_quick_keyword_container);
        // The popup spans the screen's full real width.
        setWidth(AppUtil.getScreenRealWidth(mContext));

        // The widget URL is a template: the <width> and <height> placeholders both take this
        // dimension in whole pixels. For example, a dimension of 270 px turns both into 270. With
        // no user or an empty URL, the widget view is hidden.
        int widgetDefaultWidth = (int) mContext.getResources().getDimension(R.dimen.base_dimen_90);
        String widgetUrl = userInfo == null ? "" : userInfo.widgetUrl;
        if (!TextUtils.isEmpty(widgetUrl)) {
            widgetImageView.setVisibility(View.VISIBLE);
            widgetUrl = widgetUrl.replace("<width>", widgetDefaultWidth + "").replace("<height>", widgetDefaultWidth + "");
            Glide.with(mContext).load(widgetUrl)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(widgetImageView);
        } else {
            widgetImageView.setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.frg_live_input_img).setOnClickListener(v -> {
            if (sendButtonListener != null) {
                sendButtonListener.onShowEmojiSelector();
            }
        });

        sendTextView.setOnClickListener(v -> {
            if (sendButtonListener != null) {
                sendButtonListener.onSendClicked(getInputEditText().getText().toString());
            }
        });

        inviteImageView.setOnClickListener(v -> {
            if (inviteListener != null) {
                inviteListener.onInviteClicked();
            }
        });

        // bindViews() runs inside the base constructor, before this class's field initializers. At
        // this point pendingEditValue is still null, so nothing is inserted, and type is still 0,
        // so the invite icon ends up hidden.
        changeEditValue(pendingEditValue);
        updateInviteVisibility(type);
    }

    public void setOnSendButtonClickListener(SendBulletMessageDialog.OnSendButtonClickListener listener) {
        this.sendButtonListener = listener;
    }

    public void setInviteClickListener(OnInviteClickListener listener) {
        this.inviteListener = listener;
    }

    /**
     * Rebuilds the keyword buttons: earlier ones are cleared, then one TextView is added per
     * entry, in list order. A null or empty list only clears, and the container's visibility stays
     * as it was.
     */
    public void setQuickKeywords(List<String> keywordList) {
        clearQuickKeywords();

        if (keywordList != null && keywordList.size() > 0) {
            for (int i = 0; i < keywordList.size(); i++) {
                TextView quickKeywordTextView = createKeywordView(keywordList.get(i));
                quickKeywordContainer.addView(quickKeywordTextView);
            }
            quickKeywordContainer.setVisibility(View.VISIBLE);
        }
    }

    private void clearQuickKeywords() {
        // Removes children from the end down to index 2, so the first two children always stay.
        // With 5 children, indexes 4, 3 and 2 are removed. Going from the end keeps the lower
        // indexes stable while removing.
        int childCount = quickKeywordContainer.getChildCount();
        if (childCount > 2) {
            for (int i = childCount - 1; i >= 2; i--) {
                View childAt = quickKeywordContainer.getChildAt(i);
                quickKeywordContainer.removeView(childAt);
            }
        }
    }

    /**
     * Keyword views wrap their content, sit 10 dp below the previous child and stay on one line.
     * Each one sends its taps to this popup's onClick().
     */
    private TextView createKeywordView(String keyword) {
        TextView textView = new TextView(mContext);
        textView.setText(keyword);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ResolutionUtil.dp2px(mContext, 10.0F);
        textView.setSingleLine();
        textView.setLayoutParams(params);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_efefef));

        textView.setOnClickListener(this);
        return textView;
    }


    @Override
    public void onClick(View v) {
        // Keyword TextViews are the only views given this listener, so the cast holds. The keyword
        // replaces the whole input, is logged under ZB13, and the cursor then moves to the end.
        String setWord = ((TextView) v).getText().toString();
        inputEditText.setText(setWord);
        VCLogGlobal.getInstance().setActionLog("ZB13", setWord);
        int textLength = inputEditText.getText().length();
        try {
            // Any exception from moving the cursor is printed and swallowed, so the tap still
            // succeeds.
            inputEditText.setSelection(textLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    boolean shouldHideNavigation() {
        return false;
    }

    @Override
    EditText getInputEditText() {
        return inputEditText;
    }


    public void setEditValue(String editValue) {
        // The value is kept in pendingEditValue and also inserted right away if the edit text
        // already exists.
        pendingEditValue = editValue;
        changeEditValue(editValue);
    }

    public void changeEditValue(String editValue) {
        // Inserts at the cursor, or appends when the cursor is negative or at or past the end.
        // Null or empty values, or a missing edit text, change nothing. The value is cut so the
        // total fits maxLength. Example: with 30 characters present, a 10-character value keeps
        // its first 5, and a toast states the limit.
        if (inputEditText != null && !TextUtils.isEmpty(editValue)) {
            int selectionStart = inputEditText.getSelectionStart();
            Editable text = inputEditText.getEditableText();
            int textLength = text.length();
            int valueLength = editValue.length();
            if (textLength + valueLength > maxLength) {
                valueLength = maxLength - textLength;
                editValue = editValue.substring(0, valueLength);
                Toast.makeText(mContext, "弹幕最多" + maxLength + "个字~", Toast.LENGTH_LONG).show();
            }
            if (selectionStart < 0 || selectionStart >= textLength) {
                text.append(editValue);
            } else {
                text.insert(selectionStart, editValue);
            }
            // The cursor goes to the end of the whole text, not just past the inserted part.
            inputEditText.setSelection(text.length());
        }
    }

    public void setTYPE(int type) {
        this.type = type;
        // Updating the icon right away means a type set after construction takes effect at once.
        updateInviteVisibility(type);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Runs after the base class has shown the window and posted the keyboard request.
        if (sendButtonListener != null) {
            sendButtonListener.onHideEmojiSelector();
        }
    }

    private void updateInviteVisibility(int type) {
        // The icon shows only for type 2 while the send button is missing or not VISIBLE; every
        // other type hides it. Send-button visibility is not watched here, so later changes to it
        // need another call to this method.
        if (inviteImageView != null) {
            if (type == 2) {
                // invite button only shows while the send button is hidden
                if (sendTextView != null && sendTextView.getVisibility() == View.VISIBLE) {
                    inviteImageView.setVisibility(View.GONE);
                } else {
                    inviteImageView.setVisibility(View.VISIBLE);
                }
            } else {
                inviteImageView.setVisibility(View.GONE);
            }
        }
    }
}
