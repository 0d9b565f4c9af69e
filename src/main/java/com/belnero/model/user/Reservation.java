/*
 * Holds one vehicle reservation and expands its date range into compactcalendarview events, one
 * red event per day. Date fields arrive as JSON strings; the getters format them for display or
 * split them into date and time arrays, using today or 00:00 when a date is missing. getEvents
 * also updates the containsDate and startDateFound flags, which stay on the object between calls.
 */
package com.belnero.model.user;

import android.graphics.Color;

import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Reservation {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("reservation_place_id")
    @Expose
    public Integer reservationPlaceId;
    @SerializedName("driver_id")
    @Expose
    public Integer driverId;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("date_start")
    @Expose
    public String dateStart;
    @SerializedName("date_end")
    @Expose
    public String dateEnd;
    @SerializedName("date_close")
    @Expose
    public String dateClose;
    @SerializedName("vehicle")
    @Expose
    public Vehicle vehicle;
    @SerializedName("note")
    @Expose
    public String note;

    /**
     * Set by getEvents. startDateFound latches once a match is found, so later iterations and
     * later calls stop recomputing containsDate.
     */
    public boolean containsDate = false;

    public boolean startDateFound = false;

    public ArrayList events;

    public ArrayList<Event> getEvents(){
        events = new ArrayList<>();
        Date startDateWithTimeZone = MyDateUtil.getDateWithTimeZone(dateStart);
        Date endDateWithTimeZone = MyDateUtil.getDateWithTimeZone(dateEnd);
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(startDateWithTimeZone);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(endDateWithTimeZone);
        // The first event sits at the exact start instant and carries this reservation as its data
        // object.
        Event startEvent = new Event(Color.RED, beginTime.getTime().getTime(), this);
        events.add(startEvent);
        if(!startDateFound){
            containsDate = beginTime.getTime().equals(getDateStart_Date());
            if(containsDate)
                startDateFound = true;
        }
        beginTime.add(Calendar.DATE, 1);
        // Steps one day at a time while the day is on or before the end instant, so the end is
        // inclusive. A start of Monday 10:00 and an end of Wednesday 10:00 give events on Monday,
        // Tuesday and Wednesday at 10:00, while an end of Wednesday 09:00 stops after Tuesday.
        while (beginTime.before(endTime) || beginTime.equals(endTime)) {
            Event event = new Event(Color.RED, beginTime.getTime().getTime(), this);
            events.add(event);
            beginTime.add(Calendar.DATE, 1);
            if(!startDateFound){
                // Runs after the day has advanced, so it compares the next day's instant with the
                // start date.
                containsDate = beginTime.getTime().equals(getDateStart_Date());
                if(containsDate)
                    startDateFound = true;
            }
        }
        return events;
    }

    public String getDates_toDisplay(){
        String start = getDateStart();
        String end = getDateEnd();
        return start+" - "+end;
    }

    public String getDateStart(){
        return dateStart!=null ? MyDateUtil.getDateAndTime_toDisplay(dateStart) : AppController.getInstance().getString(R.string.text_data_not_setted);
    }

    public Date getDateStart_Date(){
        // Without a start date this is the current time; the array getters below default to
        // today's date and to 00:00.
        return dateStart!=null ? MyDateUtil.getDateWithTimeZone(dateStart) : new Date();
    }

    public String[] getDateStartArray(){
        return dateStart!=null ? MyDateUtil.getDateFromStringToArray(dateStart) : MyDateUtil.getTodayDateArray();
    }

    public String[] getTimeStartArray(){
        return dateStart!=null ? MyDateUtil.getTimeFromStringToArray(dateStart) : new String[]{"00","00"};
    }

    public String getDateEnd(){
        return dateEnd!=null ? MyDateUtil.getDateAndTime_toDisplay(dateEnd) : AppController.getInstance().getString(R.string.text_data_not_setted);
    }

    public String[] getDateEndArray(){
        return dateEnd!=null ? MyDateUtil.getDateFromStringToArray(dateEnd) : MyDateUtil.getTodayDateArray();
    }

    public String[] getTimeEndArray(){
        return dateEnd!=null ? MyDateUtil.getTimeFromStringToArray(dateEnd) : new String[]{"00","00"};
    }

    public boolean isContainsDate(){
        return containsDate;
    }
}
