package com.example.administrator.ylyx_user.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTool {

	/**
	 * @return whether start <= time <= end, each read with its own format; false when one can't
	 *         be read
	 */
	public static boolean isAmong(String start, String end,
			SimpleDateFormat dfStart, SimpleDateFormat dfEnd, String time,
			SimpleDateFormat dfTime) {
		try {
			Date date = dfTime.parse(time);
			return !date.before(dfStart.parse(start))
					&& !date.after(dfEnd.parse(end));
		} catch (ParseException e) {
			return false;
		}
	}
}
