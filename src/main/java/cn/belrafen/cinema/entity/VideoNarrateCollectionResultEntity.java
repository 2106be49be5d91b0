/*
 * Holds a list of narration DataBean items and can repackage it as a VideoNarrateResultEntity.
 * That lets a collection result be handled like a single page of the list response.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 影片讲解合集
 */
public class VideoNarrateCollectionResultEntity extends BaseEntity {

    List<VideoNarrateResultEntity.ContentBean.DataBean> content;

    /**
     * Wraps content in a new ContentBean with next_page set to false, so the result reads as
     * having no further page. That bean is then placed in a new VideoNarrateResultEntity.
     */
    public VideoNarrateResultEntity convertToVideoNarrateResultEntity() {
        VideoNarrateResultEntity entity = new VideoNarrateResultEntity();
        VideoNarrateResultEntity.ContentBean contentBean = new VideoNarrateResultEntity.ContentBean();
        contentBean.setNext_page(false);
        contentBean.setData(content);
        entity.setContent(contentBean);
        return entity;

    }

    public VideoNarrateCollectionResultEntity(List<VideoNarrateResultEntity.ContentBean.DataBean> content) {

        this.content = content;
    }


    public List<VideoNarrateResultEntity.ContentBean.DataBean> getContent() {
        return content;
    }

    public void setContent(List<VideoNarrateResultEntity.ContentBean.DataBean> content) {
        this.content = content;
    }
}
