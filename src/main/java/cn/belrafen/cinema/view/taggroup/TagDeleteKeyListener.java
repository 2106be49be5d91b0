/*
 * Handles the delete key in a tag's text input. When that input is empty, a delete press acts on
 * the group's last normal tag: a deletable tag is removed and reported to the group's delete
 * listener, and any other tag becomes the single checked tag. The group is reached through
 * tagItem.tagGroup.
 */
package cn.belrafen.cinema.view.taggroup;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * TagView delete key event listener
 *
 */
class TagDeleteKeyListener implements View.OnKeyListener
{
    final TagGroup.TagItem tagItem;
    final TagGroup tagGroup;

    TagDeleteKeyListener(TagGroup.TagItem tagItem, TagGroup tagGroup)
    {
        this.tagItem = tagItem;
        this.tagGroup = tagGroup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the key-down action reacts, so one press acts once and not again on key-up.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(tagItem.getText().toString())) {
                // This can come back null; then nothing is done and the key falls through
                // unconsumed.
                TagGroup.TagItem lastTagView = tagItem.tagGroup.getLastNormalTagView();
                if (lastTagView != null) {
                    // The tag's deletable flag chooses between removing it and only marking it.
                    if (lastTagView.deletable) {
                        /** Delete the last tag*/
                        tagItem.tagGroup.removeView(lastTagView);
                        // The delete listener is optional; when set, it gets the group and the
                        // removed tag's text.
                        if (tagItem.tagGroup.deleteListener != null) {
                            tagItem.tagGroup.deleteListener.onDelete(tagItem.tagGroup
                                    , lastTagView.getText().toString());
                        }
                    }
                    else {
                        /** Mark the last tag */
                        TagGroup.TagItem checkedTagView = tagItem.tagGroup.getCheckedTag();
                        if (checkedTagView != null) {
                            // Clearing the old mark first keeps at most one tag checked.
                            checkedTagView.setChecked(false);
                        }

                        lastTagView.setChecked(true);
                    }
                    // True consumes the press so the empty input does not also handle it.
                    return true;
                }
            }
        }
        return false;
    }
}
