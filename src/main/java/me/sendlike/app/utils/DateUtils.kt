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
     * Integer division truncates toward zero: 36 hours apart gives 1, and 36 hours the other way
     * gives -1.
     */
    fun daysBetween(d1: Date, d2: Date): Int {
        return ((d2.time - d1.time) / (1000 * 60 * 60 * 24)).toInt()
    }

    /**
     * Divides the millisecond difference by 60 000, so 90 minutes apart gives 90.
     */
    fun hoursBetween(d1: Date, d2: Date): Int {
        return ((d2.time - d1.time) / (1000 * 60)).toInt()
    }

    /**
     * Divides the millisecond difference by 1000, so 90 seconds apart gives 90.
     */
    fun minuteBetween(d1: Date, d2: Date): Int {
        return ((d2.time - d1.time) / (1000)).toInt()
    }



    /**
     * Counts calendar month changes and ignores the day of the month, so Jan 31 to Feb 1 gives 1.
     */
    fun monthsBetween(d1:Date,d2:Date):Int
    {
        var cal1 = GregorianCalendar()
        var cal2 = GregorianCalendar()

        cal1.time=d1
        cal2.time=d2

        val daysDiff = 12*(cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) + (cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH));

        return daysDiff
    }

    /**
     * A null on either side gives false. The check compares year and day of year in the default
     * time zone.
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


    fun getDate(date: Date):String

    {
        var format="yyyy.MM.dd"

        // A date from today shows only the clock time, and any other date shows the day.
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
     * The Long is formatted as epoch milliseconds.
     */
    fun getDayString(time: Long?): String {

        var format = "yyyy.MM.dd"


        var dateFormat = SimpleDateFormat(format, Locale.getDefault());


        return dateFormat.format(time);
    }

    fun getTimeString(date: Date): String {

        // Uses a 24-hour clock, unlike the 12-hour format in getDate.
        var format = "HH:mm:ss"


        var dateFormat = SimpleDateFormat(format, Locale.getDefault());


        return dateFormat.format(date);
    }


    fun getAgeFromBirthday(birthday: Date): Int
    {
        val b = GregorianCalendar()
        val t = GregorianCalendar()
        b.time = birthday
        t.time = Date()

        // Month and day, as month * 100 + day, so leap days don't shift the comparison.
        val dayBirth = b.get(Calendar.MONTH) * 100 + b.get(Calendar.DAY_OF_MONTH)
        val dayNow = t.get(Calendar.MONTH) * 100 + t.get(Calendar.DAY_OF_MONTH)
        var age = t.get(Calendar.YEAR) - b.get(Calendar.YEAR)
        // Takes one year off when today's month and day come before the birthday's.
        if (dayNow < dayBirth) {
            // not had birthday this year yet
            age--
        }
        return age
    }

    /**
     * For example, 3725 gives "01:02:05", and 125 gives "02:05" because the hours field is dropped
     * under an hour.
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

    fun getRelativeTimeSpanString(context: Context, fromDate: Date): String {

        val time = fromDate.time
        val date = Date(time)


        val buffer = StringBuffer()
        val cal = Calendar.getInstance()
        cal.time = date
        val days = daysBetween(cal.time, Date())

        // Truncates, so 13 days gives 1.
        val weeks = days / 7

        val hours = hoursBetween(cal.time, Date())
        val hoursSpread = hours / 60

        // The nested conditions have no final else, so this branch can append nothing and the
        // result is then an empty string.
        if (days == 0) {

            val minutes = minuteBetween(cal.time, Date())

                if (hours <= 60) {
                    if (minutes <= 10) {
                        val now = context.getString(R.string.now)
                        buffer.append(now)
                    } else if (11 <= minutes && 30 >= minutes) {
                        val now = context.getString(R.string.few_seconds_ago)
                        buffer.append(now)
                    } else if (31 <= minutes && 60 >= minutes) {
                        val now = minutes.toString() + " " + context.getString(R.string.seconds) + context.getString(R.string.ago)
                        buffer.append(now)
                    } else if (minutes >= 60 && hours <= 60) {
                        val now = hours.toString() + " " + context.getString(R.string.minutes) + context.getString(R.string.ago)
                        buffer.append(now)
                    }
                } else {
                    if (1 <= hoursSpread && 24 >= hoursSpread) {
                        val now = hoursSpread.toString() + " " + context.getString(R.string.hour) + context.getString(R.string.ago)
                        buffer.append(now)
                    }
                }

        } else if (hoursSpread >= 24 && days <7) {
            val now = days.toString() + " " + context.getString(R.string.days) + context.getString(R.string.ago)
            buffer.append(now)

        } else if(weeks>4)
        {

            val months = monthsBetween(cal.time, Date())
            val now = months.toString() + " " + context.getString(R.string.months) + context.getString(R.string.ago)
            buffer.append(now)

        }
        else {
            val now = weeks.toString() + " " + context.getString(R.string.weeks) + context.getString(R.string.ago)
            buffer.append(now)

        }
        return buffer.toString()
    }

}
