/*
 * Callbacks for a paged view: setup is done, a page is released, and a page is selected with a
 * bottom flag.
 */
package cn.belrafen.cinema.listener;

public interface OnViewPagerListener {
    void onInitComplete();
    //释放当前页
    void onPageRelease(boolean isNext,int position);
    //选中当前位置
    void onPageSelected(int position, boolean isBottom);
}
