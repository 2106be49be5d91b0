/*
 * Serializable user-and-movie pair; state is boxed, so it may stay null.
 */
package cn.belrafen.cinema.entity.common;

import java.io.Serializable;

public class MovieEntity implements Serializable
{
    public int user_id;
    public int movie_id;
    //添加时的状态 1:想看，2：已看
    public Integer state;
}
