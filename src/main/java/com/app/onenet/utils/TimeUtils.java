/*
 * Static helpers that turn epoch milliseconds, Date objects and date strings into display text
 * through SimpleDateFormat patterns. The string-taking methods parse their input with
 * convertStr2Date using the yyyy-MM-dd pattern, so a malformed string fails there. converTime
 * chooses between a relative label and getStandardTime's absolute form.
 */
package com.app.onenet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TimeUtils {

	/**
	 * Pattern strings for SimpleDateFormat, meant to be passed as the partten argument of
	 * convertStr2Date, toString or getPre7day.
	 */
	public static final String DATE_FORMAT = "MM/dd/yyyy";
	public static final String DATE_FORMATY = "yyyy/MM/dd";
	public static final String DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm";
	public static final String ORA_DATE_FORMAT = "yyyyMMdd";
	public static final String ORA_DATE_SIMPLE_TIMES_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String ORA_DATE_SIMPLE2_TIMES_FORMAT = "MM-dd HH:mm";
	public static final String ORA_DATE_TIMES_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	public static final String ORA_DATE_TIME_FORMAT = "yyyyMMddHHmm";
	public static final String ORA_DATE_FORMAT_SIMPLE = "yyMMdd";
	public static final String ORA_DATES_FORMAT = "yyyy-MM-dd";
	public static final String DATE_TIME_C_FORMAT = "yyyy年MM月dd HH时mm分";
	public static final String TIMESTAMP_FORMAT = "yyyyMMddHHmmssSSS";
	/** 
	* 将毫秒转化为 **前的形式
	* @param time 毫秒
	*/
	public static String converTime(long time) {
		long now=System.currentTimeMillis()/1000;
		// Elapsed whole seconds; a time in the future makes this negative, which falls through to
		// the final branch.
		long t = now-time/1000;
		Date nowDate=new Date(System.currentTimeMillis());
		Date  myDate=new Date(time);
		String dataDesc=null;
		// getYear counts from 1900, so this comparison only tests for the same calendar year; any
		// other year skips the relative labels entirely.
		if(nowDate.getYear()==myDate.getYear()){
			// Thresholds are checked largest first: 90 minutes ago gives t=5400, which fails the
			// week and day tests, passes the hour test and truncates 5400/3600 to 1 hour.
			if(t>60*60*24*7){
				dataDesc=getStandardTime(time);
			}else if(t>60*60*24){
				dataDesc=t/(60*60*24)+"天前";
			}else if(t>60*60){
				dataDesc=t/(60*60)+"小时前";
			}else if(t>60){
				dataDesc=t/(60)+"分钟前";
			}else{
				dataDesc="刚刚";
			}
		}else{
			// The numeric addition of 1900 runs before the string concatenation, so the full
			// four-digit year is printed.
			dataDesc =myDate.getYear() + 1900 + "年"+getStandardTime(time);  
		}
		return dataDesc ;
	}
	
	public static String getStandardTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");

		Date d1 = new Date(time);
		format.format(d1);
		return format.format(d1);
	}
	
	public static Long getNextDayStamp(Date nowDate){
		Calendar calendar = Calendar.getInstance();  
		calendar.setTime(new Date());
		calendar.setTime(nowDate);
		// Calendar is lenient by default, so day+1 past the end of a month rolls into the next
		// month; the time of day is kept.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)+1);  
		return calendar.getTime().getTime();
	}
	
	public static String getWeek(String strDate) {
		Calendar c = Calendar.getInstance();
		c.setTime(TimeUtils.convertStr2Date(strDate, TimeUtils.ORA_DATES_FORMAT));
		// DAY_OF_WEEK runs from 1 for Sunday through 7 for Saturday, and each value is mapped to
		// its Chinese weekday name.
		String str = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(str)) {
			str = "星期日";
		} else if ("2".equals(str)) {
			str = "星期一";
		} else if ("3".equals(str)) {
			str = "星期二";
		} else if ("4".equals(str)) {
			str = "星期三";
		} else if ("5".equals(str)) {
			str = "星期四";
		} else if ("6".equals(str)) {
			str = "星期五";
		} else if ("7".equals(str)) {
			str = "星期六";
		}
		return str;
	}
	
	public static String getStringDateShort(String strDate) {
		Date currentTime = TimeUtils.convertStr2Date(strDate, TimeUtils.ORA_DATES_FORMAT);
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	public static List<String> getPre7day(String strDate, String partten) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(partten);
		calendar.setTime(TimeUtils.convertStr2Date(strDate, TimeUtils.ORA_DATES_FORMAT));
		List<String> dataList = new ArrayList<String>();
		// Seven passes, each stepping back a day before formatting, so the result covers the seven
		// days before strDate and excludes strDate itself.
		for (int i = -7; i < 0; i++) {
			calendar.add(Calendar.DATE, -1);
			dataList.add(sdf.format(calendar.getTime()));
		}
		// The loop went backwards from strDate, so reversing gives date order.
		Collections.reverse(dataList);
		return dataList;
	}

	/**
	 * <li>功能描述：时间字符串转化为Date
	 * 
	 * @param dateStr
	 * @param partten
	 * @return Date
	 */
	public static Date convertStr2Date(String dateStr, String partten) {
		SimpleDateFormat format = new SimpleDateFormat(partten);
		try {
			Date date = format.parse(dateStr);
			return date;
		} catch (ParseException e) {
			// Parse failures are printed and rethrown unchecked, so callers such as getWeek need
			// no throws clause but still propagate the failure.
			e.printStackTrace();
			throw new RuntimeException("日期转换异常");
		}
	}

	/**
	 * <li>功能描述：时间格式化
	 * 
	 * @param date
	 * @param partten
	 *            时间格式
	 * @return String
	 */
	public static String toString(Date date, String partten) {
		// A null date gives an empty string rather than an exception.
		if (date == null) {
			return "";
		}
		SimpleDateFormat df = new SimpleDateFormat(partten);
		String s = df.format(date);
		return s;
	}
}
