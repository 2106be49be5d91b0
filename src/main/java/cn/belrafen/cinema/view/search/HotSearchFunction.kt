package cn.belrafen.cinema.view.search

import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity

/**
 * 热搜页面功能
 */
interface HotSearchFunction {
    //获取页面数据
    fun getPageData():List<SearchRecommendEntity.ContentBean>?
    //刷新新数据
    fun getNewData(forceRequest:Boolean)
}
