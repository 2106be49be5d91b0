package cn.belrafen.cinema.activity.search;

import androidx.recyclerview.widget.GridLayoutManager;

class HeaderSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    final ChoiceMovieNewActivity activity;

    HeaderSpanSizeLookup2(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Position 0 is the header and takes the row's 3 spans; every later item takes 1, three movies
     * a row. Positions 0, 1 and 2 give 3, 1 and 1.
     */
    @Override
    public int getSpanSize(int position) {
        int index = position - 1; // -1是因为有一个头部
        if (index < 0) {
            return 3;
        } else {
            return 1;
        }
    }
}
