/*
 * Handles taps on child views in RenewPreOnlineFragment's rows; only the tv_action button does
 * anything. It logs action P51, sets the global movie_type to 5, and copies the tapped row's
 * movie_reservation_status into the global state before passing the position to onActionClick.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;

class RenewPreOnlineItemClickListener implements BaseQuickAdapter.OnItemChildClickListener
{
  final RenewPreOnlineFragment fragment;

  RenewPreOnlineItemClickListener(RenewPreOnlineFragment fragment)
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
        PumpkinAppGlobal.getInstance().movie_type = 5;
        // The row is cast to HomeEntity.HomeDetailEntity, so the adapter must hold that type. The
        // status is copied before onActionClick runs.
        PumpkinAppGlobal.getInstance().movie_reservation_status = ((HomeEntity.HomeDetailEntity) ((BaseRenewServiceAdapter) fragment.renewAdapter).getData().get(position)).movie_reservation_status;
        fragment.onActionClick(position);
        break;
      default:
        break;
    }
  }
}
