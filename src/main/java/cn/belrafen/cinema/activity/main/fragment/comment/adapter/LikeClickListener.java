/*
 * Handles the like tap on a comment row. When online it tells the adapter's click listener the
 * comment id, author id and current praise flag. If the comment was not yet liked, it then marks
 * it liked, swaps the icon and raises the shown count in place on the shared entity and view
 * holder.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class LikeClickListener implements View.OnClickListener {

	private final RecommendAdapter adapter;
	private final HomeMovieCommentEntity entity;
	private final RecommendAdapter.CommentViewHolder holder;

	LikeClickListener(RecommendAdapter adapter, HomeMovieCommentEntity entity, RecommendAdapter.CommentViewHolder holder) {
		this.adapter = adapter;
		this.entity = entity;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if(!NetworkUtil.isConnectNetwork(adapter.context)) {
			ToastUtil.showToast(R.string.net_error_check_net , 2000);
			return;
		}
		if (adapter.clickListener != null) {
			// The flag is sent as it stood before this tap, because it is only set further down.
			adapter.clickListener.onClickLike(entity._id, entity.userId, entity.praise);
		}
		// An already liked comment keeps its local state; only the listener call above happens.
		if (!entity.praise) {
			entity.praise = true;
			holder.supportIcon.setImageResource(R.drawable.icon_comment_support);
			if (entity.praiseCount != null) {
				if (!"".equals(entity.praiseCount)) {
					// Counts already shown in units of ten thousand are left unchanged
					if (entity.praiseCount.contains("W") || entity.praiseCount.contains("w")) {
					} else {
						// Worked example: "41" becomes 42, and "9999" becomes 10000, which is then
						// shown as "1W". A count that is not a plain integer makes Integer.valueOf
						// throw NumberFormatException.
						int mPraiseCountInt = Integer.valueOf(entity.praiseCount) + 1;
						entity.praiseCount = String.valueOf(mPraiseCountInt);
						if (entity.praiseCount.equals("10000")) {
							entity.praiseCount = "1W";
						}
						holder.supportNum.setText(entity.praiseCount + "");
					}

				} else {
					// An empty count is treated as zero, so the first like shows 1.
					entity.praiseCount = 1 + "";
					holder.supportNum.setText(entity.praiseCount + "");
				}
			} else {
				// A null count is likewise treated as zero.
				entity.praiseCount = 1 + "";
				holder.supportNum.setText(entity.praiseCount + "");
			}
		}


	}
}
