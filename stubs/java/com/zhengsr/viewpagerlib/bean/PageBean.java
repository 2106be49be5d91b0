// Stand-in for ViewPagerHelper's (zhengsr viewpagerlib) PageBean (not served): the items of a
// pager and the indicator that follows it, made with PageBean.Builder.
package com.zhengsr.viewpagerlib.bean;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PageBean<T> {

    public final List<T> datas;
    public final LinearLayout indicator;

    private PageBean(Builder<T> builder) {
        this.datas = builder.datas;
        this.indicator = builder.indicator;
    }

    public static class Builder<T> {
        private final List<T> datas = new ArrayList<>();
        private LinearLayout indicator;

        public Builder<T> setDataObjects(List<? extends T> datas) {
            this.datas.clear();
            if (datas != null) {
                this.datas.addAll(datas);
            }
            return this;
        }

        public Builder<T> setIndicator(LinearLayout indicator) {
            this.indicator = indicator;
            return this;
        }

        public PageBean<T> builder() {
            return new PageBean<>(this);
        }
    }
}
