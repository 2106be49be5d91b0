/*
 * Context a narrated-video list player offers its children: the current item, and a report call
 * whose action defaults to "1" and whose data defaults to null.
 */
package cn.belrafen.cinema.list_player

import cn.belrafen.cinema.entity.VideoNarrateResultEntity

interface IVideoNarrateListPayerContext {

    fun getContentData(): VideoNarrateResultEntity.ContentBean.DataBean?

    /**
     * 上报数据
     * actionContent：上报内容
     * action：上报类型
     * dataBean：上报数据
     */
    fun reportVideoPageLog( actionContent: String,
                            action: String = "1",
                            dataBean: VideoNarrateResultEntity.ContentBean.DataBean? = null)
}
