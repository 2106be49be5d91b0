/*
 * Accumulates pages of film records into one list, keeping two groups apart: relation_movie items
 * form a block at the front and others items follow it. Each addList call takes a freshly parsed
 * page, merges its Content.DataBean lists into list on an RxJava io thread, then reports on the
 * Android main thread through ResultListener. currentPosition is the shared state marking where
 * the front block ends, so addList calls must run one after another for the split to hold.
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

public class MoviePersonActorFilmsEntity extends BaseEntity {

    /**
     * Content of the page this instance was parsed from; addList reads the argument's content, not
     * this field, so the accumulating instance can hold a page of its own too.
     */
    private Content content;
    /**
     * Merged result across addList calls, exposed as a public field; indexes 0 to
     * currentPosition-1 hold relation_movie items and the rest hold others items.
     */
    public List<Content.DataBean.ActorDataBean> list = new ArrayList<>();

    /**
     * Size of the relation_movie block in list, and so the insertion index for the next page's
     * relation_movie items; it starts at 0 and grows by each page's count.
     */
    private int currentPosition = 0;

    /**
     * Example: a first page with relation_movie [R1,R2] and others [O1] gives list R1,R2,O1 and
     * currentPosition 2. A second page with [R3] and [O2] inserts R3 at index 2, giving
     * R1,R2,R3,O1,O2 and currentPosition 3.
     */
    public void addList(MoviePersonActorFilmsEntity mpActorFilmsEntity, ResultListener mListener) {
        Observable.create((ObservableOnSubscribe<MoviePersonActorFilmsEntity>) e -> {
            // Inserting at currentPosition rather than appending keeps relation_movie items ahead
            // of every others item from earlier pages; a position above list.size() makes addAll
            // throw IndexOutOfBoundsException, which ends in onError.
            list.addAll(currentPosition
                    , Content.extractData(mpActorFilmsEntity.getContent()).getRelation_movie());
            // Advanced only after the insert succeeds, so a failed insert leaves both list and the
            // counter as they were.
            currentPosition += Content.extractData(mpActorFilmsEntity.getContent())
                    .getRelation_movie().size();
            // others goes last; if it is null, addAll throws after the relation_movie block and
            // counter were already updated, so the entity keeps that half-merged state while
            // onError fires.
            list.addAll(Content.extractData(mpActorFilmsEntity.getContent()).getOthers());
            // Emits this accumulating instance, not the page passed in, so onSuccess receives the
            // merged list.
            e.onNext(MoviePersonActorFilmsEntity.this);
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoviePersonActorFilmsEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Reached when the lambda throws, for instance on a null nested field; the
                        // Throwable is not passed on, so the listener learns only that the merge
                        // failed.
                        mListener.onError();
                    }

                    @Override
                    public void onNext(@NonNull MoviePersonActorFilmsEntity entity) {
                        // Called once per successful addList, on the main thread because of
                        // observeOn.
                        mListener.onSuccess(entity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callback for addList: onSuccess runs after a merge that threw nothing and onError after any
     * exception inside it, both on the Android main thread.
     */
    public interface ResultListener {
        void onSuccess(MoviePersonActorFilmsEntity entity);

        void onError();
    }

    public Content getContent() {
        return content;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Moves where the next relation_movie batch is inserted; it must stay within 0 to list.size()
     * or the next addList fails, and it has to match the front block's size for the split to stay
     * correct.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public static class Content implements Serializable {
        /**
         * Package-level shortcut that addList calls three times per page; it dereferences content
         * directly, so a null content throws NullPointerException.
         */
        static DataBean extractData(Content content) {
            return content.data;
        }

        private DataBean data;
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

        /**
         * Holds a page's two lists of ActorDataBean; addList reads relation_movie and others but
         * not data_from.
         */
        public static class DataBean implements Serializable {
            private String data_from;
            private List<ActorDataBean> relation_movie;
            private List<ActorDataBean> others;

            public String getData_from() {
                return data_from;
            }

            public List<ActorDataBean> getRelation_movie() {
                return relation_movie;
            }

            public List<ActorDataBean> getOthers() {
                return others;
            }

            public void setData_from(String data_from) {
                this.data_from = data_from;
            }

            public void setRelation_movie(List<ActorDataBean> relation_movie) {
                this.relation_movie = relation_movie;
            }

            public void setOthers(List<ActorDataBean> others) {
                this.others = others;
            }

            /**
             * Element type of list; fields are mostly strings, with collection_status an int and
             * prevue_status and wished_status booleans.
             */
            public static class ActorDataBean implements Serializable {
                private String actor_id;
                private String movie_long;
                private int collection_status;
                private String poster_key;
                private String country;
                private String movie_name;
                private String movie_score;
                private String produced_date;
                private String movie_type;
                private String debut_date;
                private String pumpkin_movie_id;
                private String clime;
                private String poster_url;
                private boolean prevue_status;
                private boolean wished_status;
                private String film_status;

                public String getActor_id() {
                    return actor_id;
                }

                public String getMovie_long() {
                    return movie_long;
                }

                public int getCollection_status() {
                    return collection_status;
                }

                public String getPoster_key() {
                    return poster_key;
                }

                public String getCountry() {
                    return country;
                }

                public String getMovie_name() {
                    return movie_name;
                }

                public String getMovie_score() {
                    return movie_score;
                }

                public String getProduced_date() {
                    return produced_date;
                }

                public String getMovie_type() {
                    return movie_type;
                }

                public String getDebut_date() {
                    return debut_date;
                }

                public String getPumpkin_movie_id() {
                    return pumpkin_movie_id;
                }

                public String getClime() {
                    return clime;
                }

                public String getPoster_url() {
                    return poster_url;
                }

                public boolean isPrevue_status() {
                    return prevue_status;
                }

                public boolean isWished_status() {
                    return wished_status;
                }

                public String getFilm_status() {
                    return film_status;
                }

                public void setActor_id(String actor_id) {
                    this.actor_id = actor_id;
                }

                public void setMovie_long(String movie_long) {
                    this.movie_long = movie_long;
                }

                public void setCollection_status(int collection_status) {
                    this.collection_status = collection_status;
                }

                public void setPoster_key(String poster_key) {
                    this.poster_key = poster_key;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public void setMovie_name(String movie_name) {
                    this.movie_name = movie_name;
                }

                public void setMovie_score(String movie_score) {
                    this.movie_score = movie_score;
                }

                public void setProduced_date(String produced_date) {
                    this.produced_date = produced_date;
                }

                public void setMovie_type(String movie_type) {
                    this.movie_type = movie_type;
                }

                public void setDebut_date(String debut_date) {
                    this.debut_date = debut_date;
                }

                public void setPumpkin_movie_id(String pumpkin_movie_id) {
                    this.pumpkin_movie_id = pumpkin_movie_id;
                }

                public void setClime(String clime) {
                    this.clime = clime;
                }

                public void setPoster_url(String poster_url) {
                    this.poster_url = poster_url;
                }

                public void setPrevue_status(boolean prevue_status) {
                    this.prevue_status = prevue_status;
                }

                public void setWished_status(boolean wished_status) {
                    this.wished_status = wished_status;
                }

                public void setFilm_status(String film_status) {
                    this.film_status = film_status;
                }
            }
        }
    }
}
