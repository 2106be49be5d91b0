package cn.belrafen.cinema.activity.search;

import androidx.recyclerview.widget.GridLayoutManager;

class HeaderSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    final ChoiceMovieNewActivity activity;

    HeaderSpanSizeLookup2(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Position 0 is the header and takes 1 span; every later item takes 3. Positions 0, 1 and 2
     * give 1, 3 and 3.
     */
    @Override
    public int getSpanSize(int position) {
        int index = position - 1; // -1是因为有一个头部
        if (index < 0) {
            return 1;
        } else {
            return 3;
        }
    }
}
