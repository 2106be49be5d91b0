/*
 * Binds a list of classification entries to full-width banner rows, each with an image, a name and
 * an optional update count. Rows are sized from the screen width, and image URLs are templated
 * with that size before Glide loads them. A click on a row's image goes through
 * ClassifyItemClickListener, which reads itemClickListener from this adapter and passes the row
 * position on.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.util.VDUtility;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class ClassifyApapter extends ListBaseAdapter<ClassifyEntity> {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-private so ClassifyItemClickListener can read it at click time; it stays null until
	 * setOnItemClickListener is called.
	 */
	onItemClickListener itemClickListener;

	public ClassifyApapter(Context context) {
		inflater = LayoutInflater.from(context);
		// Both the inherited mContext and the local context hold the same Context; Glide below
		// uses the local one.
		this.mContext = context;
		this.context = context;
	}
	@SuppressWarnings("unchecked")
	public void cleanData() {

		mDataList.clear();

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ClassifyViewHolder classifyViewHolder = (ClassifyViewHolder) holder;
		// Guards against a bind for a position past the end of the list; such rows, and rows whose
		// entry is null, are left as they were.
		if (position < mDataList.size()) {
			ClassifyEntity classifyEntity = mDataList.get(position);
			if (mDataList.size() > 0 && classifyEntity != null) {
				int screenWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext);
				// The banner keeps a 36:13 ratio, so a 1080-pixel-wide screen gives 1080 * 13 / 36
				// = 390 pixels of height.
				int screenHeight = screenWidth * 13 / 36;

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
				lp.bottomMargin = (int) (PumpkinGlobal.getInstance().mContext.getResources().getDimension(R.dimen.space_7));
				classifyViewHolder.rootLayout.setLayoutParams(lp);
				//设置图片
				String imageUrl = classifyEntity.category_image_url;
				// The URL carries "<width>" and "<height>" placeholders that are filled with the
				// row's pixel size, so the image is requested at the size it is shown.
				if (imageUrl != null) {
					imageUrl = imageUrl.replace("<width>", String.valueOf(screenWidth));
					imageUrl = imageUrl.replace("<height>", String.valueOf(screenHeight));
				}
				// A null or empty URL skips the load entirely, so the placeholder and error
				// drawables only apply once a load has started.
				if (imageUrl != null && !"".equals(imageUrl)) {
					PkLog.i("GGGG", "url:" + imageUrl);
					RequestOptions options = new RequestOptions();
					options.placeholder(R.drawable.classify_empty_bg);
					options.error(R.drawable.classify_empty_bg);
					Glide.with(context)
							.load(imageUrl)
							.apply(options)
							.transition(new DrawableTransitionOptions().crossFade())
							.into(classifyViewHolder.image);
				}
				classifyViewHolder.name.setText(classifyEntity.category_name);
				// When VDUtility.isMeizuM351() returns true, the update label gets wrap-content
				// size with 20 and 10 pixel margins in place of its layout values.
				if (VDUtility.isMeizuM351()) {
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp2.setMargins(20, 10, 20, 10);
					classifyViewHolder.updateText.setLayoutParams(lp2);
				}
				// A count of zero or less hides the label with GONE, so a recycled row does not
				// show an earlier row's count.
				if(classifyEntity.movie_update_count > 0){
					classifyViewHolder.updateText.setVisibility(View.VISIBLE);
					classifyViewHolder.updateText.setText(PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.fragment_classify_update_reminder,classifyEntity.movie_update_count + ""));
				}else{
					classifyViewHolder.updateText.setVisibility(View.GONE);
				}
				// A new listener is set on every bind, so the position it reports matches the
				// latest bind of this row.
				classifyViewHolder.image.setOnClickListener(new ClassifyItemClickListener(this, position));
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ClassifyViewHolder(inflater.inflate(R.layout.item_fragment_classify, parent, false));
	}


	private class ClassifyViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout rootLayout;
		ImageView image;
		TextView name;
		TextView updateText;
		LinearLayout contentLayout;

		public ClassifyViewHolder(View itemView) {
			super(itemView);
			rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_classify);
			contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
			image = (ImageView) itemView.findViewById(R.id.img_classify);
			name = (TextView) itemView.findViewById(R.id.txt_classify_name);
			updateText = (TextView) itemView.findViewById(R.id.txt_update);
		}
	}

	/**
	 * Receives the adapter position of the image that was clicked.
	 */
	public interface onItemClickListener {
		void onItemView(int position);
	}

	public void setOnItemClickListener(onItemClickListener itemClickListes) {
		this.itemClickListener = itemClickListes;
	}


}
