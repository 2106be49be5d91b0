/*
 * Describes one category entry of the new classify list, with an optional button. Every field is a
 * String, including the button's 0/1 show flag, so callers compare text instead of numbers.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ClassifyEntity_New extends BaseEntity {
	public String category_id;// 	分类id
	public String category_name;// 	分类名称
	public String category_image_url;// 	封面
	public String category_index;// 分类索引
	public String category_view_button_id;// 	btnID
	public String category_view_button_show;// 	是否显示btn,0不显示，1显示
	public String category_view_button_name;// 按钮名称
}
