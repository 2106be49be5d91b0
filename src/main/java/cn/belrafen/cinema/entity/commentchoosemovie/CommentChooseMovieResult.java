/*
 * Response wrapper whose content is the list of movie categories, each carrying its movies.
 */
package cn.belrafen.cinema.entity.commentchoosemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 影片分类标题列表的结果实体类
 * <p>
 * <p>
 * 影评分类列表，影片种子列表，是否可评论
 */
public class CommentChooseMovieResult extends BaseEntity {

    public List<CommentChooseMovieEntity> content;
}
