/*
 * Shows seasons as text tags in a RecyclerView, painting the tag whose season id matches the
 * chosen id red and the rest light grey. A tap passes that season's id to an OnSeasonItemListener.
 * setData swaps the list and chosen id together and refreshes, while setChoiceSeason only stores
 * the id.
 */
package cn.welrafen.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.R;
import cn.welrafen.entity.MovieSeasonList;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MovieSeasonList> seasons = new ArrayList<>();

    public SeasonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the held list itself, not a copy, so edits through it change what the adapter shows
     * after the next notify; a null list yields a new empty list.
     */
    public List<MovieSeasonList> getData() {
        if (seasons == null) {
            return new ArrayList<>();
        }
        return seasons;
    }

    /**
     * onItemView receives the tapped season's id, not its row position.
     */
    public interface OnSeasonItemListener {
        void onItemView(int position);
    }

    OnSeasonItemListener itemListener;

    public void setOnItemClickListener(OnSeasonItemListener itemListener) {
        this.itemListener = itemListener;
    }


    @Override
    public int getItemCount() {
        if (seasons == null) {
            return 0;
        }
        return seasons.size();
    }

    /**
     * Zero until setChoiceSeason or setData sets it.
     */
    int choiceSeasonId;

    /**
     * Nothing is notified here, so rows keep their old colours until they are rebound.
     */
    public void setChoiceSeason(int id) {
        this.choiceSeasonId = id;
    }

    /** The id of the season chosen last (setChoiceSeason or setData). */
    public int getSeasonNumber() {
        return choiceSeasonId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
        MovieSeasonList season = seasons.get(position);
        seasonViewHolder.tagText.setText(season.getSeasonName());
        if (choiceSeasonId == season.getSeasonId()) {
            seasonViewHolder.tagText.setTextColor(Color.parseColor("#f42c2c"));
        } else {
            seasonViewHolder.tagText.setTextColor(Color.parseColor("#efefef"));
        }
        // A fresh listener is set on each bind and captures that row's season; with no item
        // listener a tap does nothing.
        seasonViewHolder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemView(season.getSeasonId());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.season_adapter_item_tags_layout, parent, false);
        return new SeasonViewHolder(view);
    }

    /**
     * The caller's list reference is stored, not copied; null is accepted because getItemCount and
     * getData both treat it as empty.
     */
    public void setData(List<MovieSeasonList> list, int id) {
        this.seasons = list;
        choiceSeasonId = id;
        notifyDataSetChanged();
    }

    class SeasonViewHolder extends RecyclerView.ViewHolder {

        TextView tagText;

        public SeasonViewHolder(View view) {
            super(view);
            tagText = view.findViewById(R.id.txt_tag);
        }
    }
}
