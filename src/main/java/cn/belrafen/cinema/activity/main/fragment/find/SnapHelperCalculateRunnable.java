/*
 * Runs the fragment's snap helper calculation, so whoever schedules it can defer that work.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

class SnapHelperCalculateRunnable implements Runnable {
    final FindListContentFragmentNew fragment;

    SnapHelperCalculateRunnable(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.snapHelper.caculate();
    }
}
