/*
 * Binds a list of film entries to poster image views, loading each poster with Glide after filling
 * the size placeholders in its URL. The list is kept as passed, and a null list counts as zero
 * rows. Every bind first clears any pending load and resets the picture and click listener, since
 * holders are recycled. Row clicks go through a listener object built from this adapter and the
 * row position; the callback set by the activity sits in a package-visible field.
 */
package cn.belrafen.cinema.activity.actormovieextension.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionEntity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ActorMovieExtensionAdapter extends RecyclerView.Adapter<ActorMovieExtensionAdapter.ActorMovieViewHolder> {

    private Context context;
    private List<ActorMovieExtensionEntity> entities;

    public ActorMovieExtensionAdapter(Context context,List<ActorMovieExtensionEntity> entities){
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the grid is simply empty.
        return entities == null ? 0 : entities.size();
    }

    public ActorMovieExtensionEntity getItem(int position) {
        // Position must lie in 0 to getItemCount() - 1, as for a bound row.
        return entities.get(position);
    }

    @Override
    public void onBindViewHolder(ActorMovieViewHolder holder, final int position) {
        ActorMovieExtensionEntity entity = entities.get(position);
        // A null entity or an empty image URL returns with the default picture and no click binding.
        Glide.with(PumpkinGlobal.getInstance().mContext).clear(holder.posterView);
        holder.posterView.setImageResource(R.drawable.picdefault);
        holder.itemView.setOnClickListener(null);
        if(entity == null) return;
        String movieImageUrl = entity.movie_image_url;
        if(TextUtils.isEmpty(movieImageUrl)) return;
        // Example: a template ending in w=<width>&h=<height> becomes w=200&h=320, so every poster
        // asks for 200 by 320.
        movieImageUrl = movieImageUrl.replace("<width>", String.valueOf(200));
        movieImageUrl = movieImageUrl.replace("<height>", String.valueOf(320));
        RequestOptions options = new RequestOptions();
        // Placeholder and error both use the default picture, so loading and failed rows look like
        // the reset state.
        options.placeholder(R.drawable.picdefault);
        options.error(R.drawable.picdefault);
        Glide.with(PumpkinGlobal.getInstance().mContext).load(movieImageUrl)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(options)
                .into(holder.posterView);
        
        // Set only after a load starts, so rows without an image stay unclickable; the position is
        // fixed at bind time.
        holder.itemView.setOnClickListener(new ActorMovieExtensionBindClickListener(this,position));
    }

    @Override
    public ActorMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActorMovieViewHolder(LayoutInflater.from(context).inflate(R.layout.item_actor_movie_extension,null));
    }

    /**
     * Looks up the poster view once per created view, and binds reuse it.
     */
    static class ActorMovieViewHolder extends RecyclerView.ViewHolder{

        ImageView posterView;
        
        public ActorMovieViewHolder(View view){
            super(view);
            posterView = (ImageView)view.findViewById(R.id.image_actor_movie_extension);
        }
    }

    /**
     * Implemented by the screen to learn which row position was clicked.
     */
    public interface OnActorMovieExtensionItemClick{
        void onActorMovieExtensionItemClickListener(int position);
    }

    /**
     * Set by the activity and left package-visible for same-package click listeners.
     */
    OnActorMovieExtensionItemClick itemClickListener;
    
    public void setOnActorMovieExtensionItemClickListener(OnActorMovieExtensionItemClick listener){
        itemClickListener = listener;
    }
}
