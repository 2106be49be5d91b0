package cn.belrafen.cinema.pumpkinplayer.entity;

import cn.welrafen.entity.BaseVodTipMessage;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;

/**
 * Description: 版权问题的信息
 */
public class CopyrightTipMessage extends BaseVodTipMessage
{
    private int pumpkinNeedCount;//pumpkin需要的个数
    private int pumpkinCount;//当前账户的pumpkin的个数
    private String payText;

    @Override
    public boolean canPlay()
    {
        // Playable only when the balance covers the need and is non-zero: need 0 with count 0
        // gives false, and need 3 with count 5 gives true.
        return pumpkinCount >= pumpkinNeedCount && pumpkinCount != 0 && true;
    }

    @Override
    public String getBtnText()
    {
        return canPlay()
                ? PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.pumpkin_dot_vod)
                : PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.get_pumpkin);
    }

    public String getPayText()
    {
        return payText;
    }

    public int getPumpkinCount()
    {
        return pumpkinCount;
    }

    public int getPumpkinNeedCount()
    {
        return pumpkinNeedCount;
    }

    public void setPumpkinCount(int pumpkinCount)
    {
        this.pumpkinCount = pumpkinCount;
    }

    public void setPumpkinNeedCount(int pumpkinNeedCount)
    {
        this.pumpkinNeedCount = pumpkinNeedCount;
    }

    public void setSupportPay(String payText)
    {
        this.payText = payText;
    }

    @Override
    public String getVodType()
    {
        return null;
    }
}
