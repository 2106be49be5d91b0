/*
 * One search category: its type string, description and list of Favorite movies, all public
 * fields.
 */
package cn.belrafen.cinema.entity.search;

import cn.belrafen.cinema.entity.favorite.Favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class SearchAllEntity extends BaseEntity {

    public String type_desc_str;

    public String type_str;

    public List<Favorite> movie_list ;

}
