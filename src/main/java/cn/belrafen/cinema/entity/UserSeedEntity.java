/*
 * Holds a phone string and an int pumpkin_seed count. getPhone can return null, while the count
 * reads as 0 when never set.
 */
package cn.belrafen.cinema.entity;

/**
 * 获取用户南瓜子数据
 */
public class UserSeedEntity {


    /**
     * pumpkin_seed : 1234
     * phone : 00000000000
     */

    private String phone;
    private int pumpkin_seed;

    public String getPhone() {
        return phone;
    }

    public int getPumpkin_seed() {
        return pumpkin_seed;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPumpkin_seed(int pumpkin_seed) {
        this.pumpkin_seed = pumpkin_seed;
    }
}
