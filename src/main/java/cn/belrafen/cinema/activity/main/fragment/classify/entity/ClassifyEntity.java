/*
 * Describes one entry of a classification list: its identifiers, a type flag, movie and update
 * counts, and an image URL. ClassifyEntityResult and ClassifyEntityRespon each carry a list of
 * these entries.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ClassifyEntity extends BaseEntity{
	public String category_page_code;
	public int category_type;//0-电影专辑（排骨）1-影片
	public String category_index;//分类的索引
	public int movie_count;//影片数
	public int movie_update_count;//更新影片数
	public String category_page_type;
	public String category_name;//分类名称
	public String category_id;//分类id
	public String category_image_url;
}
