/*
 * Feeds a RecyclerView with a movie's comment list, putting a header view at adapter position 0
 * and one comment row for each entry of mDataList after it, so a row's data index is always its
 * adapter position minus one. onBindViewHolder fills each row from a MovieCommentEntity: author
 * line, avatar and frame, text, like count, up to two reply previews, image grid and follow icon.
 * It routes taps to the single OnCommentClickListener. Like and follow taps change the entity in
 * place before the listener or the network reply acts, so later rebinds show the new state.
 * addAll, setDataList, remove and clear change the list and refresh every row; cleanData clears
 * without a refresh.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.attention.AttentionResult;
import cn.belrafen.cinema.entity.attention.GetAttentionBody;
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository;
import cn.belrafen.cinema.entity.reportlog.logenum.MovieCommentPageEnum;
import cn.belrafen.cinema.utils.glide.GlideCircleTransform;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.theme.ViewJExt;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.LimitLineTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 影片详情 评论列表Adapter
 */

public class DetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows, reading resources and strings, most Glide loads and network checks.
     */
    private Context mContext;
    /**
     * Backing list of comments. getDataList hands out this same object, so changes made through it
     * reach the screen only after a later notify call.
     */
    private List<MovieCommentEntity> mDataList = new ArrayList<>();
    /**
     * May be null. Most row handlers check it before calling; the share handler does not.
     */
    private OnCommentClickListener mClickListener;
    /**
     * Position 0 maps to VIEW_TYPE_HEADER and every other position maps to VIEW_TYPE_CONTENT.
     */
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_CONTENT = 2;
    /**
     * Set by addHeaderView. getItemCount counts an extra slot for it only when it is non-null.
     */
    private View headerView;

    public DetailCommentAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Most callbacks receive the data index (adapter position minus one). onClickShare receives
     * the adapter position itself.
     */
    public interface OnCommentClickListener {
        void onClickLike(String id, int userId, boolean is_praise, int position);

        void onClickMessage(MovieCommentEntity movieCommentEntity, int position);

        void onClickShare(MovieCommentEntity movieCommentEntity, int position);

        void onClickPicItem(MovieCommentEntity movieCommentEntity, int selectIndex, int position);

        void onClickCommentContent(int position, MovieCommentEntity entity, int text);

        /**
         * isSelf is 1 when the logged-in user wrote the comment and 0 otherwise.
         */
        void onClickMore(String comment_id, int user_id, String user_name, int isSelf, String comment_color_privilege, int dataIndex);

        void onClickHead(int userId, String color, MovieCommentEntity movieCommentEntity);
    }

    /**
     * Position 0 is always typed as the header. Every later position is a comment row, which
     * matches the minus-one offset used when binding.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }

    /**
     * Only stores the view and makes no notify call, so the changed item count shows up on the
     * next refresh.
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }


    /**
     * The header type wraps the same headerView instance in a BaseViewHolder. Rows inflate
     * item_comment_fragment with a null parent, so the layout root's XML layout params are not
     * resolved against a parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new BaseViewHolder(headerView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_fragment, null);
            return new CommentViewHolder(view);
        }
    }


    /**
     * Binds one comment row and attaches all of its click handlers. Each lambda captures this
     * bind's entity and position, so a recycled row drops its old handlers when it is bound again.
     */
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder1, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            return;
        } else {
            // Converts the adapter position to a list index. For example, adapter position 3 reads
            // mDataList.get(2).
            final int index = position - 1;
            final MovieCommentEntity entity = (mDataList.get(index));
            final CommentViewHolder holder = (CommentViewHolder) holder1;
            // Date and medal are hidden together only when both are empty. If either one has text,
            // both views are shown, and the empty one stays blank.
            if (TextUtils.isEmpty(entity.created_at) && TextUtils.isEmpty(entity.user.getUser_level())) {
                holder.text_comment_date.setVisibility(View.GONE);
                holder.tv_medal_name.setVisibility(View.GONE);
            } else {
                holder.text_comment_date.setVisibility(View.VISIBLE);
                holder.tv_medal_name.setVisibility(View.VISIBLE);
                holder.text_comment_date.setText(entity.created_at);
                holder.tv_medal_name.setText(entity.user.getUser_level());
                if (holder.text_comment_date.getVisibility() != View.VISIBLE) {
                    ((ViewGroup.MarginLayoutParams) holder.tv_medal_name.getLayoutParams()).setMarginStart(0);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.tv_medal_name.getLayoutParams()).setMarginStart(AppUtil.dp2px(mContext, 6f));
                }
            }

            // Texts are set again outside the branch, so hidden views also carry the current
            // entity's values after recycling.
            holder.text_comment_date.setText(entity.created_at);
            holder.tv_medal_name.setText(entity.user.getUser_level());

            // An empty or "0" gender hides the avatar frame. A value of "1" strokes it with one
            // color and any other value with a second color, both 4 px wide. The frame's
            // background must be a GradientDrawable or the cast throws.
            if (TextUtils.isEmpty(entity.user.getUser_gender()) || "0".equals(entity.user.getUser_gender())) {
                holder.item_circle_comment_user_head.setVisibility(View.GONE);
            } else {
                holder.item_circle_comment_user_head.setVisibility(View.VISIBLE);
                GradientDrawable drawable = (GradientDrawable) holder.item_circle_comment_user_head.getBackground();
                if (entity.user.getUser_gender().equals("1")) {
                    drawable.setStroke(4, Color.parseColor("#7dbeff"));
                } else {
                    drawable.setStroke(4, Color.parseColor("#ff64a2"));
                }
            }
            // A user that fails isUserValid shows the have_written_off string instead of a name.
            if (entity.user.isUserValid())
                holder.text_comment_user_name.setText(entity.user.getUser_name());
            else
                holder.text_comment_user_name.setText(mContext.getResources().getString(R.string.have_written_off));
            // Avatars load only for valid users with a URL. Otherwise the default photo resource
            // is set directly.
            if (entity.user.isUserValid() && !TextUtils.isEmpty(entity.user.getAvatar_url())) {

                // Fills the size placeholders in the URL template. For example,
                // "a/<width>_<height>.jpg" becomes "a/80_80.jpg".
                String image_url = entity.user.getAvatar_url().replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
                // Skips both the memory and the disk cache, crops to a circle and shows the
                // default photo while loading or on error.
                RequestOptions headOption = new RequestOptions()
                        .placeholder(R.drawable.userphoto_login)
                        .error(R.drawable.userphoto_login)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideCircleTransform(mContext));
                // This load goes through the context held by PumpkinGlobal, unlike the widget load
                // below, which uses mContext.
                Glide.with(PumpkinGlobal.getInstance().mContext).load(image_url)
                        .apply(headOption)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.image_comment_user_head);
            } else {
                holder.image_comment_user_head.setImageResource(R.drawable.userphoto_login);
            }
            // The widget frame URL gets its size from base_dimen_136. getDimension returns pixels
            // as a float, and the cast truncates them. The load call runs whether or not the URL
            // is empty.
            String image_url = entity.user.getWidget_url();
            if (!TextUtils.isEmpty(image_url)) {
                int size = (int) mContext.getResources().getDimension(R.dimen.base_dimen_136);
                image_url = image_url.replace("<width>", "" + size).replace("<height>", "" + size);
            }
            Glide.with(mContext).load(image_url).transition(DrawableTransitionOptions.withCrossFade()).into(holder.img_comment_user_widget);
            // The avatar tap passes the author id, the comment's color privilege and the whole
            // entity.
            holder.image_comment_user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener == null) {
                        return;
                    }
                    mClickListener.onClickHead(entity.user.getUser_id(), entity.comment_color_privilege, entity);
                }
            });

            // Comment text is cut to 5 lines, with no expand arrow and no collapsed state. A
            // non-empty color privilege sets the text color; otherwise null is passed to reset it.
            holder.text_comment_content.requestLayout();
            holder.text_comment_content.setContent(entity.comment_content);
            holder.text_comment_content.setLimitLineNumber(5);
            holder.text_comment_content.setKeyOpenText(false);  //是否需要展开箭头
            holder.text_comment_content.setTextLoadAndCloseColor("#F42C2C");
            if (!TextUtils.isEmpty(entity.comment_color_privilege)) holder.text_comment_content.setTextColor(entity.comment_color_privilege);
            else holder.text_comment_content.setTextColor(null);
            holder.text_comment_content.setEnableShowClosed(false);

            // clickOpenText logs "YP3" and opens the text only while it is still closed, so
            // repeated taps log once per bind. clickContent needs a network connection before it
            // forwards to onClickMessage.
            holder.text_comment_content.setLimitLineTextViewListener(new LimitLineTextView.LimitLineTextViewListener() {
                @Override
                public void clickOpenText() {
                    if (!holder.text_comment_content.isOpenText()) {
                        VCLogGlobal.getInstance().setActionLog("YP3");
                        holder.text_comment_content.setTextOpenStatus(true);
                    }
                }

                @Override
                public void clickContent() {
                    if (!NetworkUtil.isConnectNetwork(mContext)) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    if (mClickListener == null) return;
                    // This passes the data index position - 1, as the other callbacks do.
                    mClickListener.onClickMessage(entity, position - 1);
                }
            });

            // An empty count or "0" shows a blank label rather than a zero.
            if (TextUtils.isEmpty(entity.praise_count) || TextUtils.equals(entity.praise_count, "0")) {
                holder.text_comment_support_num.setText("");
            } else {
                holder.text_comment_support_num.setText(entity.praise_count);
            }
            // The support icon reflects the entity's current is_praise, which the like tap below
            // changes in place.
            if (entity.is_praise) {
                holder.image_comment_support.setImageResource(R.drawable.icon_comment_support);
            } else {
                holder.image_comment_support.setImageResource(R.drawable.icon_comment_no_support);
            }

            if (entity.user.isIs_official()) {
                holder.tv_official_tag.setVisibility(View.VISIBLE);
            } else {
                holder.tv_official_tag.setVisibility(View.GONE);
            }

            // Reply preview block. If response_count contains "W" or "w", both previews and the
            // total are shown only when at least two replies are present; otherwise the block is
            // hidden. Any other count is parsed as an integer. A count that is neither numeric nor
            // marked with W makes Integer.valueOf throw NumberFormatException.
            List<MovieCommentEntity.ResponseComment> responseComments = entity.response_comments;
            if (responseComments != null && responseComments.size() > 0) {
                String responseCount = entity.response_count;
                if (!TextUtils.isEmpty(responseCount)) {
                    if (responseCount.contains("W") || responseCount.contains("w")) {
                        if (responseComments.size() >= 2) {
                            holder.ll_comment_report.setVisibility(View.VISIBLE);
                            // Each preview line is a name prefix plus the reply text, with a fixed
                            // fallback prefix when the replier's status is invalid. The span
                            // colors only the prefix. For example, name "Ann" and text "hi" give
                            // "Ann:hi", with characters 0 to 3 in 0xffd29d4c. A zero size and zero
                            // style in the span leave those attributes unchanged.
                            String report_user_one = "已注销:";
                            if (responseComments.get(0).user.isUserStatusValid()) {
                                report_user_one = responseComments.get(0).user.user_name + ":";
                            }
                            String s = report_user_one + responseComments.get(0).response_content;
                            ColorStateList sea_color = ColorStateList.valueOf(0xffd29d4c);
                            SpannableString spannableString = new SpannableString(s);
                            spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, sea_color, null),
                                    0, report_user_one.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.report_one.setVisibility(View.VISIBLE);
                            holder.report_one.setText(spannableString);

                            String report_user_two = "已注销:";
                            if (responseComments.get(1).user.isUserStatusValid()) {
                                report_user_two = responseComments.get(1).user.user_name + ":";
                            }
                            String s2 = report_user_two + responseComments.get(1).response_content;
                            SpannableString spannableString2 = new SpannableString(s2);
                            spannableString2.setSpan(new TextAppearanceSpan(null, 0, 0, sea_color, null),
                                    0, report_user_two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.report_two.setVisibility(View.VISIBLE);
                            holder.report_two.setText(spannableString2);
                            holder.report_num.setVisibility(View.VISIBLE);
                            // detail_report_num is formatted with the raw count string, so an
                            // abbreviated "W" count is shown as received.
                            holder.report_num.setText(mContext.getResources().getString(R.string.detail_report_num, responseCount));
                        } else {
                            holder.ll_comment_report.setVisibility(View.GONE);
                        }
                    } else {
                        // Counts of 0 or less hide the whole block. Counts of 1, 2 or more than 2
                        // each pick a different mix of preview lines and total.
                        int report_num = Integer.valueOf(responseCount);
                        if (report_num > 0) {
                            holder.ll_comment_report.setVisibility(View.VISIBLE);
                            // With exactly one reply, only the first line is shown, and the second
                            // line and the total are hidden.
                            if (report_num == 1) {
                                String report_cancel = "已注销:";
                                if (responseComments.get(0).user.isUserStatusValid()) {
                                    report_cancel = responseComments.get(0).user.user_name + ":";
                                }
                                String s = report_cancel + responseComments.get(0).response_content;
                                ColorStateList sea_color = ColorStateList.valueOf(0xffd29d4c);
                                SpannableString spannableString = new SpannableString(s);
                                spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, sea_color, null),
                                        0, report_cancel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.report_one.setVisibility(View.VISIBLE);
                                holder.report_one.setText(spannableString);
                                holder.report_two.setVisibility(View.GONE);
                                holder.report_num.setVisibility(View.GONE);
                            } else if (report_num == 2) {
                                String report_user_one = "已注销:";
                                if (responseComments.get(0).user.isUserStatusValid()) {
                                    report_user_one = responseComments.get(0).user.user_name + ":";
                                }
                                String s = report_user_one + responseComments.get(0).response_content;
                                ColorStateList sea_color = ColorStateList.valueOf(0xffd29d4c);
                                SpannableString spannableString = new SpannableString(s);
                                spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, sea_color, null),
                                        0, report_user_one.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.report_one.setVisibility(View.VISIBLE);
                                holder.report_one.setText(spannableString);

                                if (responseComments.size() >= 2) {
                                    String report_user_two = "已注销:";
                                    if (responseComments.get(1).user.isUserStatusValid()) {
                                        report_user_two = responseComments.get(1).user.user_name + ":";
                                    }
                                    String s2 = report_user_two + responseComments.get(1).response_content;
                                    SpannableString spannableString2 = new SpannableString(s2);
                                    spannableString2.setSpan(new TextAppearanceSpan(null, 0, 0, sea_color, null),
                                            0, report_user_two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.report_two.setVisibility(View.VISIBLE);
                                    holder.report_two.setText(spannableString2);
                                } else {
                                    holder.report_two.setVisibility(View.GONE);
                                }

                                holder.report_num.setVisibility(View.GONE);
                            } else if (report_num > 2) {
                                String report_user_one = "已注销:";
                                if (responseComments.get(0).user.isUserStatusValid()) {
                                    report_user_one = responseComments.get(0).user.user_name + ":";
                                }
                                String s = report_user_one + responseComments.get(0).response_content;
                                ColorStateList sea_color = ColorStateList.valueOf(0xffd29d4c);
                                SpannableString spannableString = new SpannableString(s);
                                spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, sea_color, null),
                                        0, report_user_one.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.report_one.setVisibility(View.VISIBLE);
                                holder.report_one.setText(spannableString);

                                if (responseComments.size() >= 2) {
                                    String report_user_two = "已注销:";
                                    if (responseComments.get(1).user.isUserStatusValid()) {
                                        report_user_two = responseComments.get(1).user.user_name + ":";
                                    }
                                    String s2 = report_user_two + responseComments.get(1).response_content;
                                    SpannableString spannableString2 = new SpannableString(s2);
                                    spannableString2.setSpan(new TextAppearanceSpan(null, 0, 0, sea_color, null),
                                            0, report_user_two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.report_two.setVisibility(View.VISIBLE);
                                    holder.report_two.setText(spannableString2);
                                } else {
                                    holder.report_two.setVisibility(View.GONE);
                                }
                                holder.report_num.setVisibility(View.VISIBLE);
                                holder.report_num.setText(mContext.getResources().getString(R.string.detail_report_num, responseCount));
                            }
                        } else {
                            holder.ll_comment_report.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.ll_comment_report.setVisibility(View.GONE);
                }
            } else {
                holder.ll_comment_report.setVisibility(View.GONE);
            }
            // A tap on the reply block or on the total both open the message view for this
            // comment.
            holder.ll_comment_report.setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onClickMessage(entity, position - 1);
                }
            });
            holder.report_num.setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onClickMessage(entity, position - 1);
                }
            });
            // Picks grid columns from the image count: 1 image gives one column, 2 or 4 images
            // give two columns (a 2x2 square for four), and any other count gives three. A null
            // images_url skips this and keeps whatever layout manager the recycled row already
            // had.
            if (entity.images_url != null) {
                if (entity.images_url.size() == 1) {
                    holder.detail_comment_recycler.setLayoutManager(new GridLayoutManager(mContext, 1));
                } else if (entity.images_url.size() == 2 || entity.images_url.size() == 4) {
                    holder.detail_comment_recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    holder.detail_comment_recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
            }

            // A new CommentPicAdapter is built on every bind. Its taps forward the chosen picture
            // index together with the data index.
            CommentPicAdapter commentPicAdapter = new CommentPicAdapter(mContext);
            holder.detail_comment_recycler.setAdapter(commentPicAdapter);
            commentPicAdapter.setData(entity.images_url);
            commentPicAdapter.notifyDataSetChanged();
            commentPicAdapter.setOnCommentPicItemClick(mSelectIndex -> {
                if (mClickListener != null) {
                    mClickListener.onClickPicItem(entity, mSelectIndex, position - 1);
                }
            });

            // isSelf compares the logged-in user's id with the author's id before the more menu
            // callback runs.
            holder.image_comment_more.setOnClickListener(view -> {
                if (mClickListener != null) {
                    int isSelf = (LoginUserManager.getInstance().getUserInfo().user_id == entity.user.getUser_id()) ? 1 : 0;
                    mClickListener.onClickMore(entity.comment_id, entity.user.getUser_id(), entity.user.getUser_name(), isSelf, entity.comment_color_privilege, position - 1);
                }
            });

            // The message area reports onClickCommentContent with a fixed 0 as its last argument.
            holder.ll_detail_comment_message.setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onClickCommentContent(position - 1, entity, 0);
                }
            });

            holder.itemView.setOnClickListener(view -> {
                if (mClickListener != null) {
                    mClickListener.onClickMessage(entity, position - 1);
                }
            });
            // These empty listeners make the name and medal views clickable, so taps on them are
            // consumed there and do not reach the row's own listener.
            holder.text_comment_user_name.setOnClickListener(view -> {

            });
            holder.tv_medal_name.setOnClickListener(view -> {

            });

            // The like tap needs a connection first. The listener receives the old is_praise, and
            // afterwards the entity is toggled locally, with its count string adjusted by the
            // StringUtils helpers. After an unlike, a resulting "0" is shown blank, matching the
            // bind rule above.
            holder.ll_detail_comment_support.setOnClickListener(view -> {

                if (!NetworkUtil.isConnectNetwork(mContext)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }

                if (mClickListener != null) {
                    mClickListener.onClickLike(entity.comment_id, entity.user.getUser_id(), entity.is_praise, position - 1);
                }
                if (!entity.is_praise) {
                    entity.is_praise = true;
                    holder.image_comment_support.setImageResource(R.drawable.icon_comment_support);
                    entity.praise_count = StringUtils.handleContainsW(entity.praise_count);
                    holder.text_comment_support_num.setText("" + entity.praise_count);
                } else {
                    entity.is_praise = false;
                    holder.image_comment_support.setImageResource(R.drawable.icon_comment_no_support);
                    entity.praise_count = StringUtils.handleMinusContainsW(entity.praise_count);
                    holder.text_comment_support_num.setText(!entity.praise_count.equals("0") ? entity.praise_count : "");
                }
            });
            holder.text_comment_share_num.setText(entity.share_count);

            boolean is_follow = entity.is_follow;

            // The follow icon stays INVISIBLE, keeping its space, on the user's own comments. It
            // is shown only for valid authors not yet followed.
            if (entity.user == null || entity.user.getUser_id() == UserInfoGlobal.getInstance().getUserId()) {
                holder.image_comment_detail_attention.setVisibility(View.INVISIBLE);
            } else {
                if (!is_follow && entity.user.isUserValid()) {
                    holder.image_comment_detail_attention.setVisibility(View.VISIBLE);
                    holder.image_comment_detail_attention.setImageResource(R.drawable.icon_no_attention);
                } else {
                    holder.image_comment_detail_attention.setVisibility(View.INVISIBLE);
                }
            }

            // Share goes through ViewJExt.onSafeJClick and passes the adapter position. The lambda
            // returns null because the handler type expects a return value.
            ViewJExt.INSTANCE.onSafeJClick(holder.ll_detail_share_support, view -> {
                mClickListener.onClickShare(entity, position);
                return null;
            });

            // Follow state is captured at bind time. Once it is true, a tap only logs and checks
            // the network, then returns without sending a request.
            final boolean finalIs_follow = is_follow;
            holder.image_comment_detail_attention.setOnClickListener(view -> {
                // The action log is written before the network check, so it is recorded even when
                // offline.
                VCLogGlobal.getInstance().setActionLog("XY1", entity.user.getUser_id() + "|X25|" + entity.comment_color_privilege);
                if (!NetworkUtil.isConnectNetwork(mContext)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // The follow is applied optimistically: the event is reported, a type 1 body is
                // built, the icon switches, the entity is marked followed, and all rows are
                // rebound after 500 ms, which hides the icon because is_follow is now true.
                GetAttentionBody data = new GetAttentionBody();
                if (!finalIs_follow) {
                    CommonReportRepository.reportCommentAttention(MovieCommentPageEnum.PAGE_MOVIE_COMMENT_LIST, entity.comment_id, String.valueOf(entity.user.getUser_id()));
                    data.type = 1;
                    data.be_followed_user_id = String.valueOf(entity.user.getUser_id());
                    data.follow_user_id = UserInfoGlobal.getInstance().getUserId();
                    holder.image_comment_detail_attention.setImageResource(R.drawable.icon_already_attention);
                    entity.is_follow = true;
                    holder.image_comment_detail_attention.postDelayed(() -> {
                        notifyDataSetChanged();
                    }, 500);
                } else {
                    return;
                }
                // Sends the follow request. A failed call resets is_follow and rebinds, so the
                // follow icon appears again.
                RequestManager.commit_or_cancel_follow(data, new ObserverCallback<AttentionResult>() {
                    @Override
                    public void onSuccess(AttentionResult attentionResult) {
                        // A null result or a null content counts as a failed follow. On failure
                        // is_follow is reset and the rows are rebound, restoring the icon.
                        if (attentionResult == null || attentionResult.getContent() == null) {
                            ToastUtil.showToast(R.string.attention_fail, 3000);
                            entity.is_follow = false;
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(R.string.attention_success, 3000);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        entity.is_follow = false;
                        notifyDataSetChanged();
                    }
                });
            });
        }
    }

    /**
     * Adds one slot only when a header view is set. For example, 10 comments with a header give 11
     * items.
     */
    @Override
    public int getItemCount() {
        if (headerView != null) {
            return mDataList.size() + 1;
        }
        return mDataList.size();
    }

    /**
     * Caches the row's child views once per holder. tv_official_tag is looked up by the id
     * item_re_comment_tv_self.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        ImageView image_comment_user_head;
        TextView text_comment_user_name;
        TextView text_comment_date;
        ImageView image_comment_more;

        LimitLineTextView text_comment_content;

        ImageView image_comment_message;
        TextView text_comment_message_num;

        ImageView image_comment_support;
        TextView text_comment_support_num;

        LinearLayout ll_detail_comment_message;
        TextView text_comment_share_num;
        View ll_detail_share_support;
        LinearLayout ll_detail_comment_support;

        LinearLayout ll_comment_report;
        TextView report_one;
        TextView report_two;
        TextView report_num;

        View item_circle_comment_user_head;
        RecyclerView detail_comment_recycler;

        ImageView img_comment_user_widget;
        TextView tv_medal_name;

        ImageView image_comment_detail_attention;
        TextView tv_official_tag;

        public CommentViewHolder(View itemView) {
            super(itemView);
            image_comment_user_head = itemView.findViewById(R.id.image_comment_user_head);
            text_comment_user_name = itemView.findViewById(R.id.text_comment_user_name);
            text_comment_date = itemView.findViewById(R.id.text_comment_date);
            image_comment_more = itemView.findViewById(R.id.image_comment_more);
            text_comment_content = itemView.findViewById(R.id.text_comment_content);
            image_comment_message = itemView.findViewById(R.id.image_comment_message);
            text_comment_message_num = itemView.findViewById(R.id.text_comment_message_num);
            image_comment_support = itemView.findViewById(R.id.image_comment_support);
            text_comment_support_num = itemView.findViewById(R.id.text_comment_support_num);
            ll_detail_comment_message = itemView.findViewById(R.id.ll_detail_comment_message);
            text_comment_share_num = itemView.findViewById(R.id.text_comment_share_num);
            ll_detail_share_support = itemView.findViewById(R.id.ll_detail_share_support);
            ll_detail_comment_support = itemView.findViewById(R.id.ll_detail_comment_support);
            ll_comment_report = itemView.findViewById(R.id.ll_comment_report);
            report_one = itemView.findViewById(R.id.report_one);
            report_two = itemView.findViewById(R.id.report_two);
            report_num = itemView.findViewById(R.id.report_num);
            item_circle_comment_user_head = itemView.findViewById(R.id.item_circle_comment_user_head);
            detail_comment_recycler = itemView.findViewById(R.id.detail_comment_recycler);
            img_comment_user_widget = itemView.findViewById(R.id.img_comment_user_widget);
            tv_medal_name = itemView.findViewById(R.id.tv_medal_name);
            image_comment_detail_attention = itemView.findViewById(R.id.image_comment_detail_attention);

            tv_official_tag = itemView.findViewById(R.id.item_re_comment_tv_self);
        }
    }

    /**
     * Refreshes only when addAll reports a change, so an empty collection triggers no notify call.
     */
    public void addAll(Collection<MovieCommentEntity> list) {
        int lastIndex = mDataList.size();
        if (mDataList.addAll(list)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Takes a data index, not an adapter position. The size check only guards an empty list; an
     * out-of-range index still throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        if (mDataList.size() > 0) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents but keeps the same list object, so references returned by getDataList
     * stay attached to it.
     */
    public void setDataList(Collection<MovieCommentEntity> list) {
        this.mDataList.clear();
        this.mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<MovieCommentEntity> getDataList() {
        return this.mDataList;
    }

    /**
     * Clears without any notify call, unlike clear(), so rows already shown stay on screen until
     * the next refresh.
     */
    public void cleanData() {
        this.mDataList.clear();
    }

    /**
     * Passing null is allowed. The handlers that check for null then do nothing.
     */
    public void setOnCommentClickListener(OnCommentClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
