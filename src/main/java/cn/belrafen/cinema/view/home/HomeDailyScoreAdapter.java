/*
 * Fills a RecyclerView with a constant 99 rows inflated from item_home_daily_score_layout. Each
 * row's view_test view is coloured red or blue by position parity. The context passed to the
 * constructor is used only to obtain the LayoutInflater.
 */
package cn.belrafen.cinema.view.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;

import java.util.List;

public class HomeDailyScoreAdapter extends RecyclerView.Adapter<HomeDailyScoreAdapter.ViewHolder> {
    private Context context;
    private List<String> items;

    public HomeDailyScoreAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Position 0 is red, 1 is blue, 2 is red, and so on. The colour is set on every bind, so a
        // recycled holder never keeps its previous row's colour.
        if (i % 2 == 0){
            viewHolder.testView.setBackgroundColor(Color.RED);
        }else{
            viewHolder.testView.setBackgroundColor(Color.BLUE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its RecyclerView layout params
        // and leaves adding the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_daily_score_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so bound positions run from 0 to 98.
        return 99;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView scoreImage;
        View testView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            testView = itemView.findViewById(R.id.view_test);
        }
    }
}
