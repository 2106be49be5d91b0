/*
 * Year-wheel listener for ChoiceDialog. It rebuilds the year adapter to style the new year and
 * lets ChoiceDialog.updateDays rework the wheels. It stops the year at initialYear and stores the
 * chosen year in ChoiceDialog.selectedYear.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.Context;

import com.common.view.library.wheelview.OnWheelChangedListener;
import com.common.view.library.wheelview.WheelView;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Calendar;

final class YearChangeListener implements OnWheelChangedListener {
    final WheelView yearWheel;
    final Context context;
    final WheelView monthWheel;
    final WheelView dayWheel;
    final int initialYear;

    YearChangeListener(WheelView yearWheel, Context context, WheelView monthWheel, WheelView dayWheel, int initialYear) {
        this.yearWheel = yearWheel;
        this.context = context;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.initialYear = initialYear;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        PkLog.i("AAAA", "oldValue:" + oldValue + "  newValue:" + newValue);
        /*设置 年 的字体样式*/
        yearWheel.setViewAdapter(new ChoiceDialog.WheelDateAdapter(context, 1900, Math.max(2025, initialYear), newValue + 1900, yearWheel));
        ChoiceDialog.updateDays(context, yearWheel, monthWheel, dayWheel);
        // Any year at or past initialYear snaps back to it. The month is then capped at the
        // current calendar month, read fresh from Calendar.getInstance() rather than from a stored
        // Calendar.
        if (newValue + 1900 >= initialYear) {
            yearWheel.setCurrentItem(initialYear - 1900);
            PkLog.i("AAAA", "month.getCurrentItem():" + monthWheel.getCurrentItem() + "  Calendar.DAY_OF_MONTH:" + Calendar.DAY_OF_MONTH);
            if (monthWheel.getCurrentItem() + 1 > Calendar.getInstance().get(Calendar.MONTH) + 1) {
                monthWheel.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
            }
            ChoiceDialog.selectedYear = String.valueOf(initialYear);
        } else {
            ChoiceDialog.selectedYear = String.valueOf(newValue + 1900);
        }
    }
}
