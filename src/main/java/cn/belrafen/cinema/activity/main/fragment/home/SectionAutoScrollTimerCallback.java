package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.utils.TimerUtil;

/**
 * Timer callback run once a section's horizontal list has stayed idle.
 */
class SectionAutoScrollTimerCallback implements TimerUtil.IRxNext {

    final SectionScrollListener sectionListener;

    SectionAutoScrollTimerCallback(SectionScrollListener listener) {
        sectionListener = listener;
    }

    /**
     * The tick value is ignored; the log push goes through the section's home page.
     */
    @Override
    public void doNext(long number) {
        sectionListener.section.homePage.pushLogData();
    }
}
