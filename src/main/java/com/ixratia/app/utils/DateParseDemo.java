/*
 * Parses a fixed US-locale date string in the default time zone, ignoring its trailing zone text,
 * and prints the epoch milliseconds or the parse stack trace.
 */
package com.ixratia.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateParseDemo {

  public static void main(String[] args) {
    SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd yyy HH:mm:ss", Locale.US);
    try {
      Date date = format.parse("Thu Nov 14 2019 17:41:23 GMT+0800 (CST)");
      System.out.println(date.getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }
}
