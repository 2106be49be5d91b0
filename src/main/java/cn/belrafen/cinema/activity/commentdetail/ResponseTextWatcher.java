package cn.belrafen.cinema.activity.commentdetail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Marks the send button while the reply box holds some text.
 */
class ResponseTextWatcher implements TextWatcher {
    final CommentDetailActivity activity;

    ResponseTextWatcher(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.sendButton.setSelected(!TextUtils.isEmpty(s.toString().trim()));
    }
}
