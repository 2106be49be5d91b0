/*
 * Response wrapper whose content holds one UserPumpkinSpeedInfo record.
 */
package cn.belrafen.cinema.entity.pumkinspeed;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UserPumkinSpeedResult extends BaseEntity {

    public UserPumpkinSpeedInfo content;


}
