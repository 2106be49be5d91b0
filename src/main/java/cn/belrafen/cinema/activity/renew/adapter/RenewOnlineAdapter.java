/*
 * Renew online list adapter: it fixes the replay and play log codes and the view source for
 * BaseRenewServiceAdapter, and binds rows exactly as the base does.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;

import com.chad.library.adapter.base.BaseViewHolder;

public class RenewOnlineAdapter extends BaseRenewServiceAdapter {

    public RenewOnlineAdapter(int port) {
        super(port);
    }

    @Override
    protected String getReplayBtnLogCode() {
        return "P24";
    }

    @Override
    protected String getPlayBtnLogCode() {
        return "P22";
    }

    @Override
    public String getViewSource() {

        // This value is what the base adapter passes to the action logger and to every bound
        // player.
        return "-38";
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseRenewVideoEntity item) {
        super.convert(helper, item);



    }
}
