package cn.belrafen.cinema.activity.search.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

class FirstItemFullSpanLookup extends GridLayoutManager.SpanSizeLookup {
      FirstItemFullSpanLookup(SearchFragment fragment) {
        this.fragment = fragment;
    }
  final SearchFragment fragment;
        /**
         * Position 0 takes 1 span and every later position takes 3; for example, position 1 gives
         * (1-1)=0, which is not below 0, so 3.
         */
        @Override
        public int getSpanSize(int position) {
          return  (position-1) < 0?1: 3;
        }
      }
