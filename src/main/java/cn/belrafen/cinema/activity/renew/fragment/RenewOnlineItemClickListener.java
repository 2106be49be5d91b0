/*
 * Handles taps on child views inside RenewOnlineFragment's list rows; only the tv_action button
 * does anything. It logs action P51, sets the global movie_type to 2, and opens the pay page with
 * the tapped row's movie id and image URL. The fragment then handles the click for that position.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;

class RenewOnlineItemClickListener implements BaseQuickAdapter.OnItemChildClickListener
{
  final RenewOnlineFragment fragment;

  RenewOnlineItemClickListener(RenewOnlineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
  {
    switch (view.getId())
    {
      case R.id.tv_action://点播的按钮
        VCLogGlobal.getInstance().setActionLog("P51");
        PumpkinAppGlobal.getInstance().movie_type = 2;
        // position indexes the adapter's data list. Each row is cast to BaseRenewVideoEntity, so
        // the adapter must hold entities of that type.
        fragment.jumpPayWeb(String.valueOf(((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) fragment.renewAdapter).getData().get(position)).getMovie_id()), ((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) fragment.renewAdapter).getData().get(position)).getMovie_image_url());
        fragment.handleActionClick(position);
        break;
      default:
        break;
    }
  }
}
