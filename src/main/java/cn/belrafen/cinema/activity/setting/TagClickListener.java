/*
 * Keeps FeedBackActivity.submitContent in step with the checked feedback tags, each written as its
 * text followed by a | separator. Checking appends the tag, so checking A and then B gives A|B|.
 * Unchecking removes that tag's piece, so unchecking A turns A|B| into B|. Unchecking when the
 * text is null or has no | clears the text to empty.
 */
package cn.belrafen.cinema.activity.setting;

import cn.belrafen.cinema.view.taggroup.TagGroup;

class TagClickListener implements TagGroup.OnTagClickListener {
          final FeedBackActivity activity;

          TagClickListener(FeedBackActivity feedBackActivity) {
                        this.activity = feedBackActivity;
          }

          @Override
          public void onTagClick(String tagText, boolean isChecked) {
                        if (isChecked) {
                                      // A null or empty text starts fresh with just this tag, so
                                      // no stray separator appears at the front.
                                      if (activity.submitContent != null && !"".equals(activity.submitContent)) {
                                                    activity.submitContent += tagText.toString() + "|";
                                      } else {
                                                    activity.submitContent = tagText.toString() + "|";
                                      }

                        } else {
                                      if (activity.submitContent != null && (activity.submitContent.toString().contains("|"))) {
                                                    activity.submitContent = activity.submitContent.replace(tagText + "|", "");
                                      } else {
                                                    activity.submitContent = "";
                                      }

                        }
          }
}
