/*
 * Groups a title's comments for its detail view: a count text, the id and type strings used to
 * request the list, and separate splendid and normal comment lists.
 */
package com.welrafen.api.connect.entity;

import java.util.List;

public class DetailCommentEntity
{

    public String criticism_number_str; //评论数字段
    public String movie_or_trailer_or_prevue_id_str; // 影视剧获取评论列表参数（movie_id/trailer_id/prevue_id）
    public String type_str; // 影视剧获取评论列表参数(1:影片，2:预告片，3:剧集，4:花絮，5:幕后，6:图册)
    public List<SplendidListBean> splendid_list;
    public List<NormalListBean> normal_list;
}
