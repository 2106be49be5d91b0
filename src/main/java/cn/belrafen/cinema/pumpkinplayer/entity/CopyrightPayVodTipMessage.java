package cn.belrafen.cinema.pumpkinplayer.entity;

import cn.welrafen.entity.BaseVodTipMessage;

/**
 * Description: 版权问题需要付费的播放
 */
public class CopyrightPayVodTipMessage extends BaseVodTipMessage
{

    private int money;//      金额
    private String moneyDesc;//   金额描述


    @Override
    public String getBtnText()
    {
        // If setMoneyDesc was never called, moneyDesc is null and the label reads "null" followed
        // by the purchase word.
        return moneyDesc + "购买";
    }

    public int getMoney()
    {
        return money;
    }

    public String getMoneyDesc()
    {
        return moneyDesc;
    }

    public void setMoney(int money)
    {
        this.money = money;
    }

    public void setMoneyDesc(String moneyDesc)
    {
        this.moneyDesc = moneyDesc;
    }

    @Override
    public boolean canPlay()
    {
        return true;
    }

    @Override
    public String getVodType()
    {
        return "R";
    }
}
