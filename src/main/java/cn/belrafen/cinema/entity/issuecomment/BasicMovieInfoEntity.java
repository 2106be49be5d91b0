/*
 * Plain holder of a movie's basic fields; unlike BasicMovieInfoResult, it does not extend
 * BaseEntity.
 */
package cn.belrafen.cinema.entity.issuecomment;

public class BasicMovieInfoEntity {
    public String movie_name;
    public String movie_image_url;
    public String movie_actor;
    public String movie_score;
    public String movie_director;
    public int movie_status_int;

}
