/*
 * Passes ScreenShotAdapter item events back into a ChooseImage. A selection change stores the new
 * selected list and updates the complete button. Tapping an image hides the thumbnail panel and
 * opens the pager preview at that image. Log events go to the chooser's chooseListener when one is
 * set.
 */
package cn.welrafen.view;

import android.view.View;

import cn.jzvd.R;
import cn.welrafen.entity.ScreenShotEntity;
import cn.welrafen.utils.ScreenShotAdapter;

import java.util.List;

class ChooseImageItemListener implements ScreenShotAdapter.OnItemChecked {
    final ChooseImage chooser;

    ChooseImageItemListener(ChooseImage chooser) {
        this.chooser = chooser;
    }

    @Override
    public void dataChange(List<ScreenShotEntity> list) {
        chooser.selectedImages = list;
        // The count comes from the list just stored, so an empty selection shows "完成(0)" on the
        // no_clickable background.
        int selectCount = chooser.selectedImages.size();
        //只要选中了一张 就可以拼接
        chooser.completeButton.setBackgroundResource(selectCount == 0 ? R.drawable.splicing_image_no_clickable_bg : R.drawable.splicing_image_bg);
        chooser.completeButton.setText("完成(" + selectCount + ")");
    }

    @Override
    public void imageClick(int i) {
        if (chooser.chooseListener != null) {
            chooser.chooseListener.sendLog("B66", "");
        }
        // The title is 1-based: tapping item 0 when the preview adapter holds 5 pages shows "1/5".
        chooser.pagerTitle.setText((i + 1) + "/" + chooser.previewAdapter.getCount());
        chooser.screenShotPanel.setVisibility(View.GONE);
        chooser.imagePager.setVisibility(View.VISIBLE);
        chooser.pagerTitle.setVisibility(View.VISIBLE);
        chooser.imagePager.setCurrentItem(i);
        chooser.previewAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendLog(String k, String v) {
        if (chooser.chooseListener != null) {
            chooser.chooseListener.sendLog(k, v);
        }
    }
}
