/*
 * Builds the rows of the clarity list from a PumpkinDataSource, one row per entry of urlsMap. Each
 * row splits the data-source key at its last underscore into a name and a bracketed suffix. It
 * shows icons from PlayUrlEntityUtils when both a default and a selected icon URL exist, and it
 * marks the row at currentUrlIndex. Clicks go to a ChipRateClickListener that gets the row
 * position and the name without the suffix. setContext and setData have to be called before the
 * list asks for rows, because getView inflates with the context and reads the data source.
 */
package cn.welrafen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.R;
import cn.welrafen.utils.PlayUrlEntityUtils;
import cn.welrafen.vd.PumpkinDataSource;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class ChipRateAdapter extends BaseAdapter {
    /**
     * Caches each row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {

        TextView itemText;
        ImageView clearTypeIcon;//清晰度类型图标
        ImageView limitFreeIcon;//限免图标
    }

    private Context context;
    PumpkinDataSource dataSource;
    SelectChipRateWindow.OnChangeChipRateSelectListener changeSelectListener;

    public void setData(PumpkinDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        // The row count equals the size of urlsMap, or 0 with no data source.
        PkLog.d("nihao_getView","清晰度 数量 " + (dataSource != null ?dataSource.urlsMap.size() : 0 ) );
        return dataSource != null ? dataSource.urlsMap.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Dereferences dataSource directly; it is reached only when getCount is above 0, so a
        // source is set.
        return dataSource.getKeyFromDataSource(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public PumpkinDataSource getSource(){
        return dataSource;
    } ;

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        PkLog.d("nihao_getView", "  i  ------>" + position);
        View view;
        ViewHolder holder;
        if ( convertView == null ) {
            holder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.jz_layout_clarity_item, viewGroup, false);
            holder.itemText = (TextView) view.findViewById(R.id.video_item);
            holder.clearTypeIcon = (ImageView)view.findViewById(R.id.iv_clear_type);
            holder.limitFreeIcon = (ImageView)view.findViewById(R.id.iv_limit_free);

            holder.clearTypeIcon.setTag(false);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
            view = convertView;
        }

        // The key for this position drives both the labels and the icon lookup.
        String result = dataSource.getKeyFromDataSource(position);
        PkLog.d("nihao_play_url", "  result   :   " + result);

        String title1 = "";
        String title2 = "";
        // 括号内显示的清晰度后缀
        String rateSuffix;
        // Example: "a_b" gives title1 "a(b)", title2 "a", suffix "b". A trailing underscore as in
        // "a_" splits to one piece, giving "a" with no suffix. "a_b_c" gives title1 "a_b(c)",
        // title2 "a_b", suffix "c".
        if ( result.contains("_") ) {
            String[] s = result.split("_");
            if ( s.length == 2 ) {
                title1 = s[0] + "(" + s[1] + ")";
                title2 = s[0];
                rateSuffix = s[1];
            } else if( s.length == 1) {
                title1 = s[0];
                title2 = s[0];
                rateSuffix = "";
            } else {
                title1 = result.substring(0, result.length() - (s[s.length - 1]).length() - 1) + "(" + s[s.length - 1] + ")";
                title2 = result.substring(0, result.length() - (s[s.length - 1]).length() - 1);
                rateSuffix = s[s.length - 1];
            }
        }else {
            // A key without an underscore is used as is for both titles, with no suffix.
            title1 = result;
            title2 = dataSource.getKeyFromDataSource(position);
            rateSuffix = "";
        }

        String defautPlayUrl = "";
        // Both URLs stay empty when PlayUrlEntityUtils has no icon data for this key.
        if ( PlayUrlEntityUtils.getInstance().getPlayIconData(result) != null ) {
            defautPlayUrl = PlayUrlEntityUtils.getInstance().getPlayIconData(result).getDefault_icon();
        }
        String selectedPlayUrl = "";
        if ( PlayUrlEntityUtils.getInstance().getPlayIconData(result) != null ) {
            selectedPlayUrl = PlayUrlEntityUtils.getInstance().getPlayIconData(result).getSelected_icon();
        }
        PkLog.d("nihao_play_url", "清晰度   ：   "+title2+"    图片地址   defautPlayUrl    ：   " + defautPlayUrl + "     selectedPlayUrl    :    " + selectedPlayUrl);

        // The selected row is the one at currentUrlIndex. With both icons present it shows the
        // selected icon and only "(suffix)" in gold, or no text without a suffix. Otherwise it
        // hides the icon and shows title1 in red.
        if (position == dataSource.currentUrlIndex ){//选中

            if ( !TextUtils.isEmpty(defautPlayUrl) && !TextUtils.isEmpty(selectedPlayUrl) )  {
                holder.clearTypeIcon.setVisibility(View.VISIBLE);
                // Glide loads the selected-state icon into the reused ImageView of this row.
                Glide.with(context).load(selectedPlayUrl).into(holder.clearTypeIcon);
                holder.itemText.setTextColor(Color.parseColor("#ecc386"));
                holder.itemText.setText(TextUtils.isEmpty(rateSuffix) ? "" : "(" + rateSuffix + ")"); //清晰度标题
            }else {
                holder.clearTypeIcon.setVisibility(View.GONE);
                holder.itemText.setTextColor(Color.parseColor("#fff42c2c"));
                holder.itemText.setText(title1); //清晰度标题
            }

        } else {//不选中
            // Rows that are not selected always use white text.
            holder.itemText.setTextColor(Color.parseColor("#ffffff"));

            // When both icons exist, the icon carries the name, so the text shows only "(suffix)"
            // or nothing at all.
            if ( !TextUtils.isEmpty(defautPlayUrl) && !TextUtils.isEmpty(selectedPlayUrl) ) {
                holder.clearTypeIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(defautPlayUrl).into(holder.clearTypeIcon);

                holder.itemText.setText(TextUtils.isEmpty(rateSuffix) ? "" : "(" + rateSuffix + ")");
            }else {
                holder.clearTypeIcon.setVisibility(View.GONE);
                holder.itemText.setText(title1);

            }


        }

        // A new listener is set on every bind, so a recycled row never keeps the position of the
        // row it showed before.
        view.setOnClickListener(new ChipRateClickListener(this,position,title2));
        return view;
    }

    /**
     * Must be set before getView runs, because inflation and Glide both use this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * adapter 改变 listview宽度
     */
    public interface ChipRateAdapterListener{

        void scaleListView();

    }

    private ChipRateAdapterListener chipRateAdapterListener;

    public void setChipRateAdapterListener(ChipRateAdapterListener chipRateAdapterListener ) {
        this.chipRateAdapterListener = chipRateAdapterListener;
    }

    public void setOnChangeChipRateSelectListener(SelectChipRateWindow.OnChangeChipRateSelectListener selectListener) {
        this.changeSelectListener = selectListener;
    }
}
