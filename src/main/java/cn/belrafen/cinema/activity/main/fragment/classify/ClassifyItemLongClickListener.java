/*
 * Long-press handler tied to a ClassifyFragment; onItemLongClick has an empty body, so
 * long-pressing a list item has no effect.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import android.view.View;

import com.common.view.library.precyclerview.interfaces.OnItemLongClickListener;

class ClassifyItemLongClickListener implements OnItemLongClickListener {
    final ClassifyFragment fragment;

    ClassifyItemLongClickListener(ClassifyFragment parent) {
        fragment = parent;
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
