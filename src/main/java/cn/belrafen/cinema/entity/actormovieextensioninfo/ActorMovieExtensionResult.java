/*
 * Wraps the list of recommended movies as the content of a response entity.
 */
package cn.belrafen.cinema.entity.actormovieextensioninfo;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class ActorMovieExtensionResult extends BaseEntity {
    //返回数据内容
    public List<ActorMovieExtensionEntity> content;
}
