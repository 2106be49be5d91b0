// Stand-in for ViewPagerHelper's (zhengsr viewpagerlib) PageHelperListener (not served): fills the
// view of one page with its item.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
