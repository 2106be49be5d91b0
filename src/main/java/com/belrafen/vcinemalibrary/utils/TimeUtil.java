/*
 * Turns timestamps and durations into display strings. The date-text helpers parse with a fixed
 * SimpleDateFormat pattern, treat null as the current time and return an empty string when parsing
 * fails. The duration helpers split a count into hours, minutes and seconds by integer division.
 * Units differ by method: formatTime(long), formatTimeToColon, formatTimeToColonMs, getHMS and
 * compareCurrTimeMinutes take milliseconds, while formatTimeToHour, formatTimeToHour1 and the
 * formatTimeToString methods take seconds.
 */
package com.belrafen.vcinemalibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 时间相关工具类
 */
public class TimeUtil {
	/**
	 * 时间转时间格式
	 * @param sdate 格式为 yyyy-MM-dd HH:mm:ss 的时间，为空时取当前时间
	 * @param type  目标格式
	 * @return 格式化后的时间，解析失败时为空字符串
	 */
	public static String formatTime(String sdate,String type) {
		// New formatters are built on every call, so no SimpleDateFormat instance is shared
		// between threads.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		SimpleDateFormat formatter2 = new SimpleDateFormat(type, Locale.CHINA);
		try {
			Date date = null;
			if (null != sdate){
				date = formatter.parse(sdate);
			}else{
				date = new Date();
			}
			if(date!=null){
				return  formatter2.format(date.getTime());
			}

		} catch (ParseException e) {
			return "";
		}
		return "";
	}

	/**
	 * 当前时间按给定格式输出
	 */
	public static String formatTimeFormat(String type) {
		return new SimpleDateFormat(type, Locale.CHINA).format(new Date());
	}

	/**
	 * Same flow as formatTime(String, String), but reads the input as yyyy.MM.dd, so the parsed
	 * time of day is midnight.
	 */
	public static String formatTimeShort(String sdate,String type) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
		SimpleDateFormat formatter2 = new SimpleDateFormat(type, Locale.CHINA);
		try {
			Date date = null;
			if (null != sdate){
				date = formatter.parse(sdate);
			}else{
				date = new Date();
			}
			if(date!=null){
				return  formatter2.format(date.getTime());
			}

		} catch (ParseException e) {
			return "";
		}
		return "";
	}
	/**
	 * 倒计时时长 HH:mm:ss（小时可超过24）；0 或负数为 00:00:00
	 * @param ms 毫秒
	 */
	public static String formatTime(long ms) {
		long seconds = Math.max(ms, 0) / 1000;
		return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/**
	 * 格式化具体时间 00:00:00
	 * @param ms 毫秒
	 * @return
	 */
	public static String formatTimeToColon(long ms) {
		// Only 0 < ms < 86,400,000 is formatted, and anything else gives 00:00:00. Example:
		// 3,725,000 ms gives hour 1, and the remainder of 125,000 gives minute 2 and second 5, so
		// the result is 01:02:05.
		if(ms < 24 * 60 * 60 * 1000 && ms>0){
			int ss = 1000;
			long mi = ss * 60;
			long hh = mi * 60;

			long hour;
			long minute;
			long second;

			hour = ms / hh;
			long remainMinute = ms % hh;
			minute = remainMinute / mi;

			long remainSecond1 = remainMinute % mi;
			second = remainSecond1 / ss;

			StringBuilder stringBuilder = new StringBuilder();

			Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
			return formatter.format("%02d:%02d:%02d", hour, minute, second).toString();
		}else{
			return "00:00:00";
		}
	}

	/**
	 * Computes hours like formatTimeToColon but prints only the minutes and seconds left after
	 * whole hours. So 125,000 ms gives 02:05, and 3,725,000 ms also gives 02:05.
	 */
	public static String formatTimeToColonMs(long ms) {
		if(ms <= 0){
			return "00:00";
		}else {
			int ss = 1000;
			long mi = ss * 60;
			long hh = mi * 60;

			long hour;
			long minute;
			long second;

			hour = ms / hh;
			long remainMinute = ms % hh;
			minute = remainMinute / mi;

			long remainSecond1 = remainMinute % mi;
			second = remainSecond1 / ss;

			StringBuilder stringBuilder = new StringBuilder();

			Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
			return formatter.format("%02d:%02d", minute, second).toString();
		}

	}
	/**
	 * Treats its argument as seconds: 3,725 gives 1时2分5秒 and 59 gives 0时0分59秒.
	 */
	public static String formatTimeToHour(long ms){
		long hour;
		long minute;
		long second;
		if(ms >= 3600){
			hour =ms / 3600;
			long seconds = ms % 3600;
			if(seconds != 0){
				if(seconds >= 60){
					minute = seconds / 60;
					seconds %= 60;
					second = seconds;
				}else{
					minute = 0;
					second = seconds;
				}
			}else{
				minute = 0;
				second = 0;
			}
		}else{
			minute = ms / 60;
			long temp = ms %60;
			if(temp == 0){
				hour = 0;
				second = 0;
			}else{
				hour = 0;
				second = temp;
			}
		}
		return hour+"时"+minute+"分"+second+"秒";
	}
	/**
	 * Seconds as hours with one decimal: 5,400 gives "1.5小时", 600 gives "0.2小时".
	 */
	public static String formatTimeToHour1(long seconds) {
		return String.format(Locale.getDefault(), "%.1f小时", seconds / 3600f);
	}

	/**
	 * 格式化具体时间 00小时00分钟
	 * @param ms 秒
	 * @return
	 */
	public static String formatTimeToString(long ms) {
		if(ms < 24 * 60 * 60 && ms>0){
			int ss = 60;
			long mi = ss * 60;
			long hour;
			long minute;

			minute = ms / ss % 60;
			hour = ms / mi;

			StringBuilder stringBuilder = new StringBuilder();

			Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
			if(hour > 0){
				if(minute>0){
					return formatter.format("%d小时%02d分钟", hour, minute).toString();
				}else{
					return formatter.format("%d小时", hour, minute).toString();
				}
			}else{
				return formatter.format("%02d分钟", minute).toString();
			}
		}else{
			return "00小时00分钟";
		}
	}
	/**
	 * Same range and split as formatTimeToString, but minutes are not padded and out-of-range
	 * input gives 0分钟. For example, 125 gives 2分钟.
	 */
	public static String formatTimeToString2(long ms) {
		if(ms < 24 * 60 * 60 && ms>0){
			int ss = 60;
			long mi = ss * 60;
			long hour;
			long minute;

			minute = ms / ss % 60;
			hour = ms / mi;

			StringBuilder stringBuilder = new StringBuilder();

			Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
			if(hour > 0){
				if(minute>0){
					return formatter.format("%d小时%02d分钟", hour, minute).toString();
				}else{
					return formatter.format("%d小时", hour, minute).toString();
				}
			}else{
				return formatter.format("%d分钟", minute).toString();
			}
		}else{
			return "0分钟";
		}
	}

	/**
	 * 票根累计时长 小时+分钟，不限一天: 3,725 gives "1小时2分钟", 3,600 gives "1小时", 125 gives
	 * "2分钟", and less than a minute gives "0分钟".
	 * @param ms 秒
	 */
	public static String formatTimeToString3(long ms) {
		long hour = ms > 0 ? ms / 3600 : 0;
		long minute = ms > 0 ? ms / 60 % 60 : 0;
		if (hour > 0) {
			return minute > 0 ? hour + "小时" + minute + "分钟" : hour + "小时";
		}
		return minute + "分钟";
	}

	/**
	 * 当前时间 HH:mm，e.g. "09:05"
	 */
	public static String getCurrTimeHHmm() {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * 距某一时刻（毫秒时间戳）已过的整分钟数
	 */
	public static long compareCurrTimeMinutes(long timeStamp) {
		return (System.currentTimeMillis() - timeStamp) / (60 * 1000);
	}

	/**
	 * Gives the clock time of the timestamp in the device's default time zone. For example, a
	 * stamp at twenty past nine gives 09:20:00.
	 */
	public static String getHMS(long timeInMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		return format.format(calendar.getTime());
	}
}
