package cn.belrafen.cinema.activity.search.fragment;

import android.util.TypedValue;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.google.android.material.tabs.TabLayout;

/**
 * Styles the tabs of ProjectionHallFragment on selection and logs which tab was chosen. The
 * selected tab is drawn at 21 dip, bold, in the light color, with a top padding; the tab being
 * left is drawn back at 14 dip in grey, with no padding and no bold. Each callback builds a
 * TabViewHolder from the tab's custom view and stores it in the fragment's shared tabHolder.
 * Logging depends on the fragment's viewSource.
 */
class ProjectionTabSelectedListener implements TabLayout.OnTabSelectedListener {
    ProjectionTabSelectedListener(ProjectionHallFragment fragment) {
        this.fragment = fragment;
    }

    final ProjectionHallFragment fragment;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            // TabViewHolder is rebuilt from the tab's custom view each time. Tabs without a custom
            // view get no styling and no logging.
            fragment.tabHolder = fragment.new TabViewHolder(tab.getCustomView());
            fragment.tabHolder.tabText.setSelected(false);
            fragment.tabHolder.tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            fragment.tabHolder.tabText.setPadding(0, (int) fragment.getResources().getDimension(R.dimen.base_dimen_5), 0, 0);
            fragment.tabHolder.tabText.setTextColor(fragment.getResources().getColor(R.color.color_efefef));
            fragment.tabHolder.tabText.getPaint().setFakeBoldText(true);
            // A null viewSource is replaced with an empty string, because a switch on a null
            // String throws a NullPointerException.
            fragment.viewSource = fragment.viewSource==null?"":fragment.viewSource;
            // Position 0 and every other position write different entries for the same source; any
            // other source writes nothing.
            if (tab.getPosition() == 0) {
                switch (fragment.viewSource){
                    case "-78":
                        VCLogGlobal.getInstance().setActionLog("YP24");
                        break;
                    case "-77":
                        VCLogGlobal.getInstance().setActionLog("Q39");
                        break;
                    default:
                        break;
                }
            } else {
                switch (fragment.viewSource){
                    case "-78":
                        VCLogGlobal.getInstance().setActionLog("YP25");
                        break;
                    case "-77":
                        VCLogGlobal.getInstance().setActionLog("Q40");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Undoes the selected styling, and again only for tabs that have a custom view.
        if (tab.getCustomView() != null) {
            fragment.tabHolder = fragment.new TabViewHolder(tab.getCustomView());
            fragment.tabHolder.tabText.setSelected(false);
            fragment.tabHolder.tabText.setTextColor(fragment.getResources().getColor(R.color.color_9f9f9f));
            fragment.tabHolder.tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            fragment.tabHolder.tabText.setPadding(0, 0, 0, 0);
            fragment.tabHolder.tabText.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Selecting the current tab again changes nothing and writes no log.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
