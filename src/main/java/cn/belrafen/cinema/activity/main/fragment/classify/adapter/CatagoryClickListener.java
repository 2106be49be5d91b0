/*
 * Sends a click on a category item to the adapter's itemClickListener, passing the position fixed
 * when this listener was built; nothing happens if no listener is set.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.adapter;

import android.view.View;

class CatagoryClickListener implements View.OnClickListener {
    final CatagoryApapter adapter;
    final int position;

    CatagoryClickListener(CatagoryApapter catagoryApapter, int i) {
        this.adapter = catagoryApapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener !=null){
            this.adapter.itemClickListener.onItemView(this.position);
        }
    }
}
