package cn.belrafen.cinema.activity.main.fragment.find;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import cn.belrafen.cinema.R;

/**
 * Styles the recommend/comment tabs: the selected one white and bold with its underline, the
 * others plain.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FindListTinyPlayActivity activity;

    TabSelectedListener(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    private void style(TabLayout.Tab tab, boolean selected) {
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        TextView tvTabName = tabView.findViewById(R.id.detail_tab_text);
        if (tvTabName != null) {
            tvTabName.setSelected(selected);
            tvTabName.setTextColor(activity.getResources().getColor(selected ? R.color.white_color : R.color.color_9f9f9f));
            tvTabName.getPaint().setFakeBoldText(selected);
        }
        View line = tabView.findViewById(R.id.detail_tab_line);
        if (line != null) {
            line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        style(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        style(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
