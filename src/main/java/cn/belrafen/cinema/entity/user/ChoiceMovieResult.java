/*
 * Holds a list of selectable movies, each with id, name, labels, image and a choice flag.
 */
package cn.belrafen.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ChoiceMovieResult extends BaseEntity {

    public List<ChoiceMovieEntity> content;

    /**
     * Not static, so each entry keeps a reference to its enclosing result.
     */
    public class ChoiceMovieEntity implements Serializable {
        public String movie_id;
        public String movie_name;
        public String movie_labels;
        public String movie_image_url;
        public boolean isChoice;
    }
}
