/*
 * Takes the response listing people related to a movie person. When the content list has entries,
 * it copies each one's id, Chinese name, image and cooperation count into four parallel lists on
 * the fragment, then asks the fragment to show them. When the list is empty, it hides the section
 * and shows the no-data view.
 */
package cn.belrafen.cinema.activity.movie_person.fragment;

import android.view.View;

import cn.belrafen.cinema.entity.movieperson.MoviePersonAboutOtherEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import java.util.List;

class AboutOtherObserver extends ObserverCallback<MoviePersonAboutOtherEntity> {
    private final MoviePersonAboutOtherFragment fragment;

    AboutOtherObserver(MoviePersonAboutOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MoviePersonAboutOtherEntity moviePersonRecommendEntity) {
        List<MoviePersonAboutOtherEntity.ContentBean> contents = moviePersonRecommendEntity.getContent();
        // The content list is used without a null check. The four lists grow together, so index i
        // in each refers to the same person. Entries are appended rather than replacing earlier
        // ones.
        if (contents.size() > 0) {
            fragment.llPersonAbout.setVisibility(View.VISIBLE);
            fragment.no_data.setVisibility(View.GONE);
            for (int i = 0; i < contents.size(); i++) {
                fragment.personIdList.add(contents.get(i).getActor_id());
                fragment.personNameList.add(contents.get(i).getActor_cn_name());
                fragment.personImgList.add(contents.get(i).getActor_img());
                fragment.personCooperationNumList.add(contents.get(i).getCooperation_num());
            }
            // Runs only after all four lists are filled, so the fragment reads complete data.
            fragment.showPersonAbout();
        } else {
            fragment.llPersonAbout.setVisibility(View.GONE);
            fragment.no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On failure the visibility of both views stays as it was.
     */
    @Override
    public void onFailed(String errorMsg) {

    }
}
