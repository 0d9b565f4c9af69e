/*
 * Converts dates between the shapes this code uses: ISO-like server timestamps with a "T"
 * separator, day-first "dd/MM/yyyy" display text, day-first string arrays, and java.util.Date.
 * Most string methods split on "T", "-", "/" and ":" and reorder the parts, so they do no
 * validation and throw on malformed input. Most SimpleDateFormat calls sit in try blocks that
 * print failures and return null or a fallback. Arrays are ordered [day, month, year] and [hour,
 * minute], matching what getTodayDateArray, getDateFromStringToArray and getNowTimeArray produce
 * and what getDateFromArray and getDateWithTimeZoneForQueryServer consume.
 */
package com.belnero.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyDateUtil {

    /**
     * Holds [dd, MM, yyyy] from class loading or from the latest getTodayDateArray call. The three
     * "today" display methods read it without refreshing, so after midnight they pair the older
     * date with the current time until getTodayDateArray runs again.
     */
    private static String[] dateToday = getTodayDateArray();

    /**
     * Keeps the part before "T" and reverses its dash fields: "2013-08-02T15:55:00+02:00" gives
     * "02/08/2013". Fewer than three dash fields throws ArrayIndexOutOfBoundsException.
     */
    public static String formattaData(String data){
        String dataForm = data.split("T")[0].split("-")[2]
                + "/" + data.split("T")[0].split("-")[1]
                + "/" + data.split("T")[0].split("-")[0];

        return dataForm;
    }

    /**
     * Dash dates give "dd/MM/yyyy, HH:mm". Otherwise the date part is split on "/" and reversed,
     * so "2013/08/02T15:55" gives "02/08/2013, 15:55".
     */
    public static String formattaDataOra(String data){
        try {



            if (data.contains("-")) {
                String dataForm = data.split("T")[0].split("-")[2]
                        + "/" + data.split("T")[0].split("-")[1]
                        + "/" + data.split("T")[0].split("-")[0]
                        + ", " + data.split("T")[1].split(":")[0]
                        + ":" + data.split("T")[1].split(":")[1];

                return dataForm;

            }else{
                String dataForm = data.split("T")[0].split("/")[2]
                        + "/" + data.split("T")[0].split("/")[1]
                        + "/" + data.split("T")[0].split("/")[0]
                        + ", " + data.split("T")[1].split(":")[0]
                        + ":" + data.split("T")[1].split(":")[1];

                return dataForm;

            }

        }catch (Exception e){
            // Any failure, including a missing "T" or a null argument, returns the input unchanged
            // (null for null).
            return data;
        }


    }

    /**
     * Expects a bare "yyyy-MM-dd" with no time part: "2013-08-02" gives "02/08/2013".
     */
    public static String formattaDataSemplice(String dataDaConvertire){

        String dataFinale = dataDaConvertire.split("-")[2]
                + "/" + dataDaConvertire.split("-")[1]
                + "/" + dataDaConvertire.split("-")[0];

        return dataFinale;
    }

    /**
     * Gives the Italian long month name with only its first letter upper-cased, e.g. an August
     * date in 2013 gives "Agosto 2013".
     */
    public static String getCurrentMonthAndYear(){

        Calendar rightNow = Calendar.getInstance();
        String month = rightNow.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ITALY);
        month = new StringBuilder()
                .append(month.substring(0, 1).toUpperCase())
                .append(month.substring(1).toLowerCase())
                .toString();
        String year = String.valueOf(rightNow.get(Calendar.YEAR));

        return month + " " + year;

    }

    public static String getDate(Date dateFromCalendar) {

        SimpleDateFormat format;
        String date = null;

        try {
            // A new formatter is made on each call because SimpleDateFormat instances are not
            // thread-safe; the default zone and locale apply.
            format = new SimpleDateFormat("dd/MM/yyyy");
            date = format.format(dateFromCalendar);
        }catch (Exception e){
            // A failure such as a null date is printed, and null is returned.
            e.printStackTrace();
        }
        return date;
    }

    public static String getDateAndTime_toDisplay(String data) {

        String dataFormattata = "";

        // Null or empty input gives "". Otherwise "2013-08-02T15:55:00+02:00" becomes "02/08/2013
        // - 15:55", and a missing "T" throws.
        if (data != null && !data.equalsIgnoreCase("")){
            dataFormattata = data.split("T")[0].split("-")[2]
                    + "/" + data.split("T")[0].split("-")[1] +
                    "/" + data.split("T")[0].split("-")[0] +
                    " - " + data.split("T")[1].split(":")[0] +
                    ":" + data.split("T")[1].split(":")[1];

        }

        return dataFormattata;
    }

    public static Date getDateFromArray(String[] dateArray, String[] timeArray) {

        SimpleDateFormat format;
        Date date = null;

        try {
            String dateTime = "";

            // Rebuilds "yyyy-MM-ddTHH:mm" from the [dd, MM, yyyy] and [HH, mm] arrays, e.g.
            // ["02","08","2013"] and ["15","55"] give "2013-08-02T15:55", which is parsed in the
            // device time zone.
            dateTime = dateArray[2]
                    + "-" + dateArray[1]+ "-" + dateArray[0]
                    + "T" + timeArray[0] + ":" + timeArray[1] ;

            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            // The formatter is lenient by default, so out-of-range fields roll over instead of
            // failing; a parse error is printed and null is returned.
            date = format.parse(dateTime);
        }catch (Exception e){
            e.printStackTrace();
        }
        return date;
    }

    public static String getDateFromString(String data) {

        // Same result as formattaData.
        String dataFormattata = data.split("T")[0].split("-")[2]
                + "/" + data.split("T")[0].split("-")[1] +
                "/" + data.split("T")[0].split("-")[0];

        return dataFormattata;
    }

    public static String[] getDateFromStringToArray(String dataDaConvertire){

        //ex : "2013-08-02T15:55:00+02:00"

        String[] dataFinale = new String[5];

        // Produces [dd, MM, yyyy, HH, mm]; the example gives ["02","08","2013","15","55"],
        // dropping seconds and offset.
        dataFinale[0] = dataDaConvertire.split("T")[0].split("-")[2];
        dataFinale[1] = dataDaConvertire.split("T")[0].split("-")[1];
        dataFinale[2] = dataDaConvertire.split("T")[0].split("-")[0];
        dataFinale[3] = dataDaConvertire.split("T")[1].split(":")[0];
        dataFinale[4] = dataDaConvertire.split("T")[1].split(":")[1];

        return dataFinale;
    }

    public static String[] getDateFromStringToArray_aaaaMMgg(String dataDaConvertire){

        //ex : "2013-08-02"

        String[] dataFinale = new String[3];

        // "2013-08-02" gives ["02","08","2013"].
        dataFinale[0] = dataDaConvertire.split("-")[2];
        dataFinale[1] = dataDaConvertire.split("-")[1];
        dataFinale[2] = dataDaConvertire.split("-")[0];

        return dataFinale;
    }

    public static String getDateFromString_aaaaMMgg(String data) {

        // Same result as formattaDataSemplice.
        String dataFormattata = data.split("-")[2]
                + "/" + data.split("-")[1] +
                "/" + data.split("-")[0];

        return dataFormattata;
    }

    public static String getDateToServer(String dataReceived) {

        DateFormat fdformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        DateFormat fddisplay = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        // The current time is formatted first, as the fallback returned when dataReceived does not
        // parse.
        String dateServer = fdformat.format(new Date());

        try {
            // "02/08/2013 15:55" read in a UTC+2 zone becomes "2013-08-02T15:55:00+0200"; Z writes
            // the offset without a colon.
            Date d2 = fddisplay.parse(dataReceived);
            dateServer = fdformat.format(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateServer;
    }

    public static Date getDateWithTimeZone(String dataDaConvertire){

        SimpleDateFormat format;
        Date dataFinale = null;

        try {

            // Milliseconds are required before the offset, so "2013-08-02T15:55:00+02:00" without
            // ".SSS" fails to parse and null is returned.
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            dataFinale = format.parse(dataDaConvertire);

        }catch (Exception e){
            e.printStackTrace();
        }
        return dataFinale;

    }

    /**
     * The offset is the device zone's at that date and time. Example: ["02","08","2013"] and
     * ["15","55"] in Rome give "2013-08-02T15:55:00+02:00".
     */
    public static String getDateWithTimeZoneForQueryServer(String[] dateArray, String[] timeArray) {

        //ex : "2013-08-02T15:55:00+02:00"

        String dateTime = "";

        dateTime = dateArray[2]
                + "-" + dateArray[1]+ "-" + dateArray[0];

        // The Calendar only finds the zone offset in force at that local date and time, so a
        // summer date gets the summer offset whenever this is called. Calendar months are 0-based,
        // hence the minus one.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(dateArray[2]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[0]),
                Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1]), 0);

        // The text fields are copied as given, not padded; a non-numeric field has already thrown
        // NumberFormatException from the parse above.
        dateTime = dateTime.concat("T")
                .concat(timeArray[0]
                        + ":" + timeArray[1]
                        + ":00" + new SimpleDateFormat("ZZZZZ", Locale.US).format(calendar.getTime()));

        return dateTime;
    }

    public static String getDate_toDisplay(Date dateFromCalendar) {

        Calendar c = Calendar.getInstance();
        String data = "";

        try {
            // A null date fails here, and the empty string is returned.
            c.setTime(dateFromCalendar);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH) + 1;
            int year = c.get(Calendar.YEAR);
            // The day is not zero-padded, and months get Italian three-letter abbreviations: 2
            // August 2013 gives "2 ago 2013".
            data = day + " ";

            switch (month){
                case 1:
                    data = data.concat("gen");
                    break;
                case 2:
                    data = data.concat("feb");
                    break;
                case 3:
                    data = data.concat("mar");
                    break;
                case 4:
                    data = data.concat("apr");
                    break;
                case 5:
                    data = data.concat("mag");
                    break;
                case 6:
                    data = data.concat("giu");
                    break;
                case 7:
                    data = data.concat("lug");
                    break;
                case 8:
                    data = data.concat("ago");
                    break;
                case 9:
                    data = data.concat("set");
                    break;
                case 10:
                    data = data.concat("ott");
                    break;
                case 11:
                    data = data.concat("nov");
                    break;
                case 12:
                    data = data.concat("dic");
                    break;
                default :
                    break;
            }
            data = data + " " + year;

        }catch (Exception e){
            e.printStackTrace();
        }

        return data;

    }

    public static String getNowForServer() {

        String dateNow = "";

        // Z writes the offset as "+0200", unlike the "+02:00" of
        // getDateWithTimeZoneForQueryServer.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        Date date = new Date();
        dateNow = sdf.format(date);

        return dateNow;
    }

    public static String[] getNowTimeArray(){

        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);

        String[] ora = new String[2];

        // Pads each value to two digits: 9:05 gives ["09","05"]; hours run from 0 to 23.
        if ((hours >=0) && hours <=9){
            ora[0] = "0" + hours;
        }
        else{

            ora[0] = "" + hours;
        }

        if ((minutes >=0) && minutes <=9){
            ora[1] = "0" + minutes;
        }
        else{
            ora[1] = "" + minutes;
        }

        return ora;
    }

    public static String[] getTimeFromStringToArray(String timeDaConvertire){

        //ex : "2013-08-02T15:55:00+02:00"

        String[] dataFinale = new String[2];

        // The example's time fields give ["15","55"]; a missing "T" throws.
        dataFinale[0] = timeDaConvertire.split("T")[1].split(":")[0];
        dataFinale[1] = timeDaConvertire.split("T")[1].split(":")[1];

        return dataFinale;
    }

    public static String getTodayDateAndTime_toDisplay() {

        String[] ora = getNowTimeArray();
        // The date comes from the cached dateToday and the time is read live, e.g. "02/08/2013
        // 15:55".
        String dataEOra = dateToday[0].concat("/").concat(dateToday[1]).concat("/").concat(dateToday[2]) + " " +
                ora[0].concat(":").concat(ora[1]);

        return dataEOra;

    }

    public static String[] getTodayDateArray() {

        Calendar c = Calendar.getInstance();

        // Each call replaces the shared array and returns it. Changes a caller makes to the
        // returned array therefore reach the "today" display methods, while arrays returned
        // earlier keep their old values.
        dateToday = new String[3];
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        if ((day >=1) && day <=9){
            dateToday[0] = "0" + day;
        }
        else{

            dateToday[0] = "" + day;
        }

        if ((month >=1) && month <=9){
            dateToday[1] = "0" + month;
        }
        else{
            dateToday[1] = "" + month;
        }

        dateToday[2] = "" + year;

        return dateToday;
    }

    public static String getTodayDateArray_toDisplay() {

        String dataOggi = dateToday[0].concat("/").concat(dateToday[1]).concat("/").concat(dateToday[2]) ;

        return dataOggi;

    }

    public static String getTodayTimeAndDate_toDisplay() {

        String dataDati =  dateToday[0].concat("/").concat(dateToday[1]).concat("/").concat(dateToday[2]);
        String[] ora = getNowTimeArray();
        // Gives e.g. "ore 15:55 del 02/08/2013".
        String dataEOra = "ore " + ora[0].concat(":").concat(ora[1])  + " del "
                + dataDati;

        return dataEOra;

    }

    public static String getDateAndTime_toDisplay(String[] dateArray, String[] timeArray) {

        String dataFormatta = "";

        // Only dateArray is checked for null. Elements are used as given, so ["2","8","2013"] and
        // ["9","5"] give "2/8/2013 - 9:5".
        if (dateArray != null){

            dataFormatta = dateArray[0]
                    + "/" + dateArray[1] +
                    "/" + dateArray[2] +
                    " - " + timeArray[0] +
                    ":" + timeArray[1];
        }
        return dataFormatta;
    }

    public static Date getDate(String dataDaConvertire){

        //ex : "2013-08-02T15:55:00+02:00"
        SimpleDateFormat format;
        Date dataFinale = null;

        try {

            // No milliseconds are allowed between the seconds and the offset; any parse failure is
            // printed and null is returned.
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            dataFinale = format.parse(dataDaConvertire);

        }catch (Exception e){
            e.printStackTrace();
        }
        return dataFinale;

    }



    public static String getCurrentMonthAndYear(Date date){

        Calendar rightNow = Calendar.getInstance();
        // A null date throws here, outside any try.
        rightNow.setTime(date);
        String month = rightNow.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ITALY);
        month = new StringBuilder()
                .append(month.substring(0, 1).toUpperCase())
                .append(month.substring(1).toLowerCase())
                .toString();
        String year = String.valueOf(rightNow.get(Calendar.YEAR));

        return month + " " + year;

    }

    public static String getDate_toDisplay(String data) {

        String dataFormattata = "";

        // Null or empty input gives "", otherwise the date part as "dd/MM/yyyy".
        if (data != null && !data.equalsIgnoreCase("")){
            dataFormattata = data.split("T")[0].split("-")[2]
                    + "/" + data.split("T")[0].split("-")[1] +
                    "/" + data.split("T")[0].split("-")[0];

        }

        return dataFormattata;
    }
}
