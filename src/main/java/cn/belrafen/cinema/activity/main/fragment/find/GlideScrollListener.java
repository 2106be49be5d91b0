/*
 * Pauses the fragment's Glide image requests while its list is scrolling and resumes them when
 * scrolling stops.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

class GlideScrollListener extends RecyclerView.OnScrollListener {

    final FindListContentFragmentNew fragment;


    GlideScrollListener(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }


    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; dragging or settling pauses loading instead.
        if(newState==0){
            //继续加载Glide
            Glide.with(fragment).resumeRequests();
        }else{
            Glide.with(fragment).pauseRequests();
        }
    }
}
