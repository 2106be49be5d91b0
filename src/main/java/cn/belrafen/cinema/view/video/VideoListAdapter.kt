/*
 * Abstract RecyclerView adapter base that fixes BaseViewHolder as the holder type.
 */
package cn.belrafen.cinema.view.video

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder

abstract class VideoListAdapter : RecyclerView.Adapter<BaseViewHolder>() {
}
