/*
 * Holds search results grouped two ways: a country block with one entry per country, each carrying
 * its own movie list, and a movie-type block with a single flat list; every list holds Favorite
 * objects. All members are public fields with no guards, so any block or list can be null.
 */
package cn.belrafen.cinema.entity.search;

import cn.belrafen.cinema.entity.favorite.Favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class SearchResult extends BaseEntity {

    public ContentBean content;

    public static class ContentBean {

        public CountryTypeEntityBean country_type_entity;
        public String type_str;
        public MovieTypeEntityBean movie_type_entity;

        public static class CountryTypeEntityBean {

            public String country_type_str;
            public List<CountryMovieListBean> country_movie_list;

            public static class CountryMovieListBean {

                public String country_name_str;
                /**
                 * Per-country list: a result covering three countries has three entries, each with
                 * its own movie_list.
                 */
                public List<Favorite> movie_list;

                public static class MovieListBean {

                    public int movie_type;
                    public String movie_image_url;
                    public String movie_name;
                    public int movie_id;
                    public String movie_index;
                }
            }
        }

        public static class MovieTypeEntityBean {

            public String movie_type_str;
            /**
             * One flat list for the whole type block, with no per-country nesting.
             */
            public List<Favorite> movie_type_list;

            public static class MovieTypeListBean {

                public String movie_year;
                public String movie_country;
                public String movie_name;
                public int movie_type;
                public String movie_image_url;
                public String movie_index;
                public int movie_id;
            }
        }
    }
}
