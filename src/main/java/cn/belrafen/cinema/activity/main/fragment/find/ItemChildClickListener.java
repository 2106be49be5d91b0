/*
 * Dispatches clicks on the child views of a find-list item by view id. The two action buttons open
 * the movie detail screen, the comment button opens the tiny player activity for a result, and the
 * share button calls the fragment's share flow. Before opening the tiny player, it saves the
 * item's video view, container and background views on the fragment. It passes the current
 * playback state, buffered progress and data source, and, for a started player, moves the shared
 * texture out of the list item with an animation.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final FindListContentFragmentNew fragment;

    ItemChildClickListener(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item comes from the fragment's adapter data, so position must be a valid
        // index into that list.
        RenewCategoryDetail category_detail = fragment.findListAdapter.getData().get(position);
        switch (view.getId()){
            case R.id.tv_right_action:
            case R.id.tv_action:
                // Logs action F19, then opens the detail screen with the item's movie id and a
                // fixed category id of "-55".
                VCLogGlobal.getInstance().setActionLog("F19");
                fragment.startActivity(new Intent(fragment.getActivity(), MovieDetailAndCommentActivity.class)
                        .putExtra("MOVIE_ID",category_detail.movie_id)
                        .putExtra("CATEGORY_ID","-55"));
                break;
            case R.id.tv_comments: // F15
                // Without an attached activity or a network connection, shows a 2000 ms toast and
                // opens nothing.
                if (fragment.getActivity() == null || !NetworkUtil.isConnectNetwork(fragment.getActivity())){
                    ToastUtil.showToast(R.string.net_error_check_net,2000);
                    return;
                }
                // These views are kept on the fragment beyond this click; a lookup returns null
                // when the item's view is not currently bound, and then nothing is launched.
                fragment.smallVideoView = (PumpkinSmallVideoView) fragment.findListAdapter.getViewByPosition(position, R.id.pumpkinSmallVideoView);
                fragment.itemView = fragment.findListAdapter.getViewByPosition(position, R.id.layout_complete);
                fragment.imgGsBg = fragment.findListAdapter.getViewByPosition(position, R.id.img_gs_bg);
                if (fragment.smallVideoView != null){
                    VCLogGlobal.getInstance().setActionLog("F15");
                    // Started with request code 1, so the result is delivered back to this
                    // fragment.
                    fragment.startActivityForResult(new Intent(fragment.getActivity(), FindListTinyPlayActivity.class)
                                    .putExtra("MOVIE_ID",category_detail.movie_id)
                                    .putExtra("TRAILLER_ID",category_detail.trailler_id)
                                    .putExtra("object",category_detail)
                                    .putExtra("progress",fragment.smallVideoView.progressBar.getSecondaryProgress())
                                    .putExtra("state",fragment.smallVideoView.currentState)
                                    .putExtra("CATEGORY_NAME_TAG", fragment.categoryName)
                                    .putExtra("datasource",fragment.smallVideoView.pumpkinDataSource),
                            1);
                    if (fragment.getActivity() != null){
                        fragment.getActivity().overridePendingTransition(R.anim.player_bottom_in,R.anim.player_top_out);
                    }
                    // States -1 and 0 skip the handover; the texture is only taken over when the
                    // player had moved past them.
                    if (fragment.smallVideoView.currentState != -1
                            && fragment.smallVideoView.currentState != 0){
                        // Hand the playing texture over to the tiny player with an animation
                        fragment.smallVideoView.thumbImageView.setImageBitmap(PumpkinMediaManager.textureBitmap);
                        fragment.smallVideoView.textureViewContainer.removeView(PumpkinMediaManager.textureView);
                        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(),R.anim.player_bottom_in);
                        animation.setFillAfter(true);
                        PumpkinMediaManager.textureView.startAnimation(animation);
                        // Returns the small view to its normal state now that the texture has left
                        // its container.
                        fragment.smallVideoView.onStateNormal();
                    }
                    PkLog.d(fragment.logTag, String.valueOf("now_play_state = " + fragment.smallVideoView.currentState));
                }
                break;
            case R.id.tv_share:
                fragment.shareDetail(category_detail);
                break;
            default:break;
        }
    }
}
