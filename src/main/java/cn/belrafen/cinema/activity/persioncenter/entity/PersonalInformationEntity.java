/*
 * Holds a user's id, nickname and gender code as plain public fields.
 */
package cn.belrafen.cinema.activity.persioncenter.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PersonalInformationEntity extends BaseEntity {

    public int user_id;
    public String nickName;
    public int user_gender;

}
