/*
 * Backs the live chat list with a single list of DataEntity rows. Each row is a chat message, a
 * welcome notice, or an empty say-hi prompt, and the row type comes from which field is set.
 * Appends and removals change dataList first and then run DiffUtil with callbacks that read that
 * same list, so the two steps must stay in that order. Full resets use notifyDataSetChanged.
 * Binding fills the holder that onCreateViewHolder inflated for the row's type and wires taps and
 * long presses back to the host's AdapterActionCallback.
 */
package cn.belrafen.cinema.activity.videoplay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belrafen.vcinemalibrary.entity.BulletDetail;
import com.belrafen.vcinemalibrary.entity.WelcomeMsg;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any code
     * other than the two chat codes and say-hi inflates the welcome layout.
     */
    private static final int TYPE_SELF_CHAT = 0x01;
    private static final int TYPE_OTHER_CHAT = 0x02;
    private static final int TYPE_WELCOME = 0x03;
    private static final int TYPE_SAY_HI = 0x04;

    /**
     * Package-visible so the DiffUtil callbacks can read the current rows; getMsgs hands out this
     * same list rather than a copy.
     */
    List<DataEntity> dataList = new ArrayList<>();
    /**
     * Read once, when the adapter is constructed, so rows are compared against the user who was
     * logged in at that moment.
     */
    private final int selfUserId = LoginUserManager.getInstance().getUserInfo().user_id;
    /**
     * Avatar edge in pixels: 46dp converted through the shared context, used as both the width and
     * the height of the requested head image.
     */
    private int avatarSize = ResolutionUtil.dp2px(PumpkinManager.mContext, 46f);
    /**
     * Compared with each chat message's user id as text during binding; setupOwnerId replaces it
     * and rebinds every row.
     */
    private String ownerId = "";
    /**
     * Set through setActionCallback; only the long-press listeners allow it to be null, so set it
     * before rows can be tapped.
     */
    private AdapterActionCallback actionCallback;


    /**
     * Host-side handlers for row interactions: head taps, the welcome action, the say-hi image,
     * and long presses on a chat row's content, name or head.
     */
    public interface AdapterActionCallback {
        void clickedUserHead(BulletDetail.BulletMessage message);

        void clickedWelcomeUserAction(WelcomeMsg welcomeMsg, int position);

        void clickedHiToAll();

        void onLongClick(BulletDetail.BulletMessage chatMsg);
    }

    public LiveChatAdapter() {
    }

    /**
     * Records the size before adding, so the callback can compare an old list of that size with a
     * new list one element longer. Example: with 5 rows, dataUpperIndex is 5, the new entity lands
     * at index 5, and DiffUtil reports an insertion there.
     */
    public void addData(DataEntity addedData) {
        int dataUpperIndex = dataList.size();
        dataList.add(addedData);

        ChatInsertDiffCallback diffCallback = new ChatInsertDiffCallback(this, dataUpperIndex);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);
        result.dispatchUpdatesTo(this);
    }

    /**
     * Empties the list and redraws in one step, with no per-row animation.
     */
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The order of checks matters: a welcome message wins even if chatMsg is also set, and an
     * entity with neither field set is the say-hi row. Chat rows split on the sender, and a user
     * id equal to selfUserId picks the self layout.
     */
    @Override
    public int getItemViewType(int position) {
        DataEntity dataEntity = dataList.get(position);
        if (dataEntity.welcomeMsg != null) {
            return TYPE_WELCOME;
        }
        if (dataEntity.chatMsg == null) {
            return TYPE_SAY_HI;
        }
        return dataEntity.chatMsg.getUserId() == selfUserId ? TYPE_SELF_CHAT : TYPE_OTHER_CHAT;
    }

    public List<DataEntity> getMsgs() {
        return dataList;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type, so
        // each branch reads only the field that its type guarantees is non-null.
        if (holder instanceof WelcomeViewHolder) {
            WelcomeViewHolder welcomeHolder = (WelcomeViewHolder) holder;
            WelcomeMsg welcomeMsg = dataList.get(position).welcomeMsg;
            String start = welcomeMsg.startContent;
            String nickName = welcomeMsg.nickname;
            String end = welcomeMsg.endContent;
            // String concatenation turns any null part into the text "null".
            welcomeHolder.messageText.setText(start + nickName + end);
            // Hands back the row's current position at tap time, the index removeWelcomeItem takes;
            // unlike the long-click listeners, this has no null check on the callback.
            welcomeHolder.actionText.setOnClickListener(v -> actionCallback.clickedWelcomeUserAction(welcomeMsg, welcomeHolder.getAdapterPosition()));
        } else if (holder instanceof SayHiViewHolder) {
            ((SayHiViewHolder) holder).hiImage.setOnClickListener(v -> actionCallback.clickedHiToAll());
        } else if (holder instanceof ChatMessageViewHolder) {

            ChatMessageViewHolder chatHolder = (ChatMessageViewHolder) holder;

            BulletDetail.BulletMessage entity = dataList.get(position).chatMsg;
            chatHolder.contentText.setText(entity.getContent());
            View itemView = chatHolder.itemView;

            // Opaque white is the fallback whenever parseColor throws for the message's color
            // string; the stack trace is printed and binding carries on.
            int textColorInt = 0xffffffff;
            try {
                textColorInt = Color.parseColor(entity.getColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Context context = itemView.getContext();
            String headUrl = entity.getHeadPortrait();
            // The avatar URL is rewritten for a square of avatarSize pixels before it is loaded
            // into the round head view.
            headUrl = GlideUtils.getHandleWHUrl(headUrl, avatarSize, avatarSize);
            GlideUtils.loadCircleImage(context, headUrl, chatHolder.headImage, R.drawable.userphoto_login);
            // The widget edge comes from a dimension resource in pixels, truncated to int.
            int widgetSize = (int) context.getResources().getDimension(R.dimen.base_dimen_136);
            String widgetUrl = entity.getWidgetUrl();
            if (!TextUtils.isEmpty(widgetUrl)) {
                chatHolder.widgetImage.setVisibility(View.VISIBLE);
                // The widget URL is a template: if the dimension resolves to 120 px, both the
                // <width> and <height> placeholders become 120.
                widgetUrl = widgetUrl.replace("<width>", "" + widgetSize).replace("<height>", "" + widgetSize);
                Glide.with(context).load(widgetUrl).transition(DrawableTransitionOptions.withCrossFade()).into(chatHolder.widgetImage);
            } else {
                // INVISIBLE keeps the widget's space in the layout, and this branch is needed
                // because a recycled holder may still show the widget from an earlier row.
                chatHolder.widgetImage.setVisibility(View.INVISIBLE);
            }

            chatHolder.levelText.setText("Lv" + entity.getUserLevel());
            chatHolder.nameText.setText(entity.getName());

            chatHolder.contentText.setTextColor(textColorInt);

            chatHolder.headImage.setOnClickListener(v -> actionCallback.clickedUserHead(entity));

            // The owner badge shows when the sender's user id, as decimal text, equals ownerId;
            // the else branch clears a badge left over from a recycled row.
            if (ownerId.equals(entity.getUserId() + "")) {
                chatHolder.ownerText.setVisibility(View.VISIBLE);
            } else {
                chatHolder.ownerText.setVisibility(View.GONE);

            }

            int gender = entity.getGender();
            chatHolder.headImage.handleGender(String.valueOf(gender));
            // All three long-press listeners report the same captured entity and return false, so
            // the long press is not marked as consumed. They are rewired on every bind, so a
            // recycled holder never reports an older message.
            chatHolder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionCallback != null) {
                        actionCallback.onLongClick(entity);
                    }
                    return false;
                }
            });

            chatHolder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionCallback != null) {
                        actionCallback.onLongClick(entity);
                    }
                    return false;
                }
            });
            chatHolder.headImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionCallback != null) {
                        actionCallback.onLongClick(entity);
                    }
                    return false;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_SELF_CHAT) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_chat_msg_myself_layout, null, false);
            ChatMessageViewHolder holder = new ChatMessageViewHolder(itemView);
            holder.isSelf = true;
            return holder;
        } else if (viewType == TYPE_OTHER_CHAT) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_chat_layout, null, false);
            ChatMessageViewHolder holder = new ChatMessageViewHolder(itemView);
            holder.isSelf = false;
            return holder;
        } else if (viewType == TYPE_SAY_HI) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_type_chat_say_hi, parent, false);
            SayHiViewHolder holder = new SayHiViewHolder(itemView);
            return holder;
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_type_live_chat_welcome, parent, false);
            WelcomeViewHolder holder = new WelcomeViewHolder(itemView);
            return holder;
        }
    }

    /**
     * Snapshots the list before removing, so DiffUtil can compare old against new; a second call
     * finds no say-hi row and does nothing.
     */
    public void removeSayHiItem() {
        int index = -1;
        for (int i = 0; i < dataList.size(); i++) {
            DataEntity entity = dataList.get(i);
            // The say-hi row is the first entity with neither field set, which is the same test
            // getItemViewType uses.
            if (entity.welcomeMsg == null && entity.chatMsg == null) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            ArrayList sayHiUpperList = new ArrayList<>(dataList);
            dataList.remove(index);
            SayHiRemoveDiffCallback sayHiDiffCallback = new SayHiRemoveDiffCallback(this, sayHiUpperList);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(sayHiDiffCallback);
            result.dispatchUpdatesTo(this);
        }
    }

    /**
     * Expects an index inside the current list, such as the adapter position passed to
     * clickedWelcomeUserAction. A negative value, which RecyclerView uses for a row with no
     * position, is ignored. The row at that index is removed whatever its type.
     */
    public void removeWelcomeItem(int position) {
        if (position >= 0) {
            // The copy is taken before removal so the diff callback can compare the old rows with
            // the changed dataList.
            ArrayList welcomeUpperList = new ArrayList<>(dataList);
            dataList.remove(position);
            WelcomeRemoveDiffCallback welcomeDiffCallback = new WelcomeRemoveDiffCallback(this, welcomeUpperList);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(welcomeDiffCallback);
            result.dispatchUpdatesTo(this);
        }

    }

    public void setActionCallback(AdapterActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not reflected; every row is then rebound.
     */
    public void setData(List<DataEntity> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * One chat row: the field that is set decides its type, and the no-argument constructor makes
     * the say-hi row. It does not override hashCode, so the diff callbacks match rows by the
     * default identity hash.
     */
    public static class DataEntity {
        public BulletDetail.BulletMessage chatMsg;
        public WelcomeMsg welcomeMsg;

        public DataEntity() {
        }

        public DataEntity(BulletDetail.BulletMessage chatMsg) {
            this.chatMsg = chatMsg;
        }

        public DataEntity(WelcomeMsg welcomeMsg) {
            this.welcomeMsg = welcomeMsg;
        }
    }


    static class SayHiViewHolder extends RecyclerView.ViewHolder {

        ImageView hiImage;

        public SayHiViewHolder(@NonNull View itemView) {
            super(itemView);
            hiImage = itemView.findViewById(R.id.item_live_chat_img_hi);

        }
    }

    static class WelcomeViewHolder extends RecyclerView.ViewHolder {

        TextView messageText;
        TextView actionText;

        public WelcomeViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.item_live_chat_welcome_tv_message);
            actionText = itemView.findViewById(R.id.item_live_chat_welcome_tv_action);
        }
    }


    /**
     * Rebinds every row so owner badges reflect the new id at once.
     */
    public void setupOwnerId(String ownerId) {
        this.ownerId = ownerId;
        notifyDataSetChanged();
    }

    /**
     * Looks up the same ids whichever chat layout it was created with; isSelf records which layout
     * that was.
     */
    static class ChatMessageViewHolder extends RecyclerView.ViewHolder {

        TextView levelText;
        TextView nameText;
        TextView contentText;
        CircleImageView headImage;
        TextView ownerText;
        ImageView widgetImage;

        boolean isSelf;

        public ChatMessageViewHolder(View itemView) {
            super(itemView);

            levelText = itemView.findViewById(R.id.item_live_chat_my_tv_level);
            nameText = itemView.findViewById(R.id.item_live_chat_my_tv_name);
            contentText = itemView.findViewById(R.id.item_live_chat_my_tv_content);
            headImage = itemView.findViewById(R.id.item_live_chat_my_img_heads);
            ownerText = itemView.findViewById(R.id.item_live_chat_tv_owner);
            widgetImage = itemView.findViewById(R.id.item_live_chat_my_img_widget);

        }

    }
}
