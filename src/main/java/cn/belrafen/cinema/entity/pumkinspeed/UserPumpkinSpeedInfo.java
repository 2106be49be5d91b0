/*
 * Holds a phone string and an integer pumpkin_seed count for one user.
 */
package cn.belrafen.cinema.entity.pumkinspeed;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UserPumpkinSpeedInfo extends BaseEntity {

    public String phone;
    public int pumpkin_seed;
}
