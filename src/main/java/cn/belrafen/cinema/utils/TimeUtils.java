/*
 * Checks whether the current clock time falls inside the daily window from 10:00 to 22:00.
 * isBelong formats the current time to HH:mm and parses it back, so all three dates sit on the
 * same epoch day and only hours and minutes differ. belongCalendar compares them with strict after
 * and before, so 09:59 gives false, 10:01 gives true, and exactly 10:00 or 22:00 gives false.
 */
package cn.belrafen.cinema.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类说明：
 * 时间段判断工具
 */
public class TimeUtils {
    /**
     * 判断nowTime是否在beginTime和endTime之间
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        // Both bounds are exclusive: a nowTime equal to beginTime or endTime returns false.
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前时间是否在10:00到22:00之间
     */
    public static boolean isBelong(){
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        Date now = null;
        Date beginTime = null;
        Date endTime = null;
        try {
            // Formatting, then parsing, drops the date part, so the result can be compared with
            // the bare 10:00 and 22:00 values parsed below.
            now = df.parse(df.format(new Date()));//当前时间
            now.getTime();
            new Date().getTime();
            beginTime = df.parse("10:00");//10点
            beginTime.getTime();
            endTime = df.parse("22:00");//22点
            endTime.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return belongCalendar(now, beginTime, endTime);
    }
}
