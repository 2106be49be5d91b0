/*
 * Shows the episodes of one season in a grid, tracks which episode is selected, and reports each
 * outcome to an OnSelectListener. A tap passes a network-or-cache check and then goes to
 * setSelectInside. That method turns away empty entries and items that can't be played offline,
 * then hands off to selectPosition. selectPosition records the previous and current index,
 * repaints the adapter, notifies the listener and refreshes the next-season flag. Call setSeasonId
 * before loadSeriesData, because the next-season lookup reads seasonId. The next, nextIsCache,
 * isLastSeries and isLastSeriesForSeason methods all read currentPosition to drive auto-advance.
 */
package cn.welrafen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.jzvd.R;
import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.utils.ChooseSeriesMenuDataUtils;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

/**
 * 类描述：季中的剧集菜单 -- 页面右侧 GridView(好家伙)
 */
public class SeriesGridViewGoodMovie extends GridView {

    private static final String TAG = SeriesGridViewGoodMovie.class.getSimpleName();
    /**
     * The value -1 means nothing is selected. With -1, next() tries index 0 and nextIsCache()
     * checks index 0.
     */
    private int currentPosition = -1;   //当前选择的剧集
    /**
     * Set only by selectPosition, so resetSeriesPosition can go back exactly one step.
     */
    private int previousPosition = -1;   //上次选择的剧集
    private int seasonId = 0;           //季Id
    private SeriesAdapter adapter;
    private OnSelectListener listener;
    private PumpkinSeason pumpkinSeason;    //当前季对象
    /**
     * Recomputed in loadSeriesData and selectPosition. It starts as true, so before any lookup
     * isLastSeries treats the final item as the end.
     */
    private boolean noNextSeason = true; //是否没有下一季

    //构造方法
    public SeriesGridViewGoodMovie(Context context) {
        super(context);
        initView();
    }

    public SeriesGridViewGoodMovie(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SeriesGridViewGoodMovie(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * All three constructors call this, so the adapter exists as soon as the view is built.
     */
    private void initView() {
        setVerticalSpacing(AppUtil.dp2px(getContext(), 10));
        adapter = new SeriesAdapter(getContext());
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是否有网 , 有网正常播放,没网看是否有缓存
                boolean isAvailable = PumpkinNetObserved.getInstance().netWorkIsAvailable();
                // The listener's onItemClick fires before setSelectInside. It therefore sees every
                // allowed tap, even when setSelectInside then returns early for an empty entry or
                // the already selected position.
                if (isAvailable || adapter.series.get(position).isCache()) {
                    if (listener != null) listener.onItemClick(adapter.series.get(position), pumpkinSeason);
                    setSelectInside(position, false);
                } else {
                    Toast.makeText(SeriesGridViewGoodMovie.this.getContext(), "未缓存该剧集", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * <pre>
     *  Select one item.
     *  inside , means notify user to change item,
     *  so it will callback listener.
     * </pre>
     *
     * @param position item position.
     */
    public void setSelectInside(int position, boolean isAutoSet) {
        // An sId of 0 marks an empty entry, which the adapter greys out. It is reported through
        // onDataError and never selected. This check runs before the same-position check, so
        // repeated taps on such an entry keep reporting.
        if (adapter.series.get(position).getsId() == 0) {
            if (listener != null)
                listener.onDataError(adapter.series.get(position), pumpkinSeason);
            return;
        }

        // Choosing the current position again does nothing and sends no onSelected callback.
        if (currentPosition == position) {
            return;
        }

        boolean isCache = adapter.series.get(position).isCache();
        PkLog.d("SeriesGridView ", String.valueOf("huan cun ? " + isCache));
        // A cached episode plays without a network. An uncached one needs a network; otherwise the
        // listener gets onSelectNoCacheNoNetwork and the current selection stays as it was.
        if (isCache) {
            selectPosition(position, isAutoSet);
        } else {
            //先判断是否有网络
            if (PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                //TODO 要不要判断网络质量
                selectPosition(position, isAutoSet);
            } else {
                if (listener != null)
                    listener.onSelectNoCacheNoNetwork(adapter.series.get(position), pumpkinSeason);
            }
        }
    }

    /**
     * 选中 , SelectListener 回调 , adapter 更新.
     *
     * @param position item position.
     */
    private void selectPosition(int position, boolean isAutoSet) {

        //之前选中第十集,如果这时候selectPosition,导致没选中就重置一下 currentPosition = currentPosition
        previousPosition = currentPosition;
        currentPosition = position;
        // The highlight is repainted before the listener hears of the change. The listener gets
        // the whole list as well, so it can work out neighbours.
        adapter.setSelect(position);
        if (listener != null)
            listener.onSelected(adapter.series, adapter.series.get(currentPosition), pumpkinSeason, isAutoSet);
        // A result above zero means a next season exists. Zero or less sets noNextSeason, which
        // isLastSeries reads.
        int nextSeasonId = ChooseSeriesMenuDataUtils.getInstance().getIsHaveNextSeason(seasonId);
        if (nextSeasonId <= 0) noNextSeason = true;
        else noNextSeason = false;
    }


    /**
     * pumpkinSeries的系列剧集
     *
     * @param seriesList 播放列表
     */
    public void loadSeriesData(List<PumpkinSeries> seriesList) {
        // The list is stored as given and the selection is not reset. currentPosition keeps its
        // old index, so callers follow this with clearSelect or setDefaultSelect.
        adapter.series = seriesList;
        adapter.notifyDataSetChanged();

        //判断是否有下一季
        int nextSeasonId = ChooseSeriesMenuDataUtils.getInstance().getIsHaveNextSeason(seasonId);
        if (nextSeasonId <= 0) noNextSeason = true;
        else noNextSeason = false;
    }

    /**
     * 判断是否缓存完毕,播放下一集
     */
    public boolean seriesIsCache(int sNo) {
        // Matches on episode number, not grid position. For example, sNo 3 matches whichever item
        // returns getsNo() == 3, and that item must also be cached.
        if (adapter == null || adapter.series == null) return false;
        for (int i = 0; i < adapter.series.size(); i++) {
            if (adapter.series.get(i).getsNo() == sNo && adapter.series.get(i).isCache()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置选中第几集
     *
     * @param seriesNo 从一开始 , 第3集 seriesNo 就是 3
     */
    public void setDefaultSelect(int seriesNo) {

        // Zero is ignored. If no item has the given number, the selection stays unchanged. This
        // path neither updates previousPosition nor calls the listener.
        if (seriesNo == 0) return;

        // Throws NullPointerException if no list has been loaded yet.
        checkAdapter(SeriesGridViewGoodMovie.class.getSimpleName() + " 中的 setSelect 方法 不能遍历一个空的adapter 或者 adapter的list");

        for (int i = 0; i < adapter.series.size(); ++i)
            if (adapter.series.get(i).getsNo() == seriesNo) {
                currentPosition = i;
                adapter.setSelect(i);
                break;
            }
    }

    /**
     * Clears only the highlight and currentPosition; previousPosition stays, so
     * resetSeriesPosition can still restore it.
     */
    public void clearSelect() {
        if (adapter != null)
            adapter.setSelect(-1);
        currentPosition = -1;
    }

    /**
     * 加载下一个
     */
    public int next() {
        // Returns 1 when no list is loaded, 0 when an advance was attempted, and 2 when already on
        // the last item. With 10 items and currentPosition 9 the result is 2. With currentPosition
        // 4 it calls setSelectInside(5, true) and returns 0, even if that call refused an empty or
        // offline-uncached entry.
        PkLog.d(TAG, "next()... ");
        if (adapter.series == null) {
            PkLog.d(TAG, "return 1");
            return 1;
        } else if (currentPosition < adapter.series.size() - 1) {
            setSelectInside(currentPosition + 1, true);
            PkLog.d(TAG, "return 0");
            return 0;
        } else {
            PkLog.d(TAG, "return 2");
            return 2;
        }
    }

    /**
     * 下一集是否已缓存
     */
    public boolean nextIsCache() {
        // Takes the next item's episode number and checks its cache state through seriesIsCache.
        // At the last position, or with no list, the answer is false.
        if (adapter.series == null) {
            return false;
        } else if (currentPosition < adapter.series.size() - 1) {
            return seriesIsCache(adapter.series.get(currentPosition + 1).getsNo());
        } else {
            return false;
        }
    }

    /**
     * 设置监听
     *
     * @param listener OnSelectListener
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }


    public void setPumpkinSeason(PumpkinSeason pumpkinSeason) {
        this.pumpkinSeason = pumpkinSeason;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getSeasonId() {
        return this.seasonId;
    }

    /**
     * <pre>
     *  Adapter for this class , which can update position select state.
     * </pre>
     * <pre>
     *         adapter.setSelect(position);
     * </pre>
     */
    public static class SeriesAdapter extends BaseAdapter {

        /**
         * Compared with each position in getView to choose the text colour; -1 highlights nothing.
         */
        int selectedPosition = -1;
        List<PumpkinSeries> series;
        LayoutInflater inflater;

        //背景颜色
        Drawable selectedBackground;
        Drawable normalBackground;
        Drawable disabledBackground;

        SeriesAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            normalBackground = ContextCompat.getDrawable(context, R.drawable.corners_series_normal_bg);
            selectedBackground = ContextCompat.getDrawable(context, R.drawable.corners_series_select_bg);
            disabledBackground = ContextCompat.getDrawable(context, R.drawable.corners_series_can_not_select_bg);
        }

        @Override
        public int getCount() {
            // Before loadSeriesData the list is null, so the grid shows no cells.
            return series == null ? 0 : series.size();
        }

        @Override
        public Object getItem(int position) {
            return series.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and looks up child views only for new cells. Recycled cells reuse the
            // holder stored in the tag, so every field must be reset below for each position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_series_selecte_for_good_movie, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.seriesText = (TextView) convertView.findViewById(R.id.tvSeries); //集数
                viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.viewSelected); //是否选择
                viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
                viewHolder.vipText = (TextView)convertView.findViewById(R.id.viewVip); //vip标识
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.seriesText.setText(String.valueOf(series.get(position).getsNo()));
            PkLog.d("SeriesGridView ", series.get(position).toString());
            // Empty entries get light grey text and no VIP marker.
            if (series.get(position).getsId() == 0){ //判断是否为空
                viewHolder.seriesText.setTextColor(Color.parseColor("#efefef"));
                viewHolder.vipText.setVisibility(View.INVISIBLE);
            }else{
                // 根据是否选择那个展示不同
                if (selectedPosition == position){ //文字颜色不同
                    // The selected icon is hidden in both branches, so the selection shows only
                    // through the text colour: red for the selected cell, white for the rest.
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                    int textColor = ContextCompat.getColor(convertView.getContext(), R.color.color_f42c2c);
                    viewHolder.seriesText.setTextColor(textColor);
                }else {
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                    int textColor = ContextCompat.getColor(convertView.getContext(), R.color.color_white);
                    viewHolder.seriesText.setTextColor(textColor);
                }

                //根据是否需要VIP 展示
                boolean vipLimit = series.get(position).isVipLimit();
                // The VIP marker follows isVipLimit. It uses INVISIBLE rather than GONE, so the
                // cell layout keeps its space.
                if (vipLimit){ //显示
                    viewHolder.vipText.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.vipText.setVisibility(View.INVISIBLE);
                }
            }


            return convertView;
        }


        public void setSelect(int position) {
            // Skips the full grid redraw when the highlight would not change.
            if (position == selectedPosition) {
                return;
            }
            selectedPosition = position;
            notifyDataSetChanged();
        }

        private static class ViewHolder {
            TextView seriesText;
            ImageView selectedIcon;
            TextView vipText; // vip标识 来标识没有播放的权限 vip 标识
        }
    }


    public static interface OnSelectListener {
        public void onSelected(List<PumpkinSeries> list, PumpkinSeries series, PumpkinSeason pumpkinSeason, boolean isAutoSet);

        public void onSelectNoCacheNoNetwork(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        public void onDataError(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        //点击播放或者缓存中的列表
        public void onItemClick(PumpkinSeries series, PumpkinSeason season);
    }

    /**
     * Used by setDefaultSelect so that iterating a missing list fails with a clear message.
     */
    private void checkAdapter(String message) {
        if (adapter == null || adapter.series == null) throw new NullPointerException(message);
    }

    /**
     * Returns the adapter's own list, not a copy. It is null before any list is loaded.
     */
    public List<PumpkinSeries> getSeriesList() {
        if (adapter == null) return null;
        else return adapter.series;
    }


    /**
     * 重新设置选中的item
     */
    public void resetSeriesPosition() {
        // Restores the index saved by the last selectPosition. For example, select 9 then 10, then
        // reset: current becomes 9. previousPosition is not changed here, so a second reset brings
        // no further change.
        currentPosition = previousPosition;
        adapter.setSelect(previousPosition);
    }

    //判断是否是最后一集 -- 最后一季的最后一集
    public boolean isLastSeries() {
        // With no list loaded, this counts as the last episode. A currentPosition past the list
        // end, for example after loading a shorter list without clearing, throws instead of
        // answering.
        if (adapter == null || adapter.series == null) {
            return true;
        }
        if (currentPosition >= adapter.series.size()) {
            throw new ArrayIndexOutOfBoundsException("currentPosition = " + currentPosition
                    + " && adapter.list.size() = " + adapter.series.size());
        }

        // With 12 items and no next season, currentPosition 11 gives true. If a next season
        // exists, the result is false at any position.
        if (noNextSeason){ //没有下一季
            return currentPosition == adapter.series.size() - 1;
        }else{ //还有下一季
            return false;
        }
    }

    //判断是否是某一季的最后一集
    public boolean isLastSeriesForSeason() {
        if (adapter == null || adapter.series == null) {
            return true;
        }
        if (currentPosition >= adapter.series.size()) {
            throw new ArrayIndexOutOfBoundsException("currentPosition = " + currentPosition
                    + " && adapter.list.size() = " + adapter.series.size());
        }

        // Ignores later seasons and checks only whether the selection is the final item of this
        // list.
        return currentPosition == adapter.series.size() - 1;
    }
}
