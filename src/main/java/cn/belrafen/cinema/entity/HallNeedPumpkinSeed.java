/*
 * Wraps the response for playing a movie on a projector in the hall. content reports the seeds
 * consumed, the seeds left, the projector position and the movie item. All values are stored as
 * given, with no checks.
 */
package cn.belrafen.cinema.entity;

import cn.belrafen.cinema.entity.helper.TheaterMovieEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class HallNeedPumpkinSeed extends BaseEntity {

    /**
     * content : {"consume":"观看电影减少的南瓜籽数量","item":{"movie_id":"电影id","movie_name":"电影名称"},"pos":"投影机位置id(1/2/3)","possess":"该用户剩余的南瓜籽数量"}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * consume : 观看电影减少的南瓜籽数量
         * item : {"movie_id":"电影id","movie_name":"电影名称"}
         * pos : 投影机位置id(1/2/3)
         * possess : 该用户剩余的南瓜籽数量
         */

        private int consume;
        /**
         * The movie item uses the shared TheaterMovieEntity type rather than a nested bean, and it
         * stays null until it is set.
         */
        private TheaterMovieEntity item;
        /**
         * Per the doc comment, the projector position is 1, 2 or 3. It is not range-checked, and
         * it reads as 0 when unset.
         */
        private int pos;
        private int possess;

        public int getConsume() {
            return consume;
        }

        public TheaterMovieEntity getItem() {
            return item;
        }

        public int getPos() {
            return pos;
        }

        public int getPossess() {
            return possess;
        }

        public void setConsume(int consume) {
            this.consume = consume;
        }

        /**
         * The parameter is named movieId but holds the whole item object, which is stored as
         * given.
         */
        public void setItem(TheaterMovieEntity movieId) {
            this.item = movieId;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setPossess(int possess) {
            this.possess = possess;
        }
    }
}
