/*
 * Month-wheel listener for ChoiceDialog. It rebuilds the month adapter so the new month is styled
 * as selected and lets ChoiceDialog.updateDays rework the wheels. While the initial year is shown
 * it caps the month at initialMonth, then stores the result as two digits in
 * ChoiceDialog.selectedMonth.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.Context;

import com.common.view.library.wheelview.OnWheelChangedListener;
import com.common.view.library.wheelview.WheelView;

import java.util.Calendar;

final class MonthChangeListener implements OnWheelChangedListener {
    final WheelView monthWheel;
    final Context context;
    final WheelView yearWheel;
    final WheelView dayWheel;
    final int initialYear;
    final int initialMonth;
    final Calendar today;

    MonthChangeListener(WheelView monthWheel, Context context, WheelView yearWheel, WheelView dayWheel, int initialYear, int initialMonth, Calendar today) {
        this.monthWheel = monthWheel;
        this.context = context;
        this.yearWheel = yearWheel;
        this.dayWheel = dayWheel;
        this.initialYear = initialYear;
        this.initialMonth = initialMonth;
        this.today = today;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        /*设置 月 的字体样式*/
        monthWheel.setViewAdapter(new ChoiceDialog.WheelDateAdapter(context, 1, 12, newValue + 1, monthWheel));
        ChoiceDialog.updateDays(context, yearWheel, monthWheel, dayWheel);
        // With initialMonth 0-based this test is newValue >= initialMonth, so picking the initial
        // month itself also lands here; e.g. initialMonth 5 and a scroll to index 8 resets the
        // wheel to 5 and stores "06".
        if (yearWheel.getCurrentItem() + 1900 == initialYear && (newValue + 1) > initialMonth) {
            /*是否是当前年份 如果是并且月份超过限定的最晚时间*/
            monthWheel.setCurrentItem(initialMonth);
            // The day wheel may sit past today's day of the month, so it is pulled back to today.
            if (dayWheel.getCurrentItem() + 1 > today.get(Calendar.DAY_OF_MONTH)) {
                dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
            }
            if (initialMonth + 1 < 10) {
                ChoiceDialog.selectedMonth = "0" + String.valueOf(initialMonth + 1);
            } else {
                ChoiceDialog.selectedMonth = String.valueOf(initialMonth + 1);
            }
            // Returning here keeps the capped month from being overwritten by the general
            // formatting below.
            return;
        }
        if (newValue + 1 < 10) {
            ChoiceDialog.selectedMonth = "0" + String.valueOf(newValue + 1);
        } else {
            ChoiceDialog.selectedMonth = String.valueOf(newValue + 1);
        }
    }
}
