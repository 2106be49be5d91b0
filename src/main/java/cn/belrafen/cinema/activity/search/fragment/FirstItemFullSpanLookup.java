package cn.belrafen.cinema.activity.search.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

class FirstItemFullSpanLookup extends GridLayoutManager.SpanSizeLookup {
      FirstItemFullSpanLookup(SearchFragment fragment) {
        this.fragment = fragment;
    }
  final SearchFragment fragment;
        /**
         * Position 0 takes the row's 3 spans and every later position takes 1, three results a
         * row; for example, position 1 gives (1-1)=0, which is not below 0, so 1.
         */
        @Override
        public int getSpanSize(int position) {
          return  (position-1) < 0?3: 1;
        }
      }
