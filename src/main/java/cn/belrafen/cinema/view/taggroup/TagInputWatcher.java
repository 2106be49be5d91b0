/*
 * Unchecks any checked tag as soon as a tag input's text starts to change, so typing cancels a
 * mark set by the delete key; the other two callbacks do nothing.
 */
package cn.belrafen.cinema.view.taggroup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TagView input keyword listener
 *
 */
class TagInputWatcher implements TextWatcher
{
    final TagGroup.TagItem tagItem;
    final TagGroup tagGroup;

    TagInputWatcher(TagGroup.TagItem tagItem, TagGroup tagGroup)
    {
        this.tagItem = tagItem;
        this.tagGroup = tagGroup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Unmark any checked tags
        TagGroup.TagItem checkedTagView = tagItem.tagGroup.getCheckedTag();
        // No tag may be checked, so a null result is skipped.
        if (checkedTagView != null) {
            checkedTagView.setChecked(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
