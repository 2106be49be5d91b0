/*
 * Series-data callback holding a ProjectScreenView and a mode. A null or empty list only logs and
 * returns; otherwise, in mode 0, it calls getsNo on the item at the given index.
 */
package cn.belrafen.cinema.projectscreen;

import cn.welrafen.entity.PumpkinSeries;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

class SeriesDataCallback implements ProjectScreenManager.PumpkinSeriesCallback {
    final int mode;
    final ProjectScreenView view;

    SeriesDataCallback(ProjectScreenView projectScreenView, int i) {
        this.view = projectScreenView;
        this.mode = i;
    }

    @Override
    public void onSeriesDataCallback(List<PumpkinSeries> list, int i) {
        PkLog.d("project_screen_tag", "---checkSeriesMode--->00000");
        // Guards list.get below from running on a missing or empty list.
        if (list == null || list.size() == 0) {
            PkLog.d("project_screen_tag", "---checkSeriesMode--->1");
            return;
        }
        // The index must be below list.size(), or list.get throws IndexOutOfBoundsException.
        if (this.mode == 0) {
            list.get(i).getsNo();
        }
    }
}
