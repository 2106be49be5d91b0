/*
 * Switches the episode dialog's selected resolution when one of the options in layout is tapped,
 * recoloring them so only the tapped one is highlighted, and logs A20 with the new value.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class ResolutionClickListener implements View.OnClickListener {
    final TeleplayEpisodeDialog dialog;
    final LinearLayout layout;

    ResolutionClickListener(TeleplayEpisodeDialog dialog, LinearLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The tag is read through String.valueOf, so an Integer or a numeric String both work; it
        // indexes both the layout children and downloadRates.
        int index = Integer.parseInt(String.valueOf(v.getTag()));
        // Tapping the resolution already selected, compared case-insensitively, changes nothing
        // and logs nothing; selectedResolution must not be null.
        if (!dialog.selectedResolution.equalsIgnoreCase(dialog.downloadRates.get(index).media_resolution)) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (index != i) {
                    TextView txtView = (TextView) layout.getChildAt(i);
                    txtView.setTextColor(dialog.context.getResources().getColor(R.color.color_9f9f9f));
                } else {
                    TextView txtView = (TextView) layout.getChildAt(i);
                    txtView.setTextColor(dialog.context.getResources().getColor(R.color.color_f42c2c));
                }
            }
            dialog.selectedResolution = dialog.downloadRates.get(index).media_resolution;
            VCLogGlobal.getInstance().setActionLog("A20", dialog.downloadRates.get(index).media_resolution);
        }
    }
}
