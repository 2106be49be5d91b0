/*
 * Static helpers that open bottom sheets: a two-option choice and a year/month/day wheel picker.
 * Each helper builds its own Dialog, anchors it to the bottom at full width with PopupAnimation,
 * and shows it. The overloads taking ChoiceItemListener or ChoiceDateWheelListener wrap the core
 * callbacks and forward to them. The picker keeps the chosen parts in the static fields
 * selectedYear, selectedMonth and selectedDay, and the wheel change listeners are built with the
 * wheels and the current date.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrafen.cinema.R;

import com.common.view.library.wheelview.WheelView;
import com.common.view.library.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 选择的时间dialog
 */

public class ChoiceDialog {

    /**
     * title, one and two are string resource ids. Each option's click handler is built with the
     * listener and the dialog. ChoiceTwoButtonListener calls onTwoClick, if a listener is set, and
     * then dismisses.
     */
    public static void choiceItem(Context context, int title, int one, int two, final OnItemClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_layout, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtOne = (TextView) view.findViewById(R.id.txt_one);
        TextView txtTwo = (TextView) view.findViewById(R.id.txt_two);
        txtTitle.setText(context.getString(title));
        txtOne.setText(context.getString(one));
        txtTwo.setText(context.getString(two));
        txtOne.setOnClickListener(new OneClickListener(listener, dialog));

        txtTwo.setOnClickListener(new ChoiceTwoButtonListener(listener, dialog));
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
    }

    /**
     * Same sheet, answering with the text of the chosen option.
     */
    public static void choiceItem(final Context context, int title, final int one, final int two, final ChoiceItemListener listener) {
        // Turns onOneClick and onTwoClick into confirmed calls that carry the resolved text of the
        // matching option.
        choiceItem(context, title, one, two, new OnItemClickListener() {
            @Override
            public void onOneClick() {
                listener.confirmed(context.getString(one));
            }

            @Override
            public void onTwoClick() {
                listener.confirmed(context.getString(two));
            }
        });
    }

    public interface ChoiceItemListener {
        void confirmed(String item);
    }

    /**
     * Same picker, answering with the chosen date through confirmed.
     */
    public static void showDateWheel(Context context, int yearTime, int monthTime, int dayTime, final ChoiceDateWheelListener listener) {
        // Forwards the confirmed time string unchanged to the ChoiceDateWheelListener.
        showDateWheel(context, yearTime, monthTime, dayTime, new PositiveOnClick() {
            @Override
            public void onPositiveClick(String nowTime) {
                listener.confirmed(nowTime);
            }
        });
    }

    public interface ChoiceDateWheelListener {
        void confirmed(String date);
    }

    /**
     * 定义接口进行回调
     */
    public interface OnItemClickListener {
        void onOneClick();

        void onTwoClick();
    }

    /**
     * A zero in yearTime, monthTime or dayTime means today's value; any other value preselects
     * that date. Nothing is shown until the end, after all three wheels and their listeners are
     * set.
     */
    public static void showDateWheel(Context context, int yearTime, int monthTime, int dayTime, final PositiveOnClick click) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_wheel_item, null);
        WheelView year = (WheelView) view.findViewById(R.id.year);
        year.setVisibleItems(3);
        year.setWheelBackground(R.drawable.wheel_bg_holo);
        year.setWheelForeground(R.drawable.wheel_val_holo);
        year.setShadowColor(0x252525, 0x252525, 0x252525);

        final WheelView month = (WheelView) view.findViewById(R.id.month);
        month.setVisibleItems(3);
        month.setWheelBackground(R.drawable.wheel_bg_holo);
        month.setWheelForeground(R.drawable.wheel_val_holo);
        month.setShadowColor(0x252525, 0x252525, 0x252525);

        final WheelView day = (WheelView) view.findViewById(R.id.day);
        day.setVisibleItems(3);
        day.setWheelBackground(R.drawable.wheel_bg_holo);
        day.setWheelForeground(R.drawable.wheel_val_holo);
        day.setShadowColor(0x252525, 0x252525, 0x252525);

        TextView txtConfirm = (TextView) view.findViewById(R.id.txt_confirm);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // The year wheel covers 1900 to 2025 (or to the current year if later), and its index is
        // the year minus 1900. For example, 1995 is index 95.
        int initialCurYear = curYear - 1900;
        year.setViewAdapter(new WheelDateAdapter(context, 1900, Math.max(2025, curYear), curYear - 1900, year));
        // A nonzero year selects the index yearTime minus 1900, so 2010 selects 110, and is stored
        // as text in selectedYear.
        if (yearTime != 0) {
            year.setCurrentItem(yearTime - 1900);
            selectedYear = String.valueOf(yearTime);
        } else {
            year.setCurrentItem(initialCurYear);
            selectedYear = String.valueOf(curYear);
        }

        /*================================ 日期转轮===========================*/
        year.addChangingListener(new YearChangeListener(year, context, month, day, curYear
        ));

        // Calendar.MONTH counts from 0, so January is 0. The month wheel shows 1 to 12 at index
        // month minus 1. With monthTime 0, the current month index is used, and monthTime becomes
        // curMonth plus 1.
        int curMonth = calendar.get(Calendar.MONTH);

        month.setViewAdapter(new WheelDateAdapter(context, 1, 12, curMonth, month));
        if (monthTime != 0) {
            month.setCurrentItem(monthTime - 1);
        } else {
            month.setCurrentItem(curMonth);
            monthTime = curMonth + 1;
        }
        // Pads single digits to two characters: 3 becomes "03", while 11 stays "11".
        if (monthTime < 10) {
            selectedMonth = "0" + String.valueOf(monthTime);
        } else {
            selectedMonth = String.valueOf(monthTime);
        }

        month.addChangingListener(new MonthChangeListener(month, context, year, day, curYear, curMonth, calendar));
        // The day adapter must match the chosen year and month before a day index is set, so that
        // index falls inside the wheel's range.
        updateDays(context, year, month, day);
        // With dayTime 0, today's day of month is used; either way, the index is the day minus 1.
        if (dayTime == 0) {
            day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            dayTime = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            day.setCurrentItem(dayTime - 1);
        }
        if (dayTime < 10) {
            selectedDay = "0" + String.valueOf(dayTime);
        } else {
            selectedDay = String.valueOf(dayTime);
        }

        day.addChangingListener(new DayChangeListener(context, year, month, day, curYear, curMonth, calendar));
        txtConfirm.setOnClickListener(new ConfirmClickListener(click, dialog));

        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();

    }

    /**
     * 日期选择的回调
     */
    public interface PositiveOnClick {
        void onPositiveClick(String nowTime);
    }


    /**
     * These fields are shared by every picker this class opens, so opening a second picker
     * overwrites the values of the first.
     */
    static String selectedYear;
    static String selectedMonth;
    static String selectedDay;

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    public static void updateDays(Context context, WheelView year, WheelView month, WheelView day) {
        // Day 1 is set before the month so that a lenient Calendar cannot roll over. On the 31st,
        // choosing February would otherwise land in March and give the wrong maximum. For example,
        // year index 124 with month index 1 is February 2024, giving 29 days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1900 + year.getCurrentItem());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The adapter shows 1 to maxDays and records 0, which is day 1 minus 1, as its initial
        // value.
        day.setViewAdapter(new WheelDateAdapter(context, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1, day));
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
    }


    static class WheelDateAdapter extends NumericWheelAdapter {
        /**
         * getItem records the index it is building, so configureTextView can compare it with the
         * wheel's current item.
         */
        int selectedPosition;   //正在绑定的位置
        int iniValue;  //初始值
        WheelView dateWheel;

        public WheelDateAdapter(Context context, int minValue, int maxValue, int current, WheelView wheel) {
            super(context, minValue, maxValue);
            iniValue = current;
            dateWheel = wheel;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // The row at the wheel's current item is drawn larger in one color, and every other
            // row smaller in another.
            if (dateWheel.getCurrentItem() == selectedPosition) {
                view.setTextColor(0xFFF42C2C);
                view.setTextSize(17f);
            } else {
                view.setTextColor(0xFF6C6C6C);
                view.setTextSize(15f);
            }
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            selectedPosition = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
