/*
 * Contract for the movie-choice data layer. Each method starts one request and returns nothing, so
 * its result reaches the caller only through the ChoiceMoviePresenterCallback passed with that
 * call.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.activity.search.callback.ChoiceMoviePresenterCallback;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;

public interface ChoiceMovieMode {
    void createChannel(int movie_id, final ChoiceMoviePresenterCallback callback);

    void getCommentChooseMovie(int user_id, String search_key_word, int page_num, int page_count, final ChoiceMoviePresenterCallback callback);

    void joinChannel(JoinChannelBody bodyEntity, ChoiceMoviePresenterCallback callback);
}
