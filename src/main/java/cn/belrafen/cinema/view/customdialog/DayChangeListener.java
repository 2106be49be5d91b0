/*
 * Day-wheel listener for ChoiceDialog that runs after each scroll. It lets ChoiceDialog.updateDays
 * rework the wheels and keeps the day from passing today's day of the month while the initial year
 * and month are shown. It then writes the chosen day as two digits into ChoiceDialog.selectedDay.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.Context;

import com.common.view.library.wheelview.OnWheelChangedListener;
import com.common.view.library.wheelview.WheelView;

import java.util.Calendar;

final class DayChangeListener implements OnWheelChangedListener {
    final Context context;
    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;
    final int initialYear;
    final int initialMonth;
    final Calendar today;

    DayChangeListener(Context context, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, int initialYear, int initialMonth, Calendar today) {
        this.context = context;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.initialYear = initialYear;
        this.initialMonth = initialMonth;
        this.today = today;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        ChoiceDialog.updateDays(context, yearWheel, monthWheel, dayWheel);
        int day;
        // Year item 0 is 1900 and month items are 0-based, so initialMonth is compared 0-based;
        // e.g. with today the 15th and the wheel moved to index 19 (day 20), the wheel snaps to
        // index 14 and day becomes 15.
        if (yearWheel.getCurrentItem() + 1900 == initialYear
                && monthWheel.getCurrentItem() == initialMonth
                && (newValue + 1) > today.get(Calendar.DAY_OF_MONTH)) {
            /*是否是当前年月 如果是并且天超过限定的最晚时间*/
            dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
            day = today.get(Calendar.DAY_OF_MONTH);
        } else {
            day = newValue + 1;
        }
        // Days below 10 get a leading zero, so day 7 is stored as "07".
        if (day < 10) {
            ChoiceDialog.selectedDay = "0" + String.valueOf(day);
        } else {
            ChoiceDialog.selectedDay = String.valueOf(day);
        }
    }
}
