/*
 * Holds ad settings as four lists, each made of beans that pair an advert_count with a
 * trigger_condition, together with two Integer time values. Each list getter returns a new empty
 * ArrayList in place of null, so callers can loop over the result without a null check. The
 * Integer getters have no such default and may return null. Each list setter stores the reference
 * it is given.
 */
package cn.belrafen.cinema.entity;

import java.util.ArrayList;
import java.util.List;

public class PumpkinAdConfigEntity {

    /**
     * Each of the four lists uses its own nested type, even though the types have the same fields,
     * so one list cannot be assigned to another.
     */
    private List<ComponentBetweenListBean> component_between_list;
    private List<ComponentInListBean> component_in_list;
    private List<HomeListBean> home_list;
    /**
     * Boxed Integer, so this is null when never set; unboxing it into an int (for example int t =
     * getIn_play_show_time()) then throws NullPointerException.
     */
    private Integer in_play_show_time;
    private Integer intervals_time;
    private List<MovieListBean> movie_list;

    /**
     * When the field is null, this creates and returns a new list each time without storing it, so
     * items added to that list are lost; setComponent_between_list has to be called to keep a
     * list.
     */
    public List<ComponentBetweenListBean> getComponent_between_list() {
        return component_between_list == null ? new ArrayList<ComponentBetweenListBean>() : component_between_list;
    }

    public List<ComponentInListBean> getComponent_in_list() {
        return component_in_list == null ? new ArrayList<ComponentInListBean>() : component_in_list;
    }

    public List<HomeListBean> getHome_list() {
        return home_list == null ? new ArrayList<HomeListBean>() : home_list;
    }

    public Integer getIn_play_show_time() {
        return in_play_show_time;
    }

    /**
     * Has no null default either, so check for null before doing arithmetic with it.
     */
    public Integer getIntervals_time() {
        return intervals_time;
    }

    public List<MovieListBean> getMovie_list() {
        return movie_list == null ? new ArrayList<MovieListBean>() : movie_list;
    }

    public void setComponent_between_list(List<ComponentBetweenListBean> component_between_list) {
        this.component_between_list = component_between_list;
    }

    public void setComponent_in_list(List<ComponentInListBean> component_in_list) {
        this.component_in_list = component_in_list;
    }

    public void setHome_list(List<HomeListBean> home_list) {
        this.home_list = home_list;
    }

    public void setIn_play_show_time(Integer in_play_show_time) {
        this.in_play_show_time = in_play_show_time;
    }

    public void setIntervals_time(Integer intervals_time) {
        this.intervals_time = intervals_time;
    }

    public void setMovie_list(List<MovieListBean> movie_list) {
        this.movie_list = movie_list;
    }


    /**
     * All four nested beans only store and return two Integer values, and both getters can return
     * null.
     */
    public static class ComponentBetweenListBean {
        private Integer advert_count;
        private Integer trigger_condition;

        public Integer getAdvert_count() {
            return advert_count;
        }

        public Integer getTrigger_condition() {
            return trigger_condition;
        }

        public void setAdvert_count(Integer advert_count) {
            this.advert_count = advert_count;
        }

        public void setTrigger_condition(Integer trigger_condition) {
            this.trigger_condition = trigger_condition;
        }
    }

    public static class ComponentInListBean {
        private Integer advert_count;
        private Integer trigger_condition;

        public Integer getAdvert_count() {
            return advert_count;
        }

        public Integer getTrigger_condition() {
            return trigger_condition;
        }

        public void setAdvert_count(Integer advert_count) {
            this.advert_count = advert_count;
        }

        public void setTrigger_condition(Integer trigger_condition) {
            this.trigger_condition = trigger_condition;
        }
    }

    public static class HomeListBean {
        private Integer advert_count;
        private Integer trigger_condition;

        public Integer getAdvert_count() {
            return advert_count;
        }

        public Integer getTrigger_condition() {
            return trigger_condition;
        }

        public void setAdvert_count(Integer advert_count) {
            this.advert_count = advert_count;
        }

        public void setTrigger_condition(Integer trigger_condition) {
            this.trigger_condition = trigger_condition;
        }
    }

    public static class MovieListBean {
        private Integer advert_count;
        private Integer trigger_condition;

        public Integer getAdvert_count() {
            return advert_count;
        }

        public Integer getTrigger_condition() {
            return trigger_condition;
        }

        public void setAdvert_count(Integer advert_count) {
            this.advert_count = advert_count;
        }

        public void setTrigger_condition(Integer trigger_condition) {
            this.trigger_condition = trigger_condition;
        }
    }

}
