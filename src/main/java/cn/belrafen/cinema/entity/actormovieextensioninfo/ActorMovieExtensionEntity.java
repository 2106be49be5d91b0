/*
 * Holds one recommended movie from a movie detail response: its id, name, index text, image link,
 * an int status and an int type.
 */
package cn.belrafen.cinema.entity.actormovieextensioninfo;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/***
 * Description：返回影片详情中的推荐影片内容实体类
 ***/
public class ActorMovieExtensionEntity extends BaseEntity {

    //电影id
    public int movie_id;
    //电影名称
    public String movie_name;
    //电影指数
    public String movie_index;
    //电影图片
    public String movie_image_url;
    //电影状态
    public int movie_status_int;
    public int movie_type;
}
