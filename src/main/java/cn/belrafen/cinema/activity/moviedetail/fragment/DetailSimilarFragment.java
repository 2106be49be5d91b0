/*
 * Shows the similar-movie list on a movie detail page as a three-column grid. onAttach pulls the
 * list from the hosting BaseMovieActivity, and onCreateView, which runs after it, feeds that list
 * into a VideoRecommendAdapter and registers this fragment as its click listener. A poster click
 * pushes a tracking bean through the optional MovieDetailPushLogListener, then opens that movie's
 * detail page or shows a network error. getActionLogData reports which items are currently on
 * screen, and setRecyclerViewEventOnly switches the list's nested scrolling and pins its height
 * when that is turned off.
 */
package cn.belrafen.cinema.activity.moviedetail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.welrafen.view.DispatchTouchRecyclerView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.action.MovieDetailEntity;
import cn.belrafen.cinema.activity.BaseMovieActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailPushLogListener;
import cn.belrafen.cinema.activity.moviedetail.adapter.VideoRecommendAdapter;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片详情页的相似影视列表
 */

public class DetailSimilarFragment extends BaseLogFragment implements VideoRecommendAdapter.onRecyclerItemListener {
    private DispatchTouchRecyclerView mSimilarRecycler;
    private VideoRecommendAdapter mRecommendAdapter = null;
    private List<Favorite> mDatas = new ArrayList<Favorite>();
    private GridLayoutManager mGridLayoutManager;
    /**
     * Offset between adapter positions and list indexes; at 0 a visible position maps straight to
     * the same list index.
     */
    private int headerViewNum = 0;
    private MovieDetailPushLogListener movieDetailPushLogListener;
    private static final String TAG = DetailSimilarFragment.class.getSimpleName();




    /**
     * Returns an empty list until onCreateView has created the layout manager. The visible range
     * can include partly shown items, and when nothing is visible both positions are -1, which the
     * bounds check skips. Any exception stops the loop and returns the items collected so far.
     */
    public List<MovieDetailEntity.ContentBean.SimilarListBean> getActionLogData()
    {
        PkLog.d("nihao_position_detail","getActionLogData");
        List<MovieDetailEntity.ContentBean.SimilarListBean> movieDetailEntities = new ArrayList<>();
        try {
            if (mGridLayoutManager != null)
            {
                int firstPosition = mGridLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = mGridLayoutManager.findLastVisibleItemPosition();
                PkLog.d("nihao_position_detail","firstPosition： "+firstPosition + "   lastPosition  ： "+lastPosition+ "  firstPositionc   ： "+mGridLayoutManager.findFirstCompletelyVisibleItemPosition() + "    lastPositionc  ：     "+mGridLayoutManager.findLastCompletelyVisibleItemPosition());
                for (int i = firstPosition; i <= lastPosition; i++) {
                    if (mRecommendAdapter.getDataList() != null)
                    {
                        if ((i - headerViewNum) >= 0 && (i - headerViewNum) < mRecommendAdapter.getDataList().size()) {
                            MovieDetailEntity.ContentBean.SimilarListBean movieDetailEntity = new MovieDetailEntity.ContentBean.SimilarListBean();
                            movieDetailEntity.setMovie_id(String.valueOf(mRecommendAdapter.getDataList().get(i - headerViewNum).movie_id));
                            // String.valueOf turns a null URL into the text "null" rather than
                            // leaving the field null.
                            movieDetailEntity.setMovie_image_url(String.valueOf(mRecommendAdapter.getDataList().get(i - headerViewNum).movie_image_url));
                            movieDetailEntities.add(movieDetailEntity);
                        }
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return movieDetailEntities;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseMovieActivity, or this cast throws; the similar list is read here
        // before onCreateView uses it.
        BaseMovieActivity baseMovieActivity = (BaseMovieActivity) activity;
        mDatas = baseMovieActivity.getSimilarData();
        PkLog.d(TAG,mDatas != null ? "mDatas : " + mDatas.size() : "null");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_similar, container, false);
        mSimilarRecycler = (DispatchTouchRecyclerView) view.findViewById(R.id.similar_recyclerview);

        //==============栅格布局=======================
        mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mSimilarRecycler.setLayoutManager(mGridLayoutManager);

        //===============recycler的适配器==================
        mRecommendAdapter = new VideoRecommendAdapter(getActivity());
        // A null list from the host leaves the adapter empty.
        if (mDatas != null) {
            mRecommendAdapter.addAll(mDatas);
        }
        mRecommendAdapter.setOnItemClickListener(this);
        mSimilarRecycler.setAdapter(mRecommendAdapter);

        return view;
    }

    /**
     * The tracking bean is pushed before the network check, so a click is logged even when the
     * detail page cannot be opened.
     */
    @Override
    public void onItemView(Favorite detailEntity, int position) {
        //todo 埋点方法
        if (movieDetailPushLogListener != null) {
            movieDetailPushLogListener.pushLog(createUserActionBean(1, String.valueOf(detailEntity.movie_id),"movie_detail_click_similar","1"));
        }


        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            IntentUtil.INSTANCE.jumpMovieDetailAndCommentActivity(
                    this.getActivity(),
                    String.valueOf(detailEntity.movie_id),
                    String.valueOf(detailEntity.movie_type),
                    "-1",
                    detailEntity.movie_index,
                    "X25",
                    detailEntity.prevue_status);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        // The second action log is skipped once the fragment is detached, and it is only written
        // when the host is a MovieDetailAndCommentActivity.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MovieDetailAndCommentActivity) {

            //todo 点击事件埋点：  A16点击影片的相似影片
            VCLogGlobal.getInstance().setActionLog("A16",""+detailEntity.movie_id,detailEntity.movie_index);
        }
    }



    /**
     * recyclerView重新设置高度
     */
    public void reMeasureHeight() {
        ViewGroup.LayoutParams params = mSimilarRecycler.getLayoutParams();
        // Fixes the list at 800 dp, converted to pixels for the current screen density.
        params.height = AppUtil.dp2px(getContext(),800f);
        if (mSimilarRecycler != null) {
            PkLog.d(TAG,"reMeasureHeight");
            mSimilarRecycler.setLayoutParams(params);
        }
    }

    public void setMovieDetailPushLogListener(MovieDetailPushLogListener movieDetailPushLogListener) {
        this.movieDetailPushLogListener = movieDetailPushLogListener;
    }

    /**
     * Has no effect before onCreateView has created the list. Turning nested scrolling off also
     * pins the list to the fixed height from reMeasureHeight.
     */
    public void setRecyclerViewEventOnly(boolean enable) {
        if (mSimilarRecycler != null) {
            mSimilarRecycler.setNestedEnable(enable);
            if (!enable) {
                reMeasureHeight();
            }
        }
    }
}
