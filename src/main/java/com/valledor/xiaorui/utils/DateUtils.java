/*
 * Holds date, date-time and time formatters and a Gregorian calendar, all built once in the static
 * block, and formats the current moment with a pattern the caller supplies.
 */
package com.valledor.xiaorui.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	private static DateFormat dateFormat = null;
	private static DateFormat dateTimeFormat = null;
	private static DateFormat timeFormat = null;
	private static Calendar calendar = null;

	static {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		calendar = new GregorianCalendar();
	}

	/**
	 * A new SimpleDateFormat is built on each call; an invalid or null pattern throws from the
	 * constructor, outside the try, while a failure inside format leaves the empty string as the
	 * result.
	 */
	public static String formatCurrentTime(String pattern) {
		SimpleDateFormat formater = new SimpleDateFormat(pattern);
		String rst="";
		try {
			rst=formater.format(new Date());
		}catch (Exception e){}
		return rst;
	}


	static String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
}
