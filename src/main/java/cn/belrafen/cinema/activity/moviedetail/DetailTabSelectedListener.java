package cn.belrafen.cinema.activity.moviedetail;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.fragment.DetailCommentFragment;

/**
 * Styles the detail page's tabs as they are picked (white bold text and the underline for the
 * picked one) and shows the add-comment button only on the comment page.
 */
class DetailTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MovieDetailAndCommentActivity activity;

    DetailTabSelectedListener(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position >= 0 && position < activity.fragments.size()) {
            activity.addCommentImage.setVisibility(activity.fragments.get(position) instanceof DetailCommentFragment ? View.VISIBLE : View.GONE);
        }
        if (tab.getCustomView() == null) {
            return;
        }
        TextView textView = tab.getCustomView().findViewById(R.id.detail_tab_text);
        textView.setSelected(true);
        textView.setTextColor(activity.getResources().getColor(R.color.white_color));
        textView.getPaint().setFakeBoldText(true);
        tab.getCustomView().findViewById(R.id.detail_tab_line).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        TextView textView = tab.getCustomView().findViewById(R.id.detail_tab_text);
        textView.setSelected(false);
        textView.setTextColor(activity.getResources().getColor(R.color.color_9f9f9f));
        textView.getPaint().setFakeBoldText(false);
        tab.getCustomView().findViewById(R.id.detail_tab_line).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
