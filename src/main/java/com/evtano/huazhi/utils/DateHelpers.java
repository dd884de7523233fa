/*
 * Parses and formats date strings with SimpleDateFormat and turns a timestamp string into a
 * Chinese relative-time label. Each call builds its own formatter, and failures come back as null
 * or an empty string rather than as exceptions.
 */
package com.evtano.huazhi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间处理相关
 */
public class DateHelpers
{
	/**
	 * Fixed-length approximations: a month is taken as 31 days and a year as 12 such months.
	 */
	private static final long year = 12L * 31 * 24 * 60 * 60 * 1000;
	private static final long month = 31L * 24 * 60 * 60 * 1000;
	private static final long day = 24 * 60 * 60 * 1000;
	private static final long hour = 60 * 60 * 1000;
	private static final long minute = 60 * 1000;

	/**
	 * Normalizes time to yyyy-MM-dd HH:mm. Parsing stops after the minutes, so 2013-5-10 9:05:33
	 * becomes 2013-05-10 09:05. Returns null if the text cannot be parsed.
	 */
	public static String getDatehhmm(String time)
	{
		String date_format = "yyyy-MM-dd HH:mm";
		SimpleDateFormat format = new SimpleDateFormat(date_format);
		Date date = null;
		try
		{
			date = format.parse(time);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date == null ? null : format.format(date);
	}

	/**
	 * long转String yyyy-MM-dd HH:mm
	 * 
	 * @param timeInMillis
	 * @return
	 */
	public static String getDateToString(long timeInMillis)
	{
		Date d = new Date(timeInMillis);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sf.format(d);
	}

	/**
	 * 格式方式很多 要用什么样的 可以自己定义 传参到方法里
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String getDateFormat(Long date, String format)
	{
		// Stays empty when format is not a valid pattern or date is null, since the resulting
		// exceptions are swallowed.
		String da = "";
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat( format);
			da = sdf.format(date);
		}
		catch (Exception e)
		{

		}
		return da;
	}

	/**
	 * String转Date SimpleDateFormat sdf = new SimpleDateFormat( format);
	 * 将2013-5-10转换成data SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd") 将2013-09-10 17:32:14转换成data SimpleDateFormat sdf = new
	 * SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS")
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static Date datetoDate(String date, String format)
	{
		// Null is returned for any parse failure, including a null date or format.
		Date da = null;
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat( format);
			da = sdf.parse(date);
		}
		catch (Exception e)
		{

		}
		return da;
	}

	public static Date getDateByString(String time)
	{
		Date date = null;
		if (time != null)
		{
			String date_format = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat format = new SimpleDateFormat(date_format);

			try
			{
				date = format.parse(time);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return date;
	}

	public static String getShortTime(String time)
	{
		String s = null;
		if (time != null && !time.equals("null") && !time.equals(""))
		{
			long now = Calendar.getInstance().getTimeInMillis();

			Date date = getDateByString(time);
			if (date != null)
			{
				// elapsed time in seconds
				long deltime = (now - date.getTime()) / 1000;
				// Only strictly more than one day counts in days, so exactly 86400 seconds still
				// reads as 24 hours; 30 or more days collapses to the fixed month label.
				if (deltime > 24 * 60 * 60)
				{
					int days = (int) (deltime / (24 * 60 * 60));
					if (days >= 30)
					{
						s = "一月前";
					}
					else if (days < 30)
					{
						s = days + "天前";
					}
				}
				else
				{
					// Example: a time 7500 seconds ago gives 7500 / 3600 = 2 hours, with the
					// fraction truncated.
					if (deltime > 60 * 60)
					{
						s = (int) (deltime / (60 * 60)) + "小时前";
					}
					else
					{
						if (deltime > 60)
						{
							s = (int) (deltime / 60) + "分钟前";
						}
						else
						{
							if (deltime > 1)
							{
								s = deltime + "秒前";
							}
							else
							{
								s = "1秒前";
							}
						}
					}
				}
			}
			// Still null when time is non-empty but not in yyyy-MM-dd HH:mm:ss form.
			return s;
		}
		else
		{
			// Null, empty or the text null get the same label as a month or more.
			return "一月前";
		}
	}

	public void getDateToday()
	{

	}
}
