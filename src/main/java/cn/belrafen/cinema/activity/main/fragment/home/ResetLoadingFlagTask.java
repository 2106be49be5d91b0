package cn.belrafen.cinema.activity.main.fragment.home;

/**
 * Clears the section paging flag after a delay.
 */
class ResetLoadingFlagTask implements Runnable {

    final SectionScrollListener sectionListener;

    ResetLoadingFlagTask(SectionScrollListener listener) {
        sectionListener = listener;
    }

    /**
     * Runs 5 seconds after a section page request is posted, whether or not that request has
     * finished.
     */
    @Override
    public void run() {
        sectionListener.section.homePage.isLoadFailed = false;
    }
}
