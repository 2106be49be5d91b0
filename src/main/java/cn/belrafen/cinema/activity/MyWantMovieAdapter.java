/*
 * Binds the movie-request rows in two layouts: item type 0 uses the text-only layout and item type
 * 1 the layout with a poster image. Each bound row sets up three click actions: searching the
 * whole network through the AI assistant, deleting the request on the server, and opening the
 * movie detail page. A successful delete removes the row from the adapter's data. When that leaves
 * the list empty, the adapter tells the host through OnClickListener.showEmptyView instead of
 * refreshing. The host activity supplies the data pages and sets the listener.
 */
package cn.belrafen.cinema.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.StatusEntity;
import cn.belrafen.cinema.entity.home.WishMovieListEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.WantMovieTitleView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class MyWantMovieAdapter extends BaseMultiItemQuickAdapter<WishMovieListEntity.ContentBean.DataBean, BaseViewHolder> {

    private OnClickListener onClickListener;

    public MyWantMovieAdapter() {
        // The adapter starts with no data; the host fills it later through setNewData and addData.
        super(null);
        addItemType(0,R.layout.item_want_movie_text);
        addItemType(1,R.layout.item_want_movie_image);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A single callback, fired only when a successful delete removes the last item.
     */
    public interface OnClickListener{
        void showEmptyView();
    }

    @Override
    protected void convert(BaseViewHolder helper,WishMovieListEntity.ContentBean.DataBean item) {
        if (helper.getItemViewType() == 0) {
            WantMovieTitleView wantMovieTitleView = helper.getView(R.id.want_movie_title_view);
            // In the text layout, status "0" gets title style 0 and any other status gets style 2.
            wantMovieTitleView.setText(item.getMovie_name(),"0".equals(item.getCur_status()) ? 0 : 2,item.getCur_status_str(),true);
        } else {
            WantMovieTitleView wantMovieTitleView = helper.getView(R.id.want_movie_title_view);
            // In the image layout, status "1" gets title style 1 and any other status gets style
            // 3.
            wantMovieTitleView.setText(item.getMovie_name(),"1".equals(item.getCur_status()) ? 1 : 3,item.getCur_status_str(),true);
            // A null or empty image URL becomes "" before loading, so the vertical placeholder is
            // shown in both cases.
            GlideUtil.INSTANCE.loadUrl((ImageView) helper.getView(R.id.iv_want_movie_left),TextUtils.isEmpty(item.getMovie_image_url()) ? "" : item.getMovie_image_url(), R.drawable.ic_vertical_placeholder, R.drawable.ic_vertical_placeholder);
        }

        // Each click listener captures the item bound at this moment, so a tap acts on that item
        // even after the list changes.
        WishMovieListEntity.ContentBean.DataBean dataBean = item;
        helper.setText(R.id.tv_movie_date,dataBean.getWish_movie_time());
        helper.getView(R.id.iv_ai_search_all_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PumpkinLogManager().clickSearchALlNet();
                // Sends the movie name to the AI assistant screen with the source tag
                // SEARCH_RESULT_PAGE.
                IntentUtil.INSTANCE.jumpToAiAssistantActivityWithPush(
                        v.getContext(),
                        dataBean.getMovie_name(), "SEARCH_RESULT_PAGE"
                );

            }
        });
        helper.getView(R.id.iv_delete_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PumpkinLogManager().clickDeleteWantMovie(dataBean.getMovie_name());
                Map<String, Object> map = new HashMap<>();
                // The server deletes the request by movie name, not by movie id.
                map.put("wish_movie_name", dataBean.getMovie_name());
                HttpUtilForRetrofitKt.getApiServiceInstance().deleteUserWish(map).enqueue(new BaseRetrofitCallBack<StatusEntity>() {
                    @Override
                    public void onSuccess(@NotNull Call<StatusEntity> call, @NotNull Response<StatusEntity> response, StatusEntity model) {
                        // Only a response with a true status changes the list; on any other result
                        // the row stays and no message is shown.
                        if (model != null && model.isStatus()) {
                            ToastUtil.showToast("删除成功");
                            // The item is removed by object identity and the whole list is
                            // redrawn; when the list becomes empty, nothing is redrawn and the
                            // host switches to its empty view instead.
                            getData().remove(dataBean);
                            if (!getData().isEmpty()) {
                                notifyDataSetChanged();
                            } else {
                                if (onClickListener != null) {
                                    onClickListener.showEmptyView();
                                }
                            }
                        }
                    }
                });
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses "1", "2" and "3" open the detail page; a row with status "0", or
                // any other status, does nothing when tapped.
                if (dataBean.getCur_status().equals("1") ||
                        dataBean.getCur_status().equals("2") ||
                        dataBean.getCur_status().equals("3")
                ) {
                    new PumpkinLogManager().wantMovieListJumpMovieDetail(dataBean.getMovie_id());
                    // Opens the detail page with the movie id, the movie type as a string, and the
                    // source code "-247".
                    IntentUtil.INSTANCE.jumpMovieDetailAndCommentActivity(
                            v.getContext(),
                            dataBean.getMovie_id(),
                            dataBean.getMovie_type().toString(),
                            "-247");
                }
            }
        });
    }
}
