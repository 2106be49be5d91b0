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
                                      if (activity.tags != null && !"".equals(activity.tags)) {
                                                    activity.tags += tagText.toString() + "|";
                                      } else {
                                                    activity.tags = tagText.toString() + "|";
                                      }

                        } else {
                                      if (activity.tags != null && (activity.tags.toString().contains("|"))) {
                                                    activity.tags = activity.tags.replace(tagText + "|", "");
                                      } else {
                                                    activity.tags = "";
                                      }

                        }
          }
}
