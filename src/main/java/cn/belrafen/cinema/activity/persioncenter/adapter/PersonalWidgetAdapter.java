/*
 * Feeds a RecyclerView with widget items for the personal center. Each row draws a widget over the
 * user's avatar, with the widget's name, a mark icon and a lock overlay. setData supplies the list
 * and setUserHeadPhoto switches the avatar source, and both rebind every row. A tap reports the
 * choice and passes the position and the requested wear status to the registered listener.
 * setSelectPosition applies a wear status to one item and sets 0 on all others.
 */
package cn.belrafen.cinema.activity.persioncenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository;
import cn.belrafen.cinema.entity.widgetlist.WidgetListEntity;
import cn.belrafen.cinema.utils.glide.GlideCircleTransform;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.WidgetAvatarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心我的挂件适配器
 */

public class PersonalWidgetAdapter extends RecyclerView.Adapter<PersonalWidgetAdapter.PersonalWidgetHodler> {

    private OnWidgetAdapterItemClickListener mListener;
    private Context mContext;
    /**
     * Starts as an empty list, so counts and lookups work before setData. setData keeps the
     * caller's list itself, and a null list gives a count of 0.
     */
    private List<WidgetListEntity> mDatas = new ArrayList<>();
    /**
     * When set, this local file replaces the user_photo string as the avatar source on every row.
     */
    private File mUserHeadPhotoFile;
    private String user_photo;

    public PersonalWidgetAdapter(Context context, String user_photo) {
        mContext = context;
        this.user_photo = user_photo;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setData(List<WidgetListEntity> entities) {
        mDatas = entities;
        notifyDataSetChanged();
    }

    public void setOnWidgetAdapterItemClickListener(OnWidgetAdapterItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Positions at or past the end of the list are ignored. It logs D10 plus the widget id for
     * wearStatus 1 and D11 for anything else, then zeroes every other item. E.g.
     * setSelectPosition(2, 1) on three items leaves statuses 0, 0, 1.
     */
    public void setSelectPosition(int position, int wearStatus) {
        if (position >= mDatas.size()) {
            return;
        }
        WidgetListEntity entity = mDatas.get(position);
        if (wearStatus == 1) {
            VCLogGlobal.getInstance().setActionLog("D10|" + entity.widgetId);
        } else {
            VCLogGlobal.getInstance().setActionLog("D11|" + entity.widgetId);
        }
        entity.wearStatus = wearStatus;
        for (int i = 0; i < mDatas.size(); i++) {
            if (position != i) {
                mDatas.get(i).wearStatus = 0;
            }
        }

        notifyDataSetChanged();
    }

    public void setUserHeadPhoto(File user_file) {
        mUserHeadPhotoFile = user_file;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final PersonalWidgetHodler holder, final int position) {

        RequestOptions mRequestOption = new RequestOptions();
        mRequestOption.transform(new GlideCircleTransform(mContext));
        mRequestOption.error(R.drawable.userphoto_login);
        mRequestOption.dontAnimate();

        holder.viewPhoto.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 头像
        Object url = mUserHeadPhotoFile == null ? user_photo : mUserHeadPhotoFile;
        // The avatar is the local file if one was set, otherwise the user_photo string. The loader
        // callback draws it as a circle, with the login image as the fallback.
        holder.viewPhoto.loadAvatarAny(url, (iv,avatar,w,h)->{
            GlideUtils.loadCircleImageView2(PumpkinGlobal.getInstance().mContext, avatar, iv, R.drawable.userphoto_login);
            return null;
        });

        final WidgetListEntity entity = mDatas.get(position);
        if (entity != null) {

            String widgetUrl = entity.widgetUrl;
            // The widget URL is a template whose <width> and <height> are replaced with the size
            // passed to the callback. E.g. w=120, h=90 turns s=<width>x<height> into s=120x90. An
            // empty URL loads nothing.
            holder.viewPhoto.loadWidget(widgetUrl, (iv, originUrl, w, h)-> {
                if (!TextUtils.isEmpty(widgetUrl)) {
                    String url2 = widgetUrl.replace("<width>","" + w).replace("<height>", "" + h);
                    Glide.with(iv.getContext()).load(url2).transition(new DrawableTransitionOptions().crossFade()).into(iv);
                }
                return null;
            });
            // The mark is shown when the item is worn or new. The worn icon takes precedence, so a
            // worn item that is also new shows the worn mark.
            holder.ivMark.setVisibility(entity.wearStatus == 1 || entity.isNew ? View.VISIBLE : View.GONE);

            if (entity.wearStatus == 1) {
                holder.ivMark.setImageResource(R.drawable.icon_mark_widget_ware);
            } else if (entity.isNew) {
                holder.ivMark.setImageResource(R.drawable.icon_mark_widget_new);
            }

            // acquireStatus 0 shows the lock overlay; any other value hides it.
            if (entity.acquireStatus == 0) {
                holder.rl_personal_lock_widget_bg.setVisibility(View.VISIBLE);
            } else {
                holder.rl_personal_lock_widget_bg.setVisibility(View.GONE);
            }

            holder.tv_personal_widget_name.setText(entity.widgetName);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For an owned widget a tap toggles it: a worn item requests 0 and any other
                    // item requests 1, and the report gets the same value. For a widget not owned,
                    // the current wearStatus is passed on unchanged.
                    if (entity.acquireStatus == 1) {
                        if (entity.wearStatus == 1) {
                            CommonReportRepository.reportSelectPersonWidget(entity.widgetId, entity.widgetName, "person_edit_page", 0);
                            if (mListener != null) {
                                mListener.onItemClick(position, 0);
                            }
                        } else {
                            CommonReportRepository.reportSelectPersonWidget(entity.widgetId, entity.widgetName, "person_edit_page", 1);
                            if (mListener != null) {
                                mListener.onItemClick(position, 1);
                            }
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onItemClick(position, entity.wearStatus);
                        }
                    }


                    // 已点击，修改isNew状态，不再显示new标签
                    if (entity.isNew) {
                        entity.isNew = false;
                        // Only this row is rebound, which drops the new mark unless the item is
                        // worn.
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public PersonalWidgetHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_personal_widget, parent, false);

        return new PersonalWidgetHodler(view);
    }


    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    class PersonalWidgetHodler extends RecyclerView.ViewHolder {
        WidgetAvatarView viewPhoto;
        ImageView ivMark;
        TextView tv_personal_widget_name;
        RelativeLayout rl_personal_lock_widget_bg;

        public PersonalWidgetHodler(View itemView) {
            super(itemView);
            viewPhoto = (WidgetAvatarView) itemView.findViewById(R.id.viewPhoto);
            ivMark = (ImageView) itemView.findViewById(R.id.ivMark);
            tv_personal_widget_name = (TextView) itemView.findViewById(R.id.tv_personal_widget_name);
            rl_personal_lock_widget_bg = (RelativeLayout) itemView.findViewById(R.id.rl_personal_lock_widget_bg);
        }
    }


    /**
     * Receives the tapped position and the wear status requested for it: 0 or 1 for owned items,
     * and the item's current status for items not owned.
     */
    public interface OnWidgetAdapterItemClickListener {
        void onItemClick(int position, int wearStatus);
    }


}
