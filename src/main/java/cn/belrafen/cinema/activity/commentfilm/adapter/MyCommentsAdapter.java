/*
 * Binds one row of a list of the user's own movie comments: reply, like and share counts; date and
 * level badge; expandable comment text; like icon; avatar and avatar widget; a picture grid; and
 * the movie poster with its title, director and actors. Clicks come back in two ways. Expand,
 * picture and collect clicks go to the single OnCommentItemClickListener. The ids registered at
 * the end of convert go to BaseQuickAdapter's child-click mechanism. The listener field is read
 * only when a click happens, so setting it after rows are bound still takes effect.
 */
package cn.belrafen.cinema.activity.commentfilm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.adapter.CommentPicAdapter;
import cn.belrafen.cinema.user.bean.MyMovieCommentBean;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.LimitLineTextView;
import cn.belrafen.cinema.view.MovieAnimationImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;

public class MyCommentsAdapter extends BaseQuickAdapter<MyMovieCommentBean.ContentBean, BaseViewHolder> {

    /**
     * Null until setOnCommentPicItemClickListener is called; every callback checks it for null, so
     * clicks before that are silently dropped.
     */
    private OnCommentItemClickListener listener;

    public MyCommentsAdapter(int layoutResId) {
        super(layoutResId);

    }

    /**
     * 设置回调
     *
     * @param listener this.listener
     */
    public void setOnCommentPicItemClickListener(OnCommentItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyMovieCommentBean.ContentBean entity) {
        // A null item returns early, leaving the recycled row showing whatever the previous bind
        // put there.
        if (entity == null) {
            return;
        }
        // Each count falls back to a label string when empty, e.g. an empty praiseCount shows the
        // detail_support_num text instead of a number; director and actors are inserted into
        // format strings.
        helper.setText(R.id.text_recommend_message_num, TextUtils.isEmpty(entity.getResponseCount()) ? mContext.getResources().getString(R.string.detail_comment_num) : entity.getResponseCount())
                .setText(R.id.text_recommend_support_num, TextUtils.isEmpty(entity.getPraiseCount()) ? mContext.getResources().getString(R.string.detail_support_num) : entity.getPraiseCount())
                .setText(R.id.text_recommend_share_num, TextUtils.isEmpty(entity.getShareCount()) ? mContext.getResources().getString(R.string.video_detail_share) : entity.getShareCount())
                .setText(R.id.issue_comment_recomment_movie_name, entity.getMovieNameStr())
                .setText(R.id.issue_comment_recomment_movie_doctor, mContext.getResources().getString(R.string.video_detail_director, entity.getMovieDirector()))
                .setText(R.id.issue_comment_recomment_movie_actor, mContext.getResources().getString(R.string.video_detail_actor, entity.getMovieActorStr()));
        /** 发布日期 **/
        if (TextUtils.isEmpty(entity.getCreateDateStr()) && TextUtils.isEmpty(entity.getUser_level_str())){
            // Both views are hidden only when date and level are both empty; if either one has
            // text, both are shown, and the empty one shows empty text.
            helper.setVisible(R.id.text_comment_recomment_date, false).setVisible(R.id.tv_medal_name, false);
        } else {
            helper.setVisible(R.id.text_comment_recomment_date, true).setVisible(R.id.tv_medal_name, true).setText(R.id.tv_medal_name, entity.getUser_level_str()).
                    setText(R.id.text_comment_recomment_date, entity.getCreateDateStr());
            // Medal badge start margin is 0 when the date view is not visible, otherwise 6dp
            // converted to pixels.
            if (helper.getView(R.id.text_comment_recomment_date).getVisibility() != View.VISIBLE){
                ((ViewGroup.MarginLayoutParams) helper.getView(R.id.tv_medal_name).getLayoutParams()).setMarginStart(0);
            } else {
                ((ViewGroup.MarginLayoutParams) helper.getView(R.id.tv_medal_name).getLayoutParams()).setMarginStart(AppUtil.dp2px(mContext,6));
            }
        }
        /** 评论内容 **/
        final LimitLineTextView contentTextView = helper.getView(R.id.text_comment_recomment_content);//获取控件
        contentTextView.requestLayout();//求改控件的位置
        contentTextView.setContent(entity.getCommentContent());
        contentTextView.setKeyOpenText(false);
        // Text is collapsed to 5 lines, and the expand/collapse label is drawn in the given hex
        // color.
        contentTextView.setLimitLineNumber(5);
        contentTextView.setTextLoadAndCloseColor("#F42C2C");
        // A color is set on every bind, null when there is no privilege color, so a reused view is
        // always given a new value rather than keeping the last row's.
        if (!TextUtils.isEmpty(entity.commentColorPrivilege)){
            contentTextView.setTextColor(entity.commentColorPrivilege);
        } else {
            contentTextView.setTextColor(null);
        }

        // Tapping the body and tapping the expand text both report onClickOpen; only the expand
        // text also logs action "YP3".
        contentTextView.setLimitLineTextViewListener(new LimitLineTextView.LimitLineTextViewListener() {
            @Override
            public void clickContent() {
                if (listener != null) {
                    // The position is read at click time, not bind time, and counts header rows;
                    // with any header present it is reduced by one, e.g. adapter position 3
                    // becomes data index 2.
                    int position= helper.getAdapterPosition();
                    if (getHeaderLayoutCount()!=0){
                        position=position-1;
                    }
                    listener.onClickOpen(entity, position);
                }
            }

            @Override
            public void clickOpenText() {
                VCLogGlobal.getInstance().setActionLog("YP3");
                if (listener != null) {
                    int position= helper.getAdapterPosition();
                    if (getHeaderLayoutCount()!=0){
                        position=position-1;
                    }
                    listener.onClickOpen(entity, position);
                }
            }
        });
        /** 设置是否点赞了 **/
        ImageView addLike = helper.getView(R.id.image_recommend_support);
        // The like icon reflects isPraise only; the like count is set above.
        addLike.setImageResource(entity.isPraise() ? R.drawable.icon_comment_support : R.drawable.icon_comment_no_support);

        CircleImageView imageView = helper.getView(R.id.image_comment_recomment_user_head);
        // Status 1 shows the real name and loads the avatar; any other status shows the fixed
        // deregistered label and the default avatar without a network load.
        if (entity.getStatus() == 1) {
            helper.setText(R.id.text_comment_recomment_user_name, entity.getUserNameStr());
            String photoUrl = "";
            if (!TextUtils.isEmpty(entity.getUserPic())) {
                // Fills the size placeholders in the avatar URL template, so both "<width>" and
                // "<height>" become 80.
                photoUrl = entity.getUserPic().replace("<width>", String.valueOf(80))
                        .replace("<height>", String.valueOf(80));
            }
            GlideUtils.loadCircleImageView(mContext, photoUrl, imageView,R.drawable.userphoto_login,R.drawable.userphoto_login);
        } else {
            helper.setText(R.id.text_comment_recomment_user_name, "已注销");
            imageView.setImageResource(R.drawable.userphoto_login);
        }
        // The gender badge is applied in both branches, including deregistered users.
        imageView.handleGender(entity.getUserGender());//设置头像的性别的上角标
        ImageView imageViewWidget = helper.getView(R.id.img_user_widget);//设置头像挂件。
        String widgetUrl = entity.widgetUrl ;
        if(!TextUtils.isEmpty(widgetUrl)){
            // The widget template size comes from base_dimen_120 converted to pixels and truncated
            // to int.
            widgetUrl =  widgetUrl.replace("<width>", (int) mContext.getResources().getDimension(R.dimen.base_dimen_120) + "")
                    .replace("<height>", (int) mContext.getResources().getDimension(R.dimen.base_dimen_120) + "");
            Glide.with(mContext).load(widgetUrl).transition(new DrawableTransitionOptions().crossFade()).into(imageViewWidget);
        } else {
            // Clearing cancels any Glide load still targeting this reused view, and the null
            // drawable empties it, so a widget from an earlier row cannot appear.
            Glide.with(mContext).clear(imageViewWidget);
            imageViewWidget.setImageDrawable(null);
        }

        RecyclerView picGrid = helper.getView(R.id.recycler_pic_comment_recomment);
        CommentPicAdapter commentPicAdapter = new CommentPicAdapter(mContext);
        // Columns follow the picture count: 1 gives 1 column, 2 or 4 give 2, and any other count
        // (0, 3, 5 or more) gives 3. With a null list the layout manager is left as it was.
        if (entity.getImagesUrl() != null) {
            if (entity.getImagesUrl().size() == 1) {
                picGrid.setLayoutManager(new GridLayoutManager(mContext, 1));
            } else if (entity.getImagesUrl().size() == 2 || entity.getImagesUrl().size() == 4) {
                picGrid.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                picGrid.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
        }
        // A new CommentPicAdapter is created on every bind and given the picture list as is, null
        // included.
        picGrid.setAdapter(commentPicAdapter);
        commentPicAdapter.setData(entity.getImagesUrl());
        commentPicAdapter.notifyDataSetChanged();
        // Reports the picture's index inside the grid (sonPosition) together with the
        // header-adjusted row index.
        commentPicAdapter.setOnCommentPicItemClick(new CommentPicAdapter.OnCommentPicItemClick() {
            @Override
            public void onItemClick(int sonPosition) {
                if (listener != null) {
                    int position= helper.getAdapterPosition();
                    if (getHeaderLayoutCount()!=0){
                        position=position-1;
                    }
                    listener.onPicItemClick(entity, sonPosition, position);
                }
            }
        });

        MovieAnimationImageView collectImageView = helper.getView(R.id.issue_comment_recomment_movie_poster);
        // Passes the poster view itself to the listener along with the item; no position is sent
        // for this callback.
        collectImageView.setCollectListener(new MovieAnimationImageView.CollectListener() {
            @Override
            public void collectMovie(MovieAnimationImageView imageView) {
                if (listener != null) {
                    listener.onCollectMovie(entity, imageView);
                }
            }
        });
        /** 设置电影封面的图片 **/
        if (!TextUtils.isEmpty(entity.getMoviePicStr())) {
            // The cover template is sized 98x136. The load uses picdefault as placeholder and
            // error image, runs at HIGH priority, and goes into the poster widget's inner picture
            // view.
            String coverUrl = entity.getMoviePicStr()
                    .replace("<width>",String.valueOf(98))
                    .replace("<height>",String.valueOf(136));

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.picdefault);
            options.error(R.drawable.picdefault);
            options.priority(Priority.HIGH);
            // The load is built on the context held by the PumpkinGlobal singleton, not on the
            // adapter's mContext.
            Glide.with(PumpkinGlobal.getInstance().mContext).load(coverUrl)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(((MovieAnimationImageView) helper.getView(R.id.issue_comment_recomment_movie_poster)).getMoviePictureIv());
        }

        // These ids go to BaseQuickAdapter's item-child click listener, not to
        // OnCommentItemClickListener; the host sets that up separately.
        helper.addOnClickListener(R.id.image_comment_recomment_user_head);
        helper.addOnClickListener(R.id.image_comment_recomment_more);
        helper.addOnClickListener(R.id.ll_recommend_message);
        helper.addOnClickListener(R.id.ll_recommend_support);
        helper.addOnClickListener(R.id.ll_recommend_share);
        helper.addOnClickListener(R.id.layout_comment_movie_detail);
        helper.addOnClickListener(R.id.text_comment_recomment_content);

    }

    /**
     * The parentPosition values passed here are data-list indices, already reduced by one when the
     * adapter has a header.
     */
    public interface OnCommentItemClickListener {
        /**
         * 收藏影片
         *
         * @param entity    In this.entity
         * @param imageView the poster view that was clicked
         */
        void onCollectMovie(MyMovieCommentBean.ContentBean entity, MovieAnimationImageView imageView);

        /**
         * 展开评论内容
         *
         * @param entity         In this.entity
         * @param parentPosition In item's position
         */
        void onClickOpen(MyMovieCommentBean.ContentBean entity, int parentPosition);

        /**
         * 点击评论图片
         *
         * @param entity         In this.entity
         * @param position       In item's inner position
         * @param parentPosition In item's position
         */
        void onPicItemClick(MyMovieCommentBean.ContentBean entity, int position, int parentPosition);
    }

}
