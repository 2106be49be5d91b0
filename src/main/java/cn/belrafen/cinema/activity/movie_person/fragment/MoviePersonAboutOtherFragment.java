/*
 * Shows a swipeable pager of the people who have worked with the current movie person, using data
 * fetched for the actor id held by the host BottomDialogActivity. Once the view is created,
 * initData requests the list and copies each entry into four parallel lists, and showPersonAbout
 * builds the pager from them. A page change updates the name and cooperation-count labels from the
 * same index. A page click opens a new dialog for the id at the pager's current index. Both paths
 * rely on the four lists staying aligned by position.
 */
package cn.belrafen.cinema.activity.movie_person.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.movie_person.BottomDialogActivity;
import cn.belrafen.cinema.activity.movie_person.adapter.PersonAboutAdapter;
import cn.belrafen.cinema.activity.movie_person.adapter.ZoomOutPageTransformer;
import cn.belrafen.cinema.entity.movieperson.MoviePersonAboutOtherEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.RoundRectLayout;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class MoviePersonAboutOtherFragment extends Fragment implements View.OnClickListener {

    /**
     * Shown when the request returns an empty list and hidden when it returns entries.
     */
    View no_data;
    private TextView no_net_fillView;
    private TextView tvPersonAboutName, tvPersonAboutNum;
    private ViewPager vpPersonAbout;
    /**
     * Parallel lists filled in the same loop, so index i in each one describes the same person and
     * matches pager page i.
     */
    ArrayList<String> personIdList, personNameList, personCooperationNumList, personImgList;
    private RoundRectLayout round_layout;
    /**
     * Set only through setActivity; while it is null, showPersonAbout skips its finishing check.
     */
    private Activity activity;
    ConstraintLayout llPersonAbout;
    /**
     * Index of the previously selected page, used to tell a backward swipe from a forward one.
     */
    private int lastIndex = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_person_about_other, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPersonAboutName = view.findViewById(R.id.tv_personabout_name);
        tvPersonAboutNum = view.findViewById(R.id.tv_personabout_num);
        vpPersonAbout = view.findViewById(R.id.vp_personabout);
        llPersonAbout = view.findViewById(R.id.co_person_about);
        round_layout = view.findViewById(R.id.round_layout);
        no_data = view.findViewById(R.id.no_data);
        no_net_fillView = view.findViewById(R.id.no_net_fillView);
        no_net_fillView.setText("暂无影人资料～");
        // Runs after the view lookups above because the request callback writes to those views.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        personIdList = new ArrayList<>();
        personNameList = new ArrayList<>();
        personCooperationNumList = new ArrayList<>();
        personImgList = new ArrayList<>();
        // The cast requires the host to be a BottomDialogActivity, otherwise it throws
        // ClassCastException.
        RequestManager.get_movie_person_about(((BottomDialogActivity)getActivity()).getActorId(), new ObserverCallback<MoviePersonAboutOtherEntity>() {
            @Override
            public void onSuccess(MoviePersonAboutOtherEntity moviePersonAboutEntity) {
                List<MoviePersonAboutOtherEntity.ContentBean> content = moviePersonAboutEntity.getContent();
                // An empty list shows the placeholder and never builds the pager, so
                // showPersonAbout always sees at least one entry when it reads index 0.
                if (content.size()>0) {
                    no_data.setVisibility(View.GONE);
                    for (int i = 0; i < content.size(); i++) {
                        personIdList.add(content.get(i).getActor_id());
                        personNameList.add(content.get(i).getActor_cn_name());
                        personImgList.add(content.get(i).getActor_img());
                        personCooperationNumList.add(content.get(i).getCooperation_num());
                    }
                    showPersonAbout();
                }else {
                    no_data.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    /**
     * 展示与该影人合作过的影人
     */
    void showPersonAbout(){
        // Skips building the pager if a host was supplied and is already closing; without a
        // supplied host this check does nothing.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        }
        round_layout.setRoundMode(3);
        if (getActivity() != null) {
            // The 10dp radius is converted to pixels only while the fragment is attached, because
            // the conversion needs a context.
            round_layout.setCornerRadius(AppUtil.dp2px(getActivity(), 10));
        }
        PersonAboutAdapter personAboutAdapter = new PersonAboutAdapter(getActivity(), personImgList);
        tvPersonAboutName.setText(personNameList.get(0));
        tvPersonAboutNum.setText(personCooperationNumList.get(0));
        personAboutAdapter.setItemClickListener(this);
        vpPersonAbout.setAdapter(personAboutAdapter);
        vpPersonAbout.setPageMargin(10);
        // Keeps every page alive at once, so swiping back never rebuilds a page.
        vpPersonAbout.setOffscreenPageLimit(personImgList.size());
        vpPersonAbout.setPageTransformer(true, new ZoomOutPageTransformer());
        vpPersonAbout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Logs the backward-swipe action, for example when moving from page 3 to page 2,
                // but not from page 2 to page 3.
                if (lastIndex>position){
                    VCLogGlobal.getInstance().setActionLog("YR26");
                }
                lastIndex =position;
                //跟换标题
                tvPersonAboutName.setText(personNameList.get(position));
                tvPersonAboutNum.setText(personCooperationNumList.get(position));
                RequestOptions.bitmapTransform(new RoundedCorners(AppUtil.dp2px(MoviePersonAboutOtherFragment.this.getActivity(), 4)));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With two or more people the pager opens on the second page, which fires
        // onPageSelected(1); because lastIndex is 0, no backward log is written and the labels
        // switch to entry 1.
        if (personImgList.size() > 1){
            vpPersonAbout.setCurrentItem(1);
        }else {
            vpPersonAbout.setCurrentItem(0);
        }

        //遮挡之下的viewpager，让图片有点击事件
        llPersonAbout.setOnTouchListener((v, event) -> vpPersonAbout.dispatchTouchEvent(event));
    }

    /**
     * Called through the adapter's item click listener; the id is taken from the pager's current
     * page, not from the clicked view.
     */
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            IntentUtil.INSTANCE.jumpToBottomDialogActivity(getActivity(), personIdList.get(vpPersonAbout.getCurrentItem()));
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        // The click is logged whether or not the network check passed.
        VCLogGlobal.getInstance().setActionLog("YR28");
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }
}
