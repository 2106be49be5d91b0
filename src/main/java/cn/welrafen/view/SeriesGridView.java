package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.jzvd.R;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.utils.ChooseSeriesMenuDataUtils;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.List;

/**
 * Episode grid of one season in the change-series windows; item clicks go through
 * SeriesGridItemClickListener, selections are reported to the OnSelectListener.
 */
public class SeriesGridView extends GridView {

    private int currentPosition = -1;
    private int previousPosition = -1;
    private int seasonId = 0;
    private boolean noNextSeason = true;
    SeriesAdapter adapter;
    OnSelectListener selectListener;
    PumpkinSeason season;

    public SeriesGridView(Context context) {
        super(context);
        initView();
    }

    public SeriesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setVerticalSpacing(AppUtil.dp2px(getContext(), 10));
        adapter = new SeriesAdapter(getContext());
        setAdapter(adapter);
        setOnItemClickListener(new SeriesGridItemClickListener(this));
    }

    public void setSelectInside(int position) {
        if (adapter.episodes == null || position >= adapter.episodes.size()) {
            return;
        }
        PumpkinSeries series = adapter.episodes.get(position);
        if (series.getsId() == 0) {
            if (selectListener != null) selectListener.onDataError(series, season);
            return;
        }
        if (currentPosition == position) {
            return;
        }
        if (series.isCache() || PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
            previousPosition = currentPosition;
            currentPosition = position;
            adapter.setSelect(position);
            if (selectListener != null) selectListener.onSelected(adapter.episodes, series, season);
            checkNextSeason();
        } else if (selectListener != null) {
            selectListener.onSelectNoCacheNoNetwork(series, season);
        }
    }

    private void checkNextSeason() {
        noNextSeason = ChooseSeriesMenuDataUtils.getInstance().getIsHaveNextSeason(seasonId) <= 0;
    }

    public void loadSeriesData(List<PumpkinSeries> seriesList) {
        adapter.episodes = seriesList;
        adapter.notifyDataSetChanged();
        checkNextSeason();
    }

    /**
     * @param seriesNo episode number, starting at 1; 0 selects nothing
     */
    public void setDefaultSelect(int seriesNo) {
        if (seriesNo == 0 || adapter.episodes == null) return;
        for (int i = 0; i < adapter.episodes.size(); ++i) {
            if (adapter.episodes.get(i).getsNo() == seriesNo) {
                currentPosition = i;
                adapter.setSelect(i);
                break;
            }
        }
    }

    public void clearSelect() {
        adapter.setSelect(-1);
        currentPosition = -1;
    }

    /**
     * @return 0 when the next episode of this season was selected, 2 at the season's last one, 1 without data
     */
    public int next() {
        if (adapter.episodes == null) {
            return 1;
        } else if (currentPosition < adapter.episodes.size() - 1) {
            setSelectInside(currentPosition + 1);
            return 0;
        }
        return 2;
    }

    public boolean nextIsCache() {
        if (adapter.episodes == null || currentPosition >= adapter.episodes.size() - 1) {
            return false;
        }
        return adapter.episodes.get(currentPosition + 1).isCache();
    }

    public boolean isLastSeries() {
        if (adapter.episodes == null) {
            return true;
        }
        return noNextSeason && currentPosition == adapter.episodes.size() - 1;
    }

    public void resetSeriesPosition() {
        currentPosition = previousPosition;
        adapter.setSelect(previousPosition);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setPumpkinSeason(PumpkinSeason pumpkinSeason) {
        this.season = pumpkinSeason;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getSeasonId() {
        return seasonId;
    }

    static class SeriesAdapter extends BaseAdapter {
        int selectedPosition = -1;
        List<PumpkinSeries> episodes;
        final LayoutInflater inflater;

        SeriesAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return episodes == null ? 0 : episodes.size();
        }

        @Override
        public Object getItem(int position) {
            return episodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_series_selecte, parent, false);
            }
            PumpkinSeries series = episodes.get(position);
            TextView seriesText = convertView.findViewById(R.id.tvSeries);
            seriesText.setText(String.valueOf(series.getsNo()));
            boolean selected = series.getsId() != 0 && selectedPosition == position;
            seriesText.setBackgroundResource(series.getsId() == 0 ? R.drawable.corners_series_can_not_select_bg
                    : selected ? R.drawable.corners_series_select_bg : R.drawable.corners_series_normal_bg);
            convertView.findViewById(R.id.viewSelected).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            convertView.findViewById(R.id.viewVip).setVisibility(series.getsId() != 0 && series.isVipLimit() ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        void setSelect(int position) {
            if (position == selectedPosition) {
                return;
            }
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public interface OnSelectListener {
        void onSelected(List<PumpkinSeries> list, PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onSelectNoCacheNoNetwork(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onDataError(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onItemClick(PumpkinSeries series, PumpkinSeason season);
    }
}
