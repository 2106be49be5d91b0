/*
 * Holds one category block from the category list: its page code, type, index, name and id, the
 * item entries in contents, and lists of History and Favorite records. It has only public fields
 * and no logic, and pageNum is the only field with an initial value, 0.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.entity;

import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.history.History;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CategoryEntity extends BaseEntity{
	public String category_page_code;
	public int category_type; //类型
	public String category_index;
	public int pageNum = 0;
	public String category_name;
	public String category_id;
	public List<HomeDetailEntity> contents;

	public int classification_type;    //跳转类型
	public List<History> historyList;
	public List<Favorite> favoriteList;


	/**
	 * A non-static inner class, so each instance belongs to an enclosing CategoryEntity. One type
	 * carries category, banner and movie fields together.
	 */
	public class HomeDetailEntity extends BaseEntity {
		public String category_image_url;//分类图标
		public String category_page_code;//分类编码
		public int category_type;//0-电影专辑（排骨）1-影片
		public String category_index;//分类索引
		public String category_id;//分类id
		public String category_name;//分类名称,排骨也用

		public String banner_image_url;
		public int movie_type;//1-单体，2-多部，3-连载
		public String movie_image_url;
		public int movie_id;//电影id
		public String movie_name;
		public int movie_update_number;//已经更新数
		public int movie_total_number;// 新更新的  总数
		public int seed_movie_status_int;//0:无排骨1:有排骨，账户中不存在2:有排骨，账户中已存在
		public String need_seed_number_str;//%s 部才能点亮排骨
		public String need_seed_desc_str;//已观看专辑内多部影片
		/**
		 * Stored as text, so a caller must parse it before using it as a 1-based position.
		 */
		public String banner_index;//位置索引(从1开始)
		public String movie_index;//序号

		public String movie_title;
		public String movie_score;
		public String movie_code;
		public String series_code;
		public String key;
	}
}
