package cn.belrafen.cinema.activity.search.presenter;

import cn.belrafen.cinema.entity.PostSearchWishEntity;

import com.alibaba.fastjson.JSONObject;

/**
 * 用于访问搜索逻辑
 */

public interface ISearchPresenter {

	/**
	 * 提交点播片单
	 */
	void askForMovie(String movieName);

	/**
	 * 获取筛选结果
	 */
	void getFilterResult(JSONObject filterResult);

	/**
	 * 获取电影属性列表，用于筛选模块
	 */
	void getScreenConditionByHttp();

	/**
	 * 获取搜索推荐
	 */
	void getSearchRecommend();

	/**
	 * 根据短词搜索，渐进式
	 */
	void getSearchWord(String keyword, String limit);

	/**
	 * 片名关键字搜索
	 */
	void searchWithThirdPart(String keyword);

	/**
	 * 向服务器请求添加想看
	 */
	void wishMovieHttp(PostSearchWishEntity postSearchWishString);

	/**
	 * 把搜索历史添加到数据库
	 */
	void addSearchHistoryToDB();
}
