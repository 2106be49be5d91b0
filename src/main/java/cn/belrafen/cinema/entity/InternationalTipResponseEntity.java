package cn.belrafen.cinema.entity;

/**
 * Membership of a user abroad: the VIP type and the days left (0 once it has run out).
 */
public class InternationalTipResponseEntity {

    public int VipType;
    private int overdueDay;
    private int remainDays;

    public int getOverdueDay() {
        return overdueDay;
    }

    public int getRemainDays() {
        return remainDays;
    }
}
