/*
 * Item click handler tied to a ClassifyFragment; onItemClick has an empty body, so tapping a list
 * item has no effect.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import android.view.View;

import com.common.view.library.precyclerview.interfaces.OnItemClickListener;

class ClassifyItemClickListener implements OnItemClickListener {
    final ClassifyFragment fragment;

    ClassifyItemClickListener(ClassifyFragment parent) {
        fragment = parent;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
