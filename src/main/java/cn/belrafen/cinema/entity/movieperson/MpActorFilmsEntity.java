/*
 * Flattens the films of each parsed page into one list: a page's data holds actor_data groups,
 * each with a film_year and a movie_list, and addList appends every group's movies in order. The
 * merge runs on an RxJava io thread and the result reaches ResultListener on the Android main
 * thread. Unlike MoviePersonActorFilmsEntity it keeps no insert position; each page is simply
 * appended after the previous ones, so call order decides list order.
 */
package cn.belrafen.cinema.entity.movieperson;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MpActorFilmsEntity extends BaseEntity {

    /**
     * Page this instance was parsed from; addList reads the argument's content instead, so a page
     * can be merged into a different accumulating instance.
     */
    private Content content;
    /**
     * Flat, growing result across addList calls; film_year is not copied into the items, so
     * grouping by year is lost here, and nothing removes duplicates between pages.
     */
    public List<Content.DataBean.ActorDataBean.MovieListBean> list = new ArrayList<>();

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Example: actor_data holds a group with movie_list [M1,M2] and another with [M3]; list gains
     * M1,M2,M3 in that order. A second page with one group [M4] makes it M1,M2,M3,M4.
     */
    public void addList(MpActorFilmsEntity mpActorFilmsEntity, ResultListener mListener) {
        Observable.create((ObservableOnSubscribe<MpActorFilmsEntity>) e -> {
            // A null content, data or actor_data throws NullPointerException before any change and
            // ends in onError; an empty actor_data appends nothing yet still reports success.
            for (Content.DataBean.ActorDataBean actorDataBean : Content.extractData(mpActorFilmsEntity.getContent()).getActor_data()) {
                // A null movie_list in a later group throws after earlier groups were appended, so
                // list keeps that partial result even though the listener gets onError.
                list.addAll(Content.DataBean.ActorDataBean.extractMovieList(actorDataBean));
            }
            // Emits this accumulating instance rather than the page argument, so onSuccess sees
            // the full merged list.
            e.onNext(MpActorFilmsEntity.this);
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MpActorFilmsEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The Throwable is dropped; the listener is told only that the merge
                        // failed, on the main thread.
                        mListener.onError();
                    }

                    @Override
                    public void onNext(@NonNull MpActorFilmsEntity entity) {
                        // Runs once per clean merge, after the io-thread work, on the main thread
                        // set by observeOn.
                        mListener.onSuccess(entity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callback for addList: onSuccess follows a merge that threw nothing, onError any exception
     * raised inside it.
     */
    public interface ResultListener {
        void onSuccess(MpActorFilmsEntity entity);

        void onError();
    }


    public static class Content implements Serializable {
        /**
         * Package-level shortcut to data used by addList; a null content argument throws
         * NullPointerException here.
         */
        static DataBean extractData(Content content) {
            return content.data;
        }

        private DataBean data;
        /**
         * Stored and exposed but not read by addList; it defaults to false when unset.
         */
        private boolean next_page;
        private int total;

        public DataBean getData() {
            return data;
        }

        public boolean isNext_page() {
            return next_page;
        }

        public int getTotal() {
            return total;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setNext_page(boolean next_page) {
            this.next_page = next_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class DataBean implements Serializable {
            /**
             * addList walks these groups in list order and reads only their movie_list.
             */
            private List<ActorDataBean> actor_data;
            private String data_from;

            public List<ActorDataBean> getActor_data() {
                return actor_data;
            }

            public String getData_from() {
                return data_from;
            }

            public void setActor_data(List<ActorDataBean> actor_data) {
                this.actor_data = actor_data;
            }

            public void setData_from(String data_from) {
                this.data_from = data_from;
            }

            /**
             * One group of movies sharing a film_year; only its movie_list reaches the flattened
             * list.
             */
            public static class ActorDataBean implements Serializable {
                private List<MovieListBean> movie_list;
                private String film_year;

                public List<MovieListBean> getMovie_list() {
                    return movie_list;
                }

                public String getFilm_year() {
                    return film_year;
                }

                public void setMovie_list(List<MovieListBean> movie_list) {
                    this.movie_list = movie_list;
                }

                public void setFilm_year(String film_year) {
                    this.film_year = film_year;
                }

                /**
                 * Static accessor addList uses to read movie_list; it returns the stored list
                 * itself, which may be null.
                 */
                static List<MovieListBean> extractMovieList(Content.DataBean.ActorDataBean bean) {
                    return bean.movie_list;
                }

                /**
                 * Element type of list; most fields are strings, with collection_status an int and
                 * prevue_status and wished_status booleans, each taking its Java default when
                 * unset.
                 */
                public static class MovieListBean implements Serializable {
                    private int collection_status;
                    private String film_id;
                    private String movie_long;
                    private String film_status;
                    private String v_type;
                    private String poster_url;
                    private String movie_name;
                    private String source_type;
                    private String country;
                    private String pumpkin_movie_id;
                    private String movie_type;
                    private String actor_id;
                    private String clime;
                    private boolean prevue_status;
                    private String produced_date;
                    private boolean wished_status;

                    public int getCollection_status() {
                        return collection_status;
                    }

                    public String getFilm_id() {
                        return film_id;
                    }

                    public String getMovie_long() {
                        return movie_long;
                    }

                    public String getFilm_status() {
                        return film_status;
                    }

                    public String getV_type() {
                        return v_type;
                    }

                    public String getPoster_url() {
                        return poster_url;
                    }

                    public String getMovie_name() {
                        return movie_name;
                    }

                    public String getSource_type() {
                        return source_type;
                    }

                    public String getCountry() {
                        return country;
                    }

                    public String getPumpkin_movie_id() {
                        return pumpkin_movie_id;
                    }

                    public String getMovie_type() {
                        return movie_type;
                    }

                    public String getActor_id() {
                        return actor_id;
                    }

                    public String getClime() {
                        return clime;
                    }

                    public boolean isPrevue_status() {
                        return prevue_status;
                    }

                    public String getProduced_date() {
                        return produced_date;
                    }

                    public boolean isWished_status() {
                        return wished_status;
                    }

                    public void setCollection_status(int collection_status) {
                        this.collection_status = collection_status;
                    }

                    public void setFilm_id(String film_id) {
                        this.film_id = film_id;
                    }

                    public void setMovie_long(String movie_long) {
                        this.movie_long = movie_long;
                    }

                    public void setFilm_status(String film_status) {
                        this.film_status = film_status;
                    }

                    public void setV_type(String v_type) {
                        this.v_type = v_type;
                    }

                    public void setPoster_url(String poster_url) {
                        this.poster_url = poster_url;
                    }

                    public void setMovie_name(String movie_name) {
                        this.movie_name = movie_name;
                    }

                    public void setSource_type(String source_type) {
                        this.source_type = source_type;
                    }

                    public void setCountry(String country) {
                        this.country = country;
                    }

                    public void setPumpkin_movie_id(String pumpkin_movie_id) {
                        this.pumpkin_movie_id = pumpkin_movie_id;
                    }

                    public void setMovie_type(String movie_type) {
                        this.movie_type = movie_type;
                    }

                    public void setActor_id(String actor_id) {
                        this.actor_id = actor_id;
                    }

                    public void setClime(String clime) {
                        this.clime = clime;
                    }

                    public void setPrevue_status(boolean prevue_status) {
                        this.prevue_status = prevue_status;
                    }

                    public void setProduced_date(String produced_date) {
                        this.produced_date = produced_date;
                    }

                    public void setWished_status(boolean wished_status) {
                        this.wished_status = wished_status;
                    }
                }
            }
        }
    }

    public void addSelf(MpActorFilmsEntity mMpActorFilmsEntity, ResultListener resultListener) {

    }
}
