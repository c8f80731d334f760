/*
 * Turns Date values into whole-unit differences, same-day checks, formatted strings, an age in
 * years and a localized "ago" label. The relative label measures from the given date to now with
 * daysBetween, minutesBetween, secondsBetween and monthsBetween, then picks one string-resource
 * bucket from the results. Each formatter builds a new SimpleDateFormat in the default locale and
 * time zone, and no state is shared between calls.
 */
package me.sendlike.app.utils

import android.content.Context

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import me.sendlike.app.R

object DateUtils {

    /**
     * Counts whole 24-hour spans by millisecond difference, truncated toward zero, not calendar
     * days: 47 hours gives 1, and d2 before d1 gives a negative count.
     */
    fun daysBetween(d1: Date, d2: Date): Int {
        return ((d2.time - d1.time) / (1000 * 60 * 60 * 24)).toInt()
    }

    /**
     * Also truncates: 119,999 ms gives 1 minute.
     */
    fun minutesBetween(d1: Date, d2: Date): Int {
        return ((d2.time - d1.time) / (1000 * 60)).toInt()
    }

    fun secondsBetween(d1: Date, d2: Date): Int {
        return ((d2.time - d1.time) / (1000)).toInt()
    }



    /**
     * Counts calendar month boundaries and ignores the day of month: Jan 31 to Feb 1 gives 1,
     * while Jan 1 to Jan 31 gives 0. For November 2019 to February 2020 the result is 12*1 + (1 -
     * 10) = 3.
     */
    fun monthsBetween(d1:Date,d2:Date):Int
    {
        var cal1 = GregorianCalendar()
        var cal2 = GregorianCalendar()

        cal1.time=d1
        cal2.time=d2

        return 12*(cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) + (cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH))
    }

    /**
     * Either date being null gives false. Otherwise it compares year and day-of-year in the
     * default time zone.
     */
    fun isSameDay(date1: Date?, date2: Date?): Boolean {
        if (date1 == null || date2 == null) {
            return false
        }
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.time = date1
        cal2.time = date2
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR))
    }


    /**
     * Dates on today's calendar day get a 12-hour clock with an AM/PM marker. All other dates get
     * year.month.day.
     */
    fun getDate(date: Date):String

    {
        var format="yyyy.MM.dd"

        if(isSameDay(date,Date()))
        {
            format="hh:mm a"
        }


       return SimpleDateFormat(format, Locale.getDefault()).format(date);

    }


    fun getDayString(date: Date): String {

        var format = "yyyy.MM.dd"


        var dateFormat = SimpleDateFormat(format, Locale.getDefault());


        return dateFormat.format(date);
    }

    /**
     * The Long goes through the Object overload of format, which reads a Number as epoch
     * milliseconds.
     */
    fun getDayString(time: Long?): String {

        var format = "yyyy.MM.dd"


        var dateFormat = SimpleDateFormat(format, Locale.getDefault());


        return dateFormat.format(time);
    }

    /**
     * Uses a 24-hour clock with seconds and no date part.
     */
    fun getTimeString(date: Date): String {

        var format = "HH:mm:ss"


        var dateFormat = SimpleDateFormat(format, Locale.getDefault());


        return dateFormat.format(date);
    }


    fun getAgeFromBirthday(birthday: Date): Int
    {
        val birth = GregorianCalendar()
        val today = GregorianCalendar()
        birth.time = birthday
        today.time = Date()

        // Month and day, as month * 100 + day, so leap days don't shift the comparison.
        val dayBirth = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)
        val dayNow = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
        // For someone born 2000-06-15, checked on 2024-03-01: dayBirth is 5*100+15 = 515 (MONTH is
        // zero-based) and dayNow is 201, so 24 becomes 23.
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // Takes one year off when today's month and day come before the birthday's.
        if (dayNow < dayBirth) {
            // not had birthday this year yet
            age--
        }
        return age
    }

    /**
     * For 3725 s, h=1, m=2 and s=5, giving "01:02:05". Under an hour the hours field is dropped,
     * so 75 s gives "01:15".
     */
    fun getSecondsToString( seconds:Long):  String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60

        return if(h>0) {
           String.format("%02d:%02d:%02d", h, m, s)
        }
        else
        {
            String.format("%02d:%02d", m, s)
        }
    }

    /**
     * Picks exactly one bucket. Within the first 24 hours it counts seconds, then minutes, then
     * hours. From day 1 to day 6 it counts days. From 7 to 34 days it counts weeks, and from 35
     * days on it counts calendar months.
     */
    fun getRelativeTimeSpanString(context: Context, fromDate: Date): String {

        val time = fromDate.time
        val date = Date(time)


        val buffer = StringBuffer()
        val cal = Calendar.getInstance()
        cal.time = date
        // Each difference reads its own new Date(), so "now" can move slightly between these
        // calls.
        val days = daysBetween(cal.time, Date())

        val weeks = days / 7

        val minutes = minutesBetween(cal.time, Date())
        val hours = minutes / 60

        if (days == 0) {

            val seconds = secondsBetween(cal.time, Date())

                // From 0 to 10 s the label is "now", and 11–30 s gives the few-seconds label. Then
                // comes an exact seconds count up to 60, and after that minutes up to 60. Number
                // and unit are joined by a space, but no space is added before the "ago" resource.
                if (minutes <= 60) {
                    if (seconds <= 10) {
                        buffer.append(context.getString(R.string.now))
                    } else if (11 <= seconds && 30 >= seconds) {
                        buffer.append(context.getString(R.string.few_seconds_ago))
                    } else if (31 <= seconds && 60 >= seconds) {
                        buffer.append(seconds.toString() + " " + context.getString(R.string.seconds) + context.getString(R.string.ago))
                    } else if (seconds >= 60 && minutes <= 60) {
                        buffer.append(minutes.toString() + " " + context.getString(R.string.minutes) + context.getString(R.string.ago))
                    }
                } else {
                    // Because days is 0 here, hours can only run from 1 to 23.
                    if (1 <= hours && 24 >= hours) {
                        buffer.append(hours.toString() + " " + context.getString(R.string.hour) + context.getString(R.string.ago))
                    }
                }

        } else if (hours >= 24 && days <7) {
            buffer.append(days.toString() + " " + context.getString(R.string.days) + context.getString(R.string.ago))

        } else if(weeks>4)
        {

            val months = monthsBetween(cal.time, Date())
            buffer.append(months.toString() + " " + context.getString(R.string.months) + context.getString(R.string.ago))

        }
        else {
            // The days that reach here run from 7 to 34, which gives 1 to 4 weeks.
            buffer.append(weeks.toString() + " " + context.getString(R.string.weeks) + context.getString(R.string.ago))

        }
        return buffer.toString()
    }

}
