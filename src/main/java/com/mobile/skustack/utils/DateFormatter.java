package com.mobile.skustack.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

	public static String getFormatedDate(){

		// Returns a string of the date in the format "yyyy/MM/dd"

		Date currentDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		return formatter.format(currentDate);
	}

	/**
	 * Date(int, int, int) takes the year as an offset from 1900 and a zero-based month, so 124, 0,
	 * 15 gives 2024/01/15.
	 */
	public static String getFormatedDate(int year, int month, int day){

		// Returns a string of the date in the format "yyyy/MM/dd"

		Date currentDate = new Date(year, month, day);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		return formatter.format(currentDate);
	}

	/*
	 * Given a long, which represents milliseconds since the Unix Epoch, returns a string
	 * of the date value, in the format "yyyy/MM/dd"
	 */
	public static String getFormatedDate(long epochMillis){

		// Formats in the device's default time zone, so the same millis can give a different day
		// on another device.
		Date currentDate = new Date(epochMillis);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		return formatter.format(currentDate);
	}
}
