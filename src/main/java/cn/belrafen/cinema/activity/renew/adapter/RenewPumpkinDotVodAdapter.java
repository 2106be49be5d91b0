/*
 * Keeps the base adapter's row binding unchanged. It reports view source -37 and uses P34 for both
 * play and replay log codes. It also holds an actionPosition that starts at -1 and is only exposed
 * through its getter and setter.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;

import com.chad.library.adapter.base.BaseViewHolder;

public class RenewPumpkinDotVodAdapter extends BaseRenewServiceAdapter {

    private static final String TAG = "RenewPumpkinDotVodAdapter";

    /**
     * 定义RecyclerView中哪个位置在执行点击操作
     */
    private int actionPosition = -1;

    public RenewPumpkinDotVodAdapter(int movieType) {
        super(movieType);
    }

    @Override
    public String getViewSource() {
        return "-37";
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseRenewVideoEntity item) {
        // Binding is left entirely to BaseRenewServiceAdapter.
        super.convert(helper, item);
    }

    public int getActionPosition() {
        return actionPosition;
    }

    public void setActionPosition(int actionPosition) {
        this.actionPosition = actionPosition;
    }

    @Override
    protected String getPlayBtnLogCode() {
        return "P34";
    }

    /**
     * Play and replay share one log code here, unlike the preview adapter.
     */
    @Override
    protected String getReplayBtnLogCode() {
        return "P34";
    }


}
