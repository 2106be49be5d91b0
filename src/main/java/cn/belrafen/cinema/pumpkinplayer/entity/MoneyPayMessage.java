/*
 * A pay tip priced in money that stores a price, its description and a watchable duration, always
 * allows play, and builds its button text from the description plus a fixed purchase suffix.
 */
package cn.belrafen.cinema.pumpkinplayer.entity;

import cn.welrafen.entity.BaseVodTipMessage;

public class MoneyPayMessage extends BaseVodTipMessage {

    public String getCanPlayTime() {
        // Returns "" rather than null when no duration has been set.
        return canPlayTime == null ? "" : canPlayTime;
    }

    public void setCanPlayTime(String canPlayTime) {
        this.canPlayTime = canPlayTime;
    }

    private String canPlayTime;//可观看时长

    private String moneyDesc;

    public String getMoneyDesc() {
        return moneyDesc;
    }

    public void setMoneyDesc(String moneyDesc) {
        this.moneyDesc = moneyDesc;
    }

    private int money;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    //币够不够
    @Override
    public boolean canPlay() {
        // Returns true whatever the value of money.
        return true;
    }

    @Override
    public String getVodType() {
        return "R";
    }

    @Override
    public String getBtnText() {
        // A null moneyDesc is concatenated as the text "null" before the suffix.
        return moneyDesc + "购买";
    }
}
