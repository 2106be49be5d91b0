/*
 * Holds one feedback submission: text, phone, remark, satisfaction score and user id.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;

/**
 * 反馈意见的实体类
 */
public class FeedBack implements Serializable{

	private static final long serialVersionUID = -8533038895400772202L;
	public String content;
	public String phone;
	public String remark;
	public int satisfaction;
	public int user_id;
	
}
