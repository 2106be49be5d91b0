/*
 * Holds one narration DataBean, the same type used for each item in the collection entity.
 * getContent() returns null until content is set.
 */
package cn.belrafen.cinema.entity;

/**
 * 影片讲解单个结果
 */

public class VideoNarrateDetailResultEntity {

    private VideoNarrateResultEntity.ContentBean.DataBean content;

    public VideoNarrateResultEntity.ContentBean.DataBean getContent() {
        return content;
    }

    public void setContent(VideoNarrateResultEntity.ContentBean.DataBean content) {
        this.content = content;
    }
}
