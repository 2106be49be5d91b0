/*
 * Response wrapper carrying a single ChoiceMovieEntity as its content.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ChoiceMovieResult extends BaseEntity {
    public ChoiceMovieEntity content;
}
