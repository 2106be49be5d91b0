/*
 * Shows three comment lists in a tabbed, swipeable pager, plus an icon that opens
 * CommentChooseMovieActivity when the device is online. initView looks up the views and then
 * builds the pager, so the fragments list and tabLayout are filled before setStick can act. The
 * order of the fragments list matches the cases in setStick's switch, which casts each entry by
 * its tab position. Page changes go to a CommentPageChangeListener that receives this fragment.
 */
package cn.belrafen.cinema.activity.main.fragment.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment;
import cn.belrafen.cinema.activity.commentchoosemovie.CommentChooseMovieActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.AttentionFragment;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.NewestCommentFragment;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ColorTrackTabLayout;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论
 */
public class CommentFragment extends PumpkinBaseFragment implements View.OnClickListener {
    /**
     * setupViewPager fills this list with index 0 NewestCommentFragment, index 1
     * RecommentCommentFragment and index 2 AttentionFragment. setStick casts each entry by that
     * index, so reordering the list breaks those casts.
     */
    List<Fragment> fragments = new ArrayList<>();

    private ViewPager viewPager;
    ColorTrackTabLayout tabLayout;

    private ImageView rightImage;
    /**
     * Three tab labels, one for each page, the same count as the fragments list.
     */
    String[] tabTitles = {
            "最新", "推荐", "关注"
    };

    /**
     * Must run after viewPager and tabLayout are assigned, as initView does. Each call adds three
     * more fragments to the list.
     */
    private void setupViewPager() {
        NewestCommentFragment newestFragment = new NewestCommentFragment();
        RecommentCommentFragment recommentCommentFragment = new RecommentCommentFragment();
        AttentionFragment attentionFragment = new AttentionFragment();
        fragments.add(newestFragment);
        fragments.add(recommentCommentFragment);
        fragments.add(attentionFragment);

        viewPager.setAdapter(new CommentPagerAdapter(this, getActivity().getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Selects tab index 1, which maps to RecommentCommentFragment, after the tabs are linked
        // to the pager.
        tabLayout.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new CommentPageChangeListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }



    @Override
    protected void initData() {

    }

    @Override
    public void initView(View view) {

        rightImage = (ImageView) view.findViewById(R.id.img_right);
        rightImage.setOnClickListener(this);
        tabLayout = (ColorTrackTabLayout) view.findViewById(R.id.fragment_comment_tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.fragment_comment_viewPager);
        // A limit of 3 keeps up to three pages alive on each side of the current one, so with only
        // three pages none of them is dropped while swiping.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager();
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void retry() {

    }

    @Override
    public void onClick(View v) {
        // rightImage is the only view that this class registers with itself as the click listener.
        if (v.getId() == R.id.img_right) {//电影选择
            // The action is logged before the network check, so it is recorded even when the
            // device is offline.
            VCLogGlobal.getInstance().setActionLog("YP8");
            if (NetworkUtil.isConnectNetwork(getActivity())) {
                startActivity(new Intent(getActivity(), CommentChooseMovieActivity.class));
            } else {
                // When offline, shows the no-network message with 2000 as the duration argument
                // instead of opening the picker.
                ToastUtil.showToast(R.string.text_no_network, 2000);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Forwards setStick to the page under the selected tab. It returns early while the list is
     * still empty, that is, before setupViewPager has run.
     */
    public void setStick() {
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        // The tab position doubles as the index into fragments, and any position other than 0, 1
        // or 2 does nothing.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                NewestCommentFragment newestCommentFragment = (NewestCommentFragment) fragments.get(tabLayout.getSelectedTabPosition());
                newestCommentFragment.setStick();
                break;
            case 1:
                RecommentCommentFragment recommentCommentFragment = (RecommentCommentFragment) fragments.get(tabLayout.getSelectedTabPosition());
                recommentCommentFragment.setStick();
                break;
            case 2:
                AttentionFragment attentionFragment = (AttentionFragment) fragments.get(tabLayout.getSelectedTabPosition());
                attentionFragment.setStick();
                break;
        }
    }
}
