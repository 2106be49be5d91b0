/*
 * Keeps a person panel in step with a ViewPager. Each page selection logs the swipe direction and
 * stores the new position. It then shows the name, cooperation count and a blurred, rounded
 * background image for the person at that index. Scroll callbacks do nothing.
 */
package cn.belrafen.cinema.activity.movie_person.fragment;

import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.AppUtil;

class PersonPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MoviePersonAboutOtherFragment fragment;

    PersonPageChangeListener(MoviePersonAboutOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The direction is judged against the previous position before it is overwritten. Moving
        // from 3 to 2 logs YR26; moving from 2 to 3, or equal positions, logs YR27.
        if (fragment.currentPosition > position) {
            VCLogGlobal.getInstance().setActionLog("YR26");
        } else {
            VCLogGlobal.getInstance().setActionLog("YR27");
        }
        fragment.currentPosition = position;
        // actorNames, cooperationNums and actorImages are all indexed by page position, so each
        // needs an entry for every page.
        fragment.nameText.setText(fragment.actorNames.get(position));
        fragment.cooperationText.setText(fragment.cooperationNums.get(position));
        // The corner radius is 4 dp converted to pixels using the fragment's current activity.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(AppUtil.dp2px(fragment.getActivity(), 4.0F)));
        GlideUtils.loadBlurImageWithOutWait(fragment.getContext(), fragment.actorImages.get(position), fragment.backgroundImage, requestOptions);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
