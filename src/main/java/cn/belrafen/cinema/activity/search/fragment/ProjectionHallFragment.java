/*
 * Hosts the projection hall page: two tabs of channel lists, plus buttons for a random hall,
 * channel search and the user's own halls. initData needs the views that initView looks up; it
 * attaches the tab listener and builds one HotOrNewFragment per tab title behind a ViewPager. The
 * random button opens a progress dialog and calls presenter.randomChannel. The randomChannel
 * callback then either opens a channel itself or asks the presenter to join one. viewSource is
 * saved across state changes, passed to child pages and started screens, and chooses which action
 * codes are logged.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.main.fragment.find.adapter.FindListContentFragmentPagerAdapter;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.search.MineProjectionHallActivity;
import cn.belrafen.cinema.activity.search.SearchPvtLiveActivity;
import cn.belrafen.cinema.activity.search.presenter.GetChannelByTypePresenter;
import cn.belrafen.cinema.activity.search.presenter.GetChannelByTypePresenterImpl;
import cn.belrafen.cinema.activity.search.view.GetChannelByTypeView;
import cn.belrafen.cinema.activity.videoplay.LiveActivityNewPlayer;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.RandomChannelResult;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.google.android.material.tabs.TabLayout;
import com.belrafen.vcinemalibrary.base.BaseFragment;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcinemalibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 放映厅的主页
 */
public class ProjectionHallFragment extends BaseFragment2 implements View.OnClickListener, GetChannelByTypeView {

    private TabLayout tabLayout;
    private TextView randomButton, searchButton;
    private ImageView projectionImage;//放映厅预告图
    private ViewPager viewPager;
    /**
     * The number of titles sets how many pages are built and how many tabs are styled.
     */
    private String[] tabTitles = {"热门", "最新"};
    /**
     * Page fragments are kept in tab order so that setStick can index them by the pager's current
     * item.
     */
    private List<BaseFragment> pageFragments = new ArrayList<>();
    private FindListContentFragmentPagerAdapter pagerAdapter;
    private GetChannelByTypePresenter presenter;
/**
 * "-78" and "-77" select one of two sets of action codes, and any other value logs nothing. Each
 * child page receives the value held when setupViewPager runs, so a later reassignment here does
 * not reach pages that already exist.
 */
String viewSource = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_projectionhall;
    }

    @Override
    public void initView(View view) {
        // The presenter is built with this fragment as its GetChannelByTypeView.
        presenter = new GetChannelByTypePresenterImpl(this);
        tabLayout = view.findViewById(R.id.frg_projectionhall_tablayout);
        randomButton = view.findViewById(R.id.frg_projectionhall_random);
        searchButton = view.findViewById(R.id.frg_projectionhall_search);
        projectionImage = view.findViewById(R.id.frg_projectionhall_img);
        viewPager = view.findViewById(R.id.frg_projectionhall_viewpager);


        // A single onClick serves all three views and tells them apart by id.
        randomButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        projectionImage.setOnClickListener(this);


    }

    @Override
    protected View getStateViewRetryView() {
        // No retry view is supplied, and retry below does nothing.
        return null;
    }

    @Override
    protected void initData() {

        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        setupViewPager();
    }

//加载ViewPager对应的Fragment
    private void setupViewPager() {

        // Each page gets the pager and the current viewSource before the adapter is created.
        for (int i = 0; i < tabTitles.length; i++) {
            HotOrNewFragment pageFragment2 = new HotOrNewFragment();
            pageFragment2.setViewPager(viewPager);
            pageFragment2.setViewSource(viewSource);
            pageFragments.add(pageFragment2);

        }
        pagerAdapter = new FindListContentFragmentPagerAdapter(getChildFragmentManager(), pageFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // setupWithViewPager creates the tabs from the adapter, so styleTabs has to run after it
        // to find them.
        tabLayout.setupWithViewPager(viewPager);
        styleTabs(tabTitles);
    }

    @Override
    protected void retry() {

    }

    //tablayout的回调
    TabViewHolder tabHolder;
    /**
     * The field initializer runs at construction, so the listener already exists when initData
     * registers it. tabHolder keeps only the holder of the last tab styled.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new ProjectionTabSelectedListener(this);


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "view_source" and read back in onViewStateRestored. If the key is missing,
        // the restored value is null, and onClick turns it back into an empty string.
        outState.putString("view_source", viewSource);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            viewSource = savedInstanceState.getString("view_source");
        }
    }

    public void setStick() {
        // The method returns without action if the list or pager is missing or the current index
        // lies beyond the built pages, before the page is cast to HotOrNewFragment.
        if (pageFragments != null && viewPager != null && pageFragments.size() > viewPager.getCurrentItem()) {
            HotOrNewFragment hotOrNewFragment = (HotOrNewFragment) pageFragments.get(viewPager.getCurrentItem());
            if (hotOrNewFragment != null) {
                hotOrNewFragment.setStick();
            }
        }
    }


    /**
     * Wraps a tab's custom view. The label is centred horizontally and pinned to the bottom.
     */
    class TabViewHolder {
        TextView tabText;

        public TabViewHolder(View view) {
            this.tabText = (TextView) view.findViewById(R.id.tv_tab_name);
            tabText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }


    }

    @Override
    public void getChannelByType(GetChannelByTypeResult mResult) {

    }

    @Override
    public void randomChannel(RandomChannelResult result) {
        // A missing result or a user id of 0 stops the random flow here.
        if (result == null || result.content == null) {
            dismissProgressDialog();
            return;
        }
        int userId = UserInfoGlobal.getInstance().getUserId();


        if (userId == 0) {
            dismissProgressDialog();
            return;
        }
        // "-78" maps to 0 and logs YP26, "-77" maps to 1 and logs Q41, and anything else stays -1
        // and logs nothing. For example, viewSource "-77" logs Q41 with the random channel's id.
        // onClick repeats the same mapping for its own codes.
        int sourceCode = -1;
        switch (viewSource) {
            case "-78":
                sourceCode = 0;
                break;
            case "-77":
                sourceCode = 1;
                break;
        }
        switch (sourceCode) {
            case 0:
                VCLogGlobal.getInstance().setActionLog("YP26", result.content.channel_id);
                break;
            case 1:
                VCLogGlobal.getInstance().setActionLog("Q41", result.content.channel_id);


                break;
        }

        // A channel with official_status 1 opens the player directly with a fixed source of -67
        // instead of viewSource.
        if (result.content.official_status == 1) {
            dismissProgressDialog();
            startActivity(new Intent(getContext(), LiveActivityNewPlayer.class).putExtra("CHANNEL_ID", result.content.channel_id).putExtra("LIVE_VIEW_SOURCE", -67));
            return;
        }


        // A channel the current user created is opened without joining. create_user_id is compared
        // as text, so "1024" matches a user id of 1024.
        if (!TextUtils.isEmpty(result.content.create_user_id) && result.content.create_user_id.equals(String.valueOf(userId))) {
            dismissProgressDialog();
            ToastUtil.showToast(R.string.projectionhall_random_cue, 2000);
            Intent intent = new Intent(getActivity(), PrivateLiveActivity.class);
            intent.putExtra("CHANNEL_ID", result.content.channel_id);
            intent.putExtra("LIVE_VIEW_SOURCE", viewSource);
            startActivity(intent);

            return;
        }
        // Otherwise the user joins as "COMMON", and the outcome arrives in joinChannel or
        // joinError.
        JoinChannelBody joinChannelBody = new JoinChannelBody(userId, result.content.channel_id, "COMMON");
        presenter.joinChannel(joinChannelBody);


    }


    @Override
    public void onClick(View v) {
        // Clicks within 700 ms of the previous one are ignored.
        if (Utils.isFastDoubleClick(700)) {

            return;
        }
// A null viewSource is replaced with "" because switching on a null String throws
// NullPointerException.
if (viewSource==null){
    viewSource="";
}
        int id = v.getId();
        if (id == R.id.frg_projectionhall_random) {//随机影厅
            // Without a network the method returns before the dialog is shown, so there is nothing
            // to close.
            if (!NetworkUtil.isNetworkValidate(getActivity())) {
                ToastUtil.showToast(R.string.play_no_network, 2000);
                return;
            }
            // The dialog is closed in joinChannel, joinError, loadingError or the early-return
            // branches of randomChannel.
            showProgressDialog(getActivity());
            presenter.randomChannel();


        } else if (id == R.id.frg_projectionhall_search) {//搜索页跳转
            // The search screen needs no network check. It logs YP23 or Q38 by the same source
            // mapping.
            int sourceCode = -1;
            switch (viewSource) {
                case "-78":
                    sourceCode = 0;
                    break;
                case "-77":
                    sourceCode = 1;
                    break;
            }
            switch (sourceCode) {
                case 0:
                    VCLogGlobal.getInstance().setActionLog("YP23");
                    break;
                case 1:
                    VCLogGlobal.getInstance().setActionLog("Q38");


                    break;
            }
            // The search screen and the my-hall screen both receive viewSource as a String extra.
            startActivity(new Intent(getContext(), SearchPvtLiveActivity.class).putExtra("LIVE_VIEW_SOURCE", viewSource));

        } else if (id == R.id.frg_projectionhall_img) {//我的影厅的入口跳转
            if (!NetworkUtil.isNetworkValidate(getActivity())) {
                ToastUtil.showToast(R.string.play_no_network, 2000);
                return;
            }
            // The my-hall entry logs YP28 or Q43 after its network check.
            int sourceCode = -1;
            switch (viewSource) {
                case "-78":
                    sourceCode = 0;
                    break;
                case "-77":
                    sourceCode = 1;
                    break;
            }
            switch (sourceCode) {
                case 0:
                    VCLogGlobal.getInstance().setActionLog("YP28");
                    break;
                case 1:
                    VCLogGlobal.getInstance().setActionLog("Q43");


                    break;
            }

            startActivity(new Intent(getContext(), MineProjectionHallActivity.class).putExtra("LIVE_VIEW_SOURCE", viewSource));

        }


    }

    /**
     * Tab 0 starts selected at 21 sp, bold, in color_efefef, with a small top padding. Every other
     * tab uses 14 sp regular text in color_9f9f9f with no padding. Missing tabs or custom views
     * are skipped.
     */
    private void styleTabs(String[] titles) {
        tabHolder = null;
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt == null) {
                continue;
            }
            tabAt.setCustomView(R.layout.classify_tablayout_item);
            View customView = tabAt.getCustomView();
            if (customView == null) {
                continue;
            }
            tabHolder = new TabViewHolder(customView);
            tabHolder.tabText.setText(titles[i]);
            if (i != 0) {

                tabHolder.tabText.setPadding(0, 0, 0, 0);
                tabHolder.tabText.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                tabHolder.tabText.setSelected(false);
                tabHolder.tabText.setTextSize(14);
                tabHolder.tabText.getPaint().setFakeBoldText(false);

            } else {

                tabHolder.tabText.setSelected(true);
                tabHolder.tabText.setTextSize(21);
                tabHolder.tabText.getPaint().setFakeBoldText(true);
                tabHolder.tabText.setTextColor(getResources().getColor(R.color.color_efefef));
                tabHolder.tabText.setPadding(0, (int) getResources().getDimension(R.dimen.base_dimen_5), 0, 0);

            }
        }

    }

    /**
     * Only a value set before setupViewPager runs reaches the child pages.
     */
    public void setViewSource(String viewSource) {
        this.viewSource = viewSource;
    }

    @Override
    public void joinError(String error) {
        dismissProgressDialog();
        ToastUtil.showToast(error, 2000);

    }

    @Override
    public void joinChannel(JoinChannelEntity entity) {
        // The dialog is closed first so that a null entity still ends the loading state.
        dismissProgressDialog();
        if (entity == null || entity.getContent() == null) {
            return;
        }
        // A successful join shows the same toast and opens the same screen as the user's own
        // channel path.
        ToastUtil.showToast(R.string.projectionhall_random_cue, 2000);
        Intent intent = new Intent(getActivity(), PrivateLiveActivity.class);
        intent.putExtra("CHANNEL_ID", entity.getContent().getChannel_id());
        intent.putExtra("LIVE_VIEW_SOURCE", viewSource);
        startActivity(intent);

    }

    @Override
    public void loadingError() {
        // Only the dialog is closed, and no message is shown.
        dismissProgressDialog();
    }
}
