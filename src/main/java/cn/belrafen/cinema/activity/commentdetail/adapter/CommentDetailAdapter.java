/*
 * Turns a list of top-level comments into one flat RecyclerView list in which each comment row is
 * followed by one row per loaded reply and, when the server reply count is above 2, an expand or
 * collapse footer row. The positions are kept in three maps: itemTypes holds each row's type,
 * comments holds the comment rows and replyComments holds the reply rows. The public mutators
 * change dataList or the reply lists inside its beans, rebuild those maps, and then call
 * notifyDataSetChanged. Binding finds a row's comment by walking back to the nearest comment
 * position. expandCounts holds per-comment paging state across rebuilds, and every user action is
 * passed to one listener.
 */
package cn.belrafen.cinema.activity.commentdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.ExpandableTextView;
import cn.belrafen.cinema.view.LimitLineTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welrafen.api.connect.entity.NewCommentBean;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The rebuild loops assign keys in order from 0 with no gaps, so the size of itemTypes serves as
 * the row count and as the next free position.
 */
public class CommentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These codes are the values stored in itemTypes. TYPE_EMPTY is never stored; getItemViewType
     * returns it only while dataList is empty.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_REPLY = 2;
    private static final int TYPE_EXPAND = 3;
    private static final int TYPE_COLLAPSE = 4;
    /**
     * Holds the reply object for each reply row's position and is refilled during each rebuild.
     * bindReplyHolder does not read it, but removeSingleReComment uses it to find a reply's row.
     */
    private final SparseArray<NewCommentBean.ReplyCommentInfo> replyComments;
    private final LayoutInflater inflater;
    /**
     * The reply avatar size in pixels, 22dp converted once, used as both the width and the height
     * in reply avatar URLs.
     */
    private final int avatarSize;
    /**
     * Only comment rows have entries here; reply and footer positions map to nothing.
     * findCommentAt and bindReplyHolder rely on those gaps to walk back to the owning comment.
     */
    private final SparseArray<NewCommentBean> comments;
    /**
     * True when a comment's footer currently offers to collapse. bindExpandHolder treats a missing
     * entry as false.
     */
    private final Map<NewCommentBean, Boolean> expandedStates;
    /**
     * Counts the reply pages requested per comment, with -1 meaning none loaded. It survives
     * clearCaches and is reset only by setDataList, collapseComment and removal of the comment.
     */
    private final Map<NewCommentBean, Integer> expandCounts;
    /**
     * Maps each position to a row type. Because it is a LinkedHashMap, it keeps the order in which
     * rows were added.
     */
    private final Map<Integer, Integer> itemTypes;
    private final Context context;
    /**
     * The top-level comments in display order. Their replies live inside each bean's own reply
     * list, which several methods below change in place.
     */
    private final ArrayList<NewCommentBean> dataList;
    private OnCommentDetailClickListener clickListener;

    public CommentDetailAdapter(Context context) {
        dataList = new ArrayList<NewCommentBean>();
        itemTypes = new LinkedHashMap<Integer, Integer>();
        comments = new SparseArray<NewCommentBean>();
        expandedStates = new HashMap<NewCommentBean, Boolean>();
        replyComments = new SparseArray<>();
        expandCounts = new HashMap<NewCommentBean, Integer>();
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The size is computed from the application instance rather than from the constructor's
        // context.
        avatarSize = ResolutionUtil.dp2px(PumpkinApplication.getInstance(),22);
    }


    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        View view;

        if (viewType == TYPE_EXPAND || viewType == TYPE_COLLAPSE) {
            view = inflater.inflate(R.layout.item_comment_detail_list_expand_more, null, false);
            return new ExpandViewHolder(view);
        }
        if (viewType == TYPE_REPLY) {
            view = inflater.inflate(R.layout.item_comment_detail_re_comment, null, false);
            return new ReplyViewHolder(view);
        }
        if (viewType == TYPE_EMPTY) {
            view = inflater.inflate(R.layout.layout_empty_comment, parent, false);
            return new EmptyViewHolder(view);
        }

        view = inflater.inflate(R.layout.item_response_comment, parent, false);

        return new ResponseViewHolder(view);
    }


    /**
     * Finds the comment an item position belongs to by walking back to the nearest comment entry.
     */
    private NewCommentBean findCommentAt(int pos) {
        // Example: a comment at 3 with replies at 4 and 5 and a footer at 6. For pos 6 the loop
        // walks 6, 5, 4 and stops at 3. It returns null only when no comment exists at or before
        // pos.
        while (pos >= 0 && comments.get(pos) == null) {
            pos--;
        }
        if (pos < 0) {
            return null;
        }
        return comments.get(pos);
    }

    /**
     * Binds the comment stored at this exact position. The click lambdas capture both the bean and
     * the position, so they act on the row as it was at bind time until the next rebind.
     */
    private void bindCommentHolder(RecyclerView.ViewHolder holder, int position) {

        final NewCommentBean bean = comments.get(position);
        if (bean == null) {
            return;
        }
        final ResponseViewHolder responseViewHolder = (ResponseViewHolder) holder;
        responseViewHolder.contentText.requestLayout();
        // An empty gender or "0" hides the ring. "1" gets one 4 px stroke colour and any other
        // value gets the other. The cast assumes the head view's background is a GradientDrawable.
        if (TextUtils.isEmpty(bean.getUser().getUser_gender()) || "0".equals(bean.getUser().getUser_gender())) {
            responseViewHolder.headView.setVisibility(View.GONE);
        } else {
            GradientDrawable bgDrawable = (GradientDrawable) responseViewHolder.headView.getBackground();
            responseViewHolder.headView.setVisibility(View.VISIBLE);
            if (bean.getUser().getUser_gender().equals("1")) {
                bgDrawable.setStroke(4, Color.parseColor("#7dbeff"));
            } else {
                bgDrawable.setStroke(4, Color.parseColor("#ff64a2"));
            }
        }


        // An invalid user gets the default avatar and a fixed string in place of a name. Tapping
        // their head shows a toast instead of calling onClickHead.
        if (bean.getUser().isUserValid()) {
            responseViewHolder.userName.setText(bean.getUser().getUser_name());

            String avatarUrl = "";
            if (!TextUtils.isEmpty(bean.getUser().getAvatar_url())) {
                String picUrl = bean.getUser().getAvatar_url();
                // Fills the size placeholders of the URL template with 80, so a template holding
                // "<width>x<height>" becomes "80x80". If there is no avatar, an empty string is
                // passed to the loader.
                avatarUrl = picUrl.replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
            }

            GlideUtils.loadCircleImageView(PumpkinGlobal.getInstance().mContext, avatarUrl, responseViewHolder.headImage,  R.drawable.userphoto_login, R.drawable.userphoto_login);
        } else {
            responseViewHolder.headImage.setImageResource(R.drawable.userphoto_login);
            responseViewHolder.userName.setText(context.getResources().getString(R.string.have_written_off));
        }

        String commentTag = bean.getUser().getIdentity_tag();
        // The official flag overrides any identity tag. A null or empty tag ends up as "", which
        // hides the label.
        if(bean.getUser().isIs_official()) {
            commentTag = context.getResources().getString(R.string.comment_user_tag_official_text);

        }else if (TextUtils.isEmpty(commentTag)) {
            commentTag = "";
        }
        if (!TextUtils.isEmpty(commentTag)) {
            responseViewHolder.selfText.setText(commentTag);
            responseViewHolder.selfText.setVisibility(View.VISIBLE);
        } else {
            responseViewHolder.selfText.setVisibility(View.GONE);
        }

        String widgetUrl = bean.getUser().getWidget_url();
        if (!TextUtils.isEmpty(widgetUrl)) {
            // getDimension returns pixels as a float, and the cast truncates it, for example 136.5
            // becomes 136. That value fills both placeholders of the widget URL.
            int size = (int) context.getResources().getDimension(R.dimen.base_dimen_136);

            String url = widgetUrl.replace("<width>", "" + size).replace("<height>", "" + size);
            Glide.with(context)
                    .load(url).transition(new DrawableTransitionOptions().crossFade())
                    .into(responseViewHolder.widgetImage);
        } else {
            // Clearing the image when there is no widget stops a recycled holder from showing the
            // widget of the row it last displayed.
            Glide.with(context).clear(responseViewHolder.widgetImage);
        }

        responseViewHolder.headImage.setOnClickListener(v -> {
            if (clickListener != null) {
                if(bean.getUser().isUserValid()) {
                    clickListener.onClickHead(bean.getUser().getUser_id());
                }else {
                    ToastUtil.showToast(R.string.user_has_not_used, 2000);
                }
            }
        });
        responseViewHolder.dateText.setText(bean.getCreated_at());
        responseViewHolder.medalName.setText(bean.getUser().getUser_level());
        responseViewHolder.contentText.setContent(bean.getResponse_content());
        // The content is reset to its closed state on every bind, so a recycled holder does not
        // carry over another row's open state.
        responseViewHolder.contentText.setTextOpenStatus(false);
        responseViewHolder.contentText.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClickComment(bean.getUser().getUser_id(), "", bean.getUser().getUser_name(), bean.getResponse_id());
            }
        });

        // The count is shown as the server sent it, abbreviations included. Only a null, empty or
        // "0" value falls back to the fixed label.
        if (!TextUtils.isEmpty(bean.getPraise_count()) && !bean.getPraise_count().equals("0")) {
            responseViewHolder.supportNum.setText(bean.getPraise_count());
        } else {
            responseViewHolder.supportNum.setText(R.string.detail_support_num);
        }


        if (bean.isIs_praise()) {
            responseViewHolder.supportIcon.setImageResource(R.drawable.icon_comment_support);
        } else {
            responseViewHolder.supportIcon.setImageResource(R.drawable.icon_comment_no_support);
        }


        // Unlike a tap on the content text, the reply button first needs a network connection.
        // Both call onClickComment with an empty reply id.
        responseViewHolder.replyText.setOnClickListener( v -> {
            if (!NetworkUtil.isConnectNetwork(context)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                return;
            }
            if (clickListener != null) {
                clickListener.onClickComment(bean.getUser().getUser_id(), "", bean.getUser().getUser_name(), bean.getResponse_id());
            }
        });


        // More options for the comment
        responseViewHolder.moreLayout.setOnClickListener(v -> {
            if (!NetworkUtil.isConnectNetwork(context)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                return;
            }
            if (clickListener != null) {
                int selfStatus = bean.getSelf_status();
                // The position passed is the adapter position captured when this row was bound.
                clickListener.onClickMore(bean.getUser().getUser_id(),bean.getResponse_id(),bean.getComment_id(),bean.getUser().getUser_name(),selfStatus,position,bean);

            }
        });
        // Like
        responseViewHolder.supportLayout.setOnClickListener(v -> {
            if (!NetworkUtil.isConnectNetwork(context)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                return;
            }
            if (clickListener != null) {
                // The listener gets the praise state from before the tap. The local update below
                // runs only when the state goes from not praised to praised; tapping an already
                // praised row changes nothing here.
                clickListener.onClickLike(bean.getResponse_id(),bean.getUser().getUser_id(),bean.isIs_praise());
            }
            if (!bean.isIs_praise()) {
                bean.setIs_praise(true);
                responseViewHolder.supportIcon.setImageResource(R.drawable.icon_comment_support);
                if (null!=bean.getPraise_count()) {
                    if (!"".equals(bean.getPraise_count())) {
                        // Abbreviated counts (e.g. with "W") are left unchanged
                        if (!bean.getPraise_count().contains("W") && !bean.getPraise_count().contains("w")) {
                            // Example: "12" becomes "13" on screen and in the bean. A null or
                            // empty count becomes "1".
                            int num = Integer.parseInt(bean.getPraise_count()) + 1;
                            bean.setPraise_count(String.valueOf(num));
                            responseViewHolder.supportNum.setText(bean.getPraise_count());

                        }

                    } else {
                        bean.setPraise_count(String.valueOf(1));
                        responseViewHolder.supportNum.setText(bean.getPraise_count());
                    }
                }else{
                    bean.setPraise_count(String.valueOf(1));
                    responseViewHolder.supportNum.setText(bean.getPraise_count());
                }

            }


        });
    }

    /**
     * Appends the new comments' rows after the existing ones, starting at itemTypes.size(), and
     * leaves earlier rows as they are. Example: with 5 rows present, a new comment with 2 loaded
     * replies and a reply_count of 4 fills positions 5 to 7 and puts its footer at 8. A null or
     * empty list does nothing, not even a notify.
     */
    public void addDataList(List<NewCommentBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(dataList);
            // The incremental data will only be appended.
            for (int i = 0; i < dataList.size(); i++) {
                NewCommentBean bean = dataList.get(i);
                int index = itemTypes.size();
                addCommentEntries(index, bean);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Puts the new reply first in the matching comment's reply list, then rebuilds every position
     * from dataList. The responseCommentId must match a comment in dataList.
     */
    public void addReplyComment(String responseCommentId, NewCommentBean.ReplyCommentInfo bean) {
        NewCommentBean dstNewcommentBean =null;
        for(int i=0;i<dataList.size();i++){
            NewCommentBean newcommentBean = dataList.get(i);
            if(newcommentBean.getResponse_id().equals(responseCommentId)) {
                dstNewcommentBean = newcommentBean;
                break;
            }
        }

        dstNewcommentBean.getReply_comments().add(0, bean);

        // This rebuild clears only the three position maps. expandedStates and expandCounts keep
        // their entries, and every footer is written as TYPE_EXPAND.
        itemTypes.clear();
        comments.clear();
        replyComments.clear();


        for (int i = 0; i < dataList.size(); i++) {
            int index = itemTypes.size();
            itemTypes.put(index, TYPE_COMMENT);
            NewCommentBean newCommentBean = dataList.get(i);

            comments.put(index, newCommentBean);
            List<NewCommentBean.ReplyCommentInfo> rbeans = newCommentBean.getReply_comments();
            int itemCount;
            if (rbeans != null && (itemCount = rbeans.size()) > 0) {
                for (int j = 0; j < itemCount; j++) {
                    index = index + 1;
                    itemTypes.put(index, TYPE_REPLY);
                    replyComments.put(index, rbeans.get(j));
                }
                if (newCommentBean.getReply_count() > 2) {
                    index = index + 1;
                    itemTypes.put(index, TYPE_EXPAND);
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Appends a page of replies to the matching comment, advances its page count and rebuilds
     * every row. An empty page turns that comment's footer into a collapse row; a non-empty page
     * keeps it as expand so that another page can be requested. Every other footer goes back to
     * expand because clearCaches empties expandedStates.
     */
    public void addReplyListComment(String commentId, List<NewCommentBean.ReplyCommentInfo> beans) {

        boolean hasLoadAll = beans.size() > 0 ? true : false;
        NewCommentBean lodingCommemtBean = null;
        for(int i=0;i<dataList.size();i++){
            NewCommentBean newCommentBean = dataList.get(i);
            if(newCommentBean.getResponse_id().equals(commentId)) {
                lodingCommemtBean = newCommentBean;
                break;
            }

        }

        if(lodingCommemtBean!=null) {
            // The count is unboxed here, so the entry must already exist. The expand click in
            // bindExpandHolder creates it before any page is requested. Example: the stored -1
            // becomes 0 after the first page arrives.
            Integer count = expandCounts.get(lodingCommemtBean);
            expandCounts.put(lodingCommemtBean, ++count);
            List<NewCommentBean.ReplyCommentInfo> rbeans = lodingCommemtBean.getReply_comments();
            // If the comment has no reply list, the page is dropped, but the rows are still
            // rebuilt.
            if(rbeans!=null){
                rbeans.addAll(beans);
            }

            clearCaches();
            int index = -1;
            for (int i = 0; i < dataList.size(); i++) {
                NewCommentBean originBean = dataList.get(i);
                index++;
                itemTypes.put(index, TYPE_COMMENT);
                boolean find = originBean == lodingCommemtBean;
                comments.put(index, originBean);
                List<NewCommentBean.ReplyCommentInfo> replyBeans = dataList.get(i).getReply_comments();
                int replySize;
                if (replyBeans != null && (replySize = replyBeans.size()) > 0) {

                    for (int j = 0; j < replySize; j++) {
                        index = index + 1;

                        replyComments.put(index, replyBeans.get(j));

                        itemTypes.put(index, TYPE_REPLY);
                    }

                    // As in addCommentEntries, a row is added when the server reply_count is
                    // above 2.
                    if (originBean.getReply_count() > 2) {
                        index = index + 1;
                        // find limits the collapse footer to the comment that just received a
                        // page.
                        if (find && !hasLoadAll) {
                            expandedStates.put(originBean, true);
                            itemTypes.put(index, TYPE_COLLAPSE);
                        } else {
                            expandedStates.put(originBean, false);
                            itemTypes.put(index, TYPE_EXPAND);
                        }
                    }
                }
            }
            notifyDataSetChanged();

        }

    }

    /**
     * Only dataList is emptied. getItemCount then reports one row and the empty layout appears,
     * while the position maps keep their old entries until setDataList clears them.
     */
    public void cleanData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Cuts the comment back to its first two replies and resets its page count to -1, so the next
     * expand asks for page 0 again. It then rebuilds every row with expand footers. After the
     * notify, it reports the collapsed comment's footer position. Example: a comment at 0 with two
     * replies left and a reply_count of 5 has its footer at 3, so onCollapseFinished(3) is called.
     */
    public void collapseComment(NewCommentBean bean) {
        if (bean != null) {
            List<NewCommentBean.ReplyCommentInfo> rbeans = bean.getReply_comments();
            // The bean's reply list must not be null here, because its size is read before any
            // check.
            if (rbeans.size() > 2) {
                rbeans.subList(2, rbeans.size()).clear();
            }

            expandCounts.put(bean, -1);
            clearCaches();
            int index = -1;
            int collapseIndex = -1;
            for (int i = 0; i < dataList.size(); i++) {
                index++;
                itemTypes.put(index, TYPE_COMMENT);
                NewCommentBean originBean = dataList.get(i);
                comments.put(index, originBean);
                List<NewCommentBean.ReplyCommentInfo> replyBeans = originBean.getReply_comments();
                boolean find = bean == originBean;
                int replySize;
                if (replyBeans != null && (replySize = replyBeans.size()) > 0) {
                    for (int j = 0; j < replySize; j++) {
                        index = index + 1;
                        itemTypes.put(index, TYPE_REPLY);
                        replyComments.put(index, replyBeans.get(j));
                    }

                    if (originBean.getReply_count() > 2) {
                        index = index + 1;
                        if (find) {
                            collapseIndex = index;
                        }
                        expandedStates.put(originBean, false);
                        itemTypes.put(index, TYPE_EXPAND);
                    }
                }
            }
            notifyDataSetChanged();
            // The footer position is reported only if the comment still has a footer, which needs
            // at least one loaded reply and a reply_count above 2.
            if (collapseIndex >= 0 && clickListener != null) {
                clickListener.onCollapseFinished(collapseIndex);
            }
        }
    }

    public List<NewCommentBean> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        // An empty dataList always produces exactly one row, the empty placeholder, whatever the
        // maps hold.
        return dataList.size() == 0 ? 1 : itemTypes.keySet().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup is unboxed, so a position without a key in itemTypes would fail here. The
        // rebuilds keep every position below getItemCount mapped.
        return dataList.size() == 0 ? TYPE_EMPTY : itemTypes.get(position);
    }

    /**
     * This returns the live SparseArray, whose contents change with every rebuild or removal.
     */
    public SparseArray<NewCommentBean.ReplyCommentInfo> getReplyComments() {
        return replyComments;
    }

    /**
     * Drops every top-level comment by this user along with its expand state, removes this user's
     * replies from the remaining comments, and then rebuilds the rows from position 0.
     */
    public void removeCommentByUserId(int userId) {
        comments.clear();
        itemTypes.clear();
        for (Iterator<NewCommentBean> it = dataList.iterator(); it.hasNext(); ) {
            NewCommentBean bean = it.next();
            if (bean.getUser().getUser_id() == userId) {
                it.remove();
                expandCounts.remove(bean);
                expandedStates.remove(bean);
            } else {
                List<NewCommentBean.ReplyCommentInfo> replyBeans = bean.getReply_comments();
                // Walks backwards, so removing a reply does not shift the replies not yet visited.
                for (int j = replyBeans.size() - 1; j >= 0; j--) {
                    NewCommentBean.ReplyCommentInfo replyBean = replyBeans.get(j);
                    if (replyBean.getUser().getUser_id() == userId) {
                        replyBeans.remove(replyBean);
                    }
                }
            }
        }

        for (int i = 0; i < dataList.size(); i++) {
            int index = itemTypes.size();
            addCommentEntries(index, dataList.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Removes one reply row by moving every later row one position down and dropping the last key,
     * without rebuilding from dataList. bindReplyHolder reads replies from the parent's own list,
     * so the caller must also remove the reply there, as the Runnable in bindReplyHolder does
     * first.
     */
    public void removeSingleReComment(NewCommentBean parent,final NewCommentBean.ReplyCommentInfo item) {
        if(item == null) {
            return;
        }


        // When no parent is given, it is looked up through the reply's response id. If neither
        // source gives a parent, nothing changes.
        if(parent == null) {
            String responseId = item.getResponse_id();

            for(int i=0;i<dataList.size();i++) {
                NewCommentBean newCommentBean = dataList.get(i);
                if(newCommentBean.getResponse_id().equals(responseId)) {
                    parent = newCommentBean;
                    break;
                }
            }


        }

        if(parent == null) {
            return;
        }


        int length = itemTypes.keySet().size();
        int itemIndex = 0;

        int itemReplyIndex =replyComments.indexOfValue(item);

        if(itemReplyIndex>=0) {
            itemIndex = replyComments.keyAt(itemReplyIndex);
        }

        // Shift every following entry one position back
        int index = itemIndex;
        // Example: rows comment 0, reply 1, reply 2, footer 3, removing the reply at 1. Position 1
        // takes the reply from 2, position 2 takes the footer, position 3 finds nothing at 4, and
        // key 3 is then dropped, leaving rows 0 to 2.
        while (index < length) {

            Integer iType = itemTypes.get(index + 1);

            if(iType!=null) {

                itemTypes.put(index,iType);


                // A reply moved into this slot also clears any comment entry left there, so the
                // walk-back lookups do not stop at a stale comment.
                if(itemTypes.get(index) == TYPE_REPLY) {
                    replyComments.put(index,replyComments.get(index+1));
                    comments.remove(index);
                }
                else if(itemTypes.get(index) == TYPE_COMMENT) {
                    comments.put(index,comments.get(index+1));
                }
            }

            index++;
        }


        // Drop the last entry, the list is one shorter now
        itemTypes.remove(length-1);
        notifyDataSetChanged();

    }

    /**
     * Replaces all comments, clears every cache including the page counts, and rebuilds the rows
     * from position 0, each comment starting at the current size of itemTypes.
     */
    public void setDataList(List<NewCommentBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);

        // When data set has been changed. We will clear the caches.
        expandCounts.clear();
        clearCaches();

        if (dataList.size() > 0) {
            for (int i = 0; i < this.dataList.size(); i++) {
                NewCommentBean bean = this.dataList.get(i);
                int index = itemTypes.size();
                addCommentEntries(index, bean);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * There is a single listener. Every click handler checks it for null, so leaving it unset only
     * disables callbacks.
     */
    public void setOnCommentDetailClickListener(OnCommentDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder theHolder, int pos) {
        // The type comes from getItemViewType, so while dataList is empty every position binds as
        // the placeholder.
        int type = getItemViewType(pos);
        switch (type) {
            case TYPE_COMMENT:
                bindCommentHolder(theHolder, pos);
                break;
            case TYPE_REPLY:
                bindReplyHolder(theHolder, pos);
                break;
            case TYPE_EXPAND:
            case TYPE_COLLAPSE:
                // Footer rows are tied to the nearest comment above them, for example the footer
                // at 6 belongs to the comment at 3.
                final NewCommentBean itemBean = findCommentAt(pos);
                if (itemBean == null) {
                    break;
                }
                bindExpandHolder(theHolder, itemBean);
                break;
            case TYPE_EMPTY:
                if (theHolder instanceof EmptyViewHolder) {
                    EmptyViewHolder holder = (EmptyViewHolder) theHolder;
                    holder.image.setImageResource(R.drawable.icon_comment_message);
                    holder.image.setImageResource(R.drawable.no_detail_comment);
                    holder.text.setText(context.getResources().getString(R.string.no_movie_comments_response_text));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the comment's expand state at bind time and captures it in the click lambda. The label
     * and the action then stay matched until notifyDataSetChanged rebinds the row. Collapsing
     * needs no network; expanding needs a connection.
     */
    private void bindExpandHolder(RecyclerView.ViewHolder theHolder, final NewCommentBean theBean) {
        if (theHolder instanceof ExpandViewHolder) {
            ExpandViewHolder holder = (ExpandViewHolder) theHolder;
            // The strings are read through the application context of the row's view.
            Context theContext = holder.itemView.getContext().getApplicationContext();
            //hold the expand and collapse status
            String expandText;
            int expandImage;
            final boolean expand = expandedStates.get(theBean) == null ? false : expandedStates.get(theBean);
            if (!expand) {
                expandText = theContext.getResources().getString(R.string.comment_dtl_item_expand_text);
                expandImage = R.drawable.ic_comment_reply_expand;
            } else {
                expandText = theContext.getResources().getString(R.string.comment_dtl_item_collapse_text);
                expandImage = R.drawable.ic_comment_reply_collapse;
            }
            holder.expandImage.setImageResource(expandImage);
            holder.expandText.setText(expandText);
            holder.expandText.setOnClickListener(v -> {
                if (clickListener == null) {
                    return;
                }
                if (expand) {
                    clickListener.onClickCollapse(theBean);
                } else {
                    Boolean isConnect = NetworkUtil.isConnectNetwork(context);
                    if (isConnect) {
                        // expand comment
                        // Try to get the expand count.
                        Integer count = expandCounts.get(theBean);
                        // The first tap stores -1 and sends 0. The stored value moves on only when
                        // addReplyListComment receives the page, so a second tap before that also
                        // sends 0, and a tap after page 0 arrives sends 1.
                        if (count == null) {
                            count = -1;
                            expandCounts.put(theBean, count);
                        }
                        count++;
                        // The comment's user id is passed as the first argument of onClickExpand.
                        clickListener.onClickExpand(theBean.getUser().getUser_id(), theBean.getResponse_id(), count);
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }

            });
        }
    }

    /**
     * Adds the entries of a comment, its replies and, if needed, the expand item starting at the given index.
     */
    private void addCommentEntries(int index, NewCommentBean bean) {
        itemTypes.put(index, TYPE_COMMENT);
        comments.put(index, bean);
        List<NewCommentBean.ReplyCommentInfo> rbeans = bean.getReply_comments();

        int itemCount;
        if (rbeans != null && (itemCount = rbeans.size()) > 0) {
            for (int i = 0; i < itemCount; i++) {
                index = index + 1;
                itemTypes.put(index, TYPE_REPLY);
                replyComments.put(index, rbeans.get(i));
            }

            // A footer is added only when at least one reply is loaded and reply_count is above 2.
            // Example: 2 loaded replies and a reply_count of 7 at index 10 give the comment row
            // 10, replies 11 and 12 and the footer 13, and the caller starts the next comment at
            // 14.
            if (bean.getReply_count() > 2) {
                index = index + 1;
                expandedStates.put(bean, false);
                itemTypes.put(index, TYPE_EXPAND);
            }
        }
    }

    /**
     * Finds the reply by its offset from the owning comment row rather than through replyComments.
     * Example: a comment at 3 and pos 5 give offset 1, which is the second reply. If any check
     * fails, it returns and the holder keeps whatever it showed before.
     */
    private void bindReplyHolder(RecyclerView.ViewHolder theHolder, int pos) {

        int commentBeanIndex = pos;
        while (commentBeanIndex >= 0 && comments.get(commentBeanIndex) == null) {
            commentBeanIndex--;
        }
        if (commentBeanIndex < 0) {
            return;
        }


        NewCommentBean bean = comments.get(commentBeanIndex);
        if (bean == null) {
            return;
        }
        List<NewCommentBean.ReplyCommentInfo> rbeans = bean.getReply_comments();
        if (rbeans == null) {
            return;
        }

        int position = pos - commentBeanIndex - 1;

        if (position < 0) {
            return;
        }

        if (position > rbeans.size() - 1) {
            return;
        }

        final NewCommentBean.ReplyCommentInfo replyBean = rbeans.get(position);
        if (replyBean == null) {
            return;
        }

        if (theHolder instanceof ReplyViewHolder) {
            ReplyViewHolder holder = (ReplyViewHolder) theHolder;
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClickComment(replyBean.getUser().getUser_id(), replyBean.getReply_id(), replyBean.getUser().getUser_name(),bean.getResponse_id());
                }
            });

            NewCommentBean.ReplyUserInfo replyUser = replyBean.getReply_user();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int width = screenWidth - ResolutionUtil.dp2px(context, 132);
            // The text width is the screen width minus 132dp and is handed over before the text is
            // set. For example, a 1080 px screen with 132dp converted to 396 px gives 684.
            holder.contentText.initWidth(width);
            if (replyUser != null) {
                String replyUserName = replyUser.getReply_user_name();
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                // The builder holds a fixed prefix, the name of the user being replied to and a
                // fixed separator. index marks where the reply content begins.
                spanBuilder.append("\u56de\u590d ").append(replyUserName).append(" \uff1a");

                int index = spanBuilder.length();
                spanBuilder.append(replyBean.getReply_content());

                // Everything before index gets the first colour and the reply content gets the
                // second. Without a reply user, the content is shown plain.
                spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")), index, spanBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.contentText.setOriginalText(spanBuilder);

            } else {
                holder.contentText.setOriginalText(replyBean.getReply_content());
            }



            holder.userName.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClickHead(replyBean.getUser().getUser_id());
                }
            });
            holder.contentText.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClickComment(replyBean.getUser().getUser_id(), replyBean.getReply_id(), replyBean.getUser().getUser_name(),bean.getResponse_id());
                }
            });
            holder.userName.setText(replyBean.getUser().getUser_name());
            holder.dateText.setText(replyBean.getCreated_at());


            holder.replyText.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClickComment(replyBean.getUser().getUser_id(), replyBean.getReply_id(), replyBean.getUser().getUser_name(),bean.getResponse_id());
                }
            });

            //更多
            holder.moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener!=null) {
                        int selfStatus = replyBean.getSelf_status();

                        // Only a self_status of 1 passes a Runnable. Running it removes the reply
                        // from the parent's list first and then from the rows; any other status
                        // passes null.
                        if(selfStatus!=1) {
                            clickListener.onClickReplyMore(replyBean, null);
                        }
                        else  {

                            clickListener.onClickReplyMore(replyBean, new Runnable() {
                                @Override
                                public void run() {
                                    bean.getReply_comments().remove(replyBean);
                                    removeSingleReComment(bean,replyBean);
                                }
                            });

                        }

                    }
                }
            });


            // The gender ring is left to the CircleImageView. The avatar URL is sized to
            // avatarSize in both width and height.
            holder.headImage.handleGender(replyBean.getUser().getUser_gender());
            GlideUtils.loadCircleImageView(context,
                    GlideUtils.getHandleWHUrl(replyBean.getUser().getAvatar_url(), avatarSize, avatarSize),
                    holder.headImage, R.drawable.userphoto_login, R.drawable.userphoto_login);

            holder.headImage.setOnClickListener(v -> {
                if(clickListener!=null) {
                    clickListener.onClickHead(replyBean.getUser().getUser_id());
                }
            });

            String commentTag = replyBean.getUser().getIdentity_tag();
            if(replyBean.getUser().isIs_official()) {
                commentTag = context.getResources().getString(R.string.comment_user_tag_official_text);

            }else if (TextUtils.isEmpty(commentTag)) {
                commentTag = "";
            }
            if (!TextUtils.isEmpty(commentTag)) {
                holder.selfText.setVisibility(View.VISIBLE);
                holder.selfText.setText(commentTag);
            } else {
                holder.selfText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Empties the three position maps and the expand states but keeps expandCounts, so reply
     * paging survives a rebuild. setDataList clears the counts separately.
     */
    private void clearCaches() {
        itemTypes.clear();
        comments.clear();
        expandedStates.clear();
        replyComments.clear();
    }

    /**
     * Receives every user action from the rows. The adapter only calls it and does no network or
     * data work for these actions itself.
     */
    public interface OnCommentDetailClickListener {
        void onClickHead(int userId);

        void onClickCollapse(NewCommentBean bean);

        void onClickComment(int userId, String replyId, String userName,String responseId);

        /**
         * bindExpandHolder passes the comment's user id first and the page count last, starting at
         * 0.
         */
        void onClickExpand(int commentId, String responseId, int count);

        void onClickLike(String responseId, int userId, boolean isPraise);

        /**
         * position is the adapter position captured when the comment row was bound, and bean is
         * that row's comment.
         */
        void onClickMore(int userId, String reseponseId, String responseId,String userName,int selfStatus,int position,NewCommentBean bean);

        /**
         * The Runnable is non-null only for replies whose self_status is 1. Running it removes the
         * reply from its comment and from the rows.
         */
        void onClickReplyMore(NewCommentBean.ReplyCommentInfo replyCommentInfo,Runnable runnable);

        /**
         * Receives the position of the collapsed comment's footer, reported after
         * notifyDataSetChanged.
         */
        void onCollapseFinished(int index);
    }

    /**
     * Holds the views of one reply row. The content view is an ExpandableTextView whose width is
     * set at each bind.
     */
    private static class ReplyViewHolder extends RecyclerView.ViewHolder {

        private final TextView userName;
        private final CircleImageView headImage;
        private final ExpandableTextView contentText;
        private final TextView dateText;
        private final TextView replyText;
        private final TextView selfText;
        private final ImageView moreImage;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.item_re_comment_tv_user_name);
            headImage = (CircleImageView) itemView.findViewById(R.id.item_re_comment_iv_user_header);
            contentText = (ExpandableTextView) itemView.findViewById(R.id.item_re_comment_tv_content);

            dateText = (TextView) itemView.findViewById(R.id.item_re_comment_tv_date);
            replyText = (TextView) itemView.findViewById(R.id.item_re_comment_tv_reply);
            selfText = (TextView) itemView.findViewById(R.id.item_re_comment_tv_self);
            moreImage = (ImageView) itemView.findViewById(R.id.image_response_more);
        }
    }

    /**
     * Used for both expand and collapse rows; the bind step chooses the label and icon.
     */
    private static class ExpandViewHolder extends RecyclerView.ViewHolder {
        private final TextView expandText;
        private final ImageView expandImage;

        public ExpandViewHolder(View itemView) {
            super(itemView);
            expandText = (TextView) itemView.findViewById(R.id.item_comment_dtl_list_tv_expand);
            expandImage = (ImageView) itemView.findViewById(R.id.item_comment_dtl_list_img_expand);
        }

    }

    /**
     * Holds the views of one comment row. Its fields are package-private and are filled once when
     * the holder is created.
     */
    private static class ResponseViewHolder extends RecyclerView.ViewHolder {
        View headView;
        CircleImageView headImage;
        TextView userName;
        TextView dateText;
        TextView supportNum;
        ImageView supportIcon;
        ImageView widgetImage;
        LimitLineTextView contentText;
        View moreLayout;
        LinearLayout supportLayout;
        TextView replyText;
        TextView selfText;
        TextView medalName;

        public ResponseViewHolder(final View view) {
            super(view);
            headView = view.findViewById(R.id.response_user_head);
            headImage = (CircleImageView) view.findViewById(R.id.image_response_user_head);
            userName = (TextView) view.findViewById(R.id.text_response_user_name);
            dateText = (TextView) view.findViewById(R.id.text_response_detail_date);
            moreLayout = view.findViewById(R.id.image_response_more_layout);
            contentText = (LimitLineTextView) view.findViewById(R.id.response_comment_content);
            // The five-line limit is set once per holder rather than on each bind.
            contentText.setLimitLineNumber(5);
            supportIcon = (ImageView) view.findViewById(R.id.image_response_support);
            supportNum = (TextView) view.findViewById(R.id.text_response_support_num);
            supportLayout = (LinearLayout) view.findViewById(R.id.layout_response_support);
            widgetImage = (ImageView) view.findViewById(R.id.img_response_user_widget);
            medalName= (TextView) view.findViewById(R.id.tv_medal_name);
            replyText = (TextView) view.findViewById(R.id.text_response_detail_reply);
            selfText = (TextView) view.findViewById(R.id.item_re_comment_tv_self);

        }
    }

    /**
     * Holds the image and text of the single placeholder row shown while dataList is empty.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        public EmptyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image_empty);
            text = (TextView) view.findViewById(R.id.text_empty);
        }
    }
}
