package cn.belrafen.cinema.activity.renew.fragment;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.renew.adapter.RenewPumpkinDotVodAdapter;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The action button remembers its row (ACTION_REFRESH_TEXT relabels it later), hands the movie to
 * the pay page and opens the movie's detail.
 */
class PumpkinDotItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final PumpkinDotVodFragment fragment;

    PumpkinDotItemClickListener(PumpkinDotVodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_action) {
            VCLogGlobal.getInstance().setActionLog("P51");
            ((RenewPumpkinDotVodAdapter) fragment.renewAdapter).setActionPosition(position);
            BaseRenewVideoEntity entity = (BaseRenewVideoEntity) fragment.renewAdapter.getData().get(position);
            fragment.jumpPayWeb(String.valueOf(entity.getMovie_id()), entity.getMovie_image_url());
            fragment.startMovieDetail(position);
        }
    }
}
