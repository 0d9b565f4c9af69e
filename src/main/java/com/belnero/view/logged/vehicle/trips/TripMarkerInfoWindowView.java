/*
 * Supplies the custom Google Maps info window for trip point markers. It fills one layout with the
 * current vehicle's name and plate, plus the speed, date, time, address and temperature of the
 * TripDetailItem stored as the marker's tag. The layout is inflated once in the constructor and
 * refilled on every getInfoWindow call, so each call must set every field and both visibility
 * states. Because getInfoWindow returns a view, the map uses it as the whole window and does not
 * consult getInfoContents.
 */
package com.belnero.view.logged.vehicle.trips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.belnero.R;
import com.belnero.model.vehicle.TripDetailItem;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.Date;

public class TripMarkerInfoWindowView implements GoogleMap.InfoWindowAdapter {
    public Context context;
    private final View markerItemView;
    private String vehicle;

    public TripMarkerInfoWindowView(Context context) {
        this.context = context;

        SessionManager sessionManager = new SessionManager(context);
        // Read once here, so every info window shows the vehicle that was current when this
        // adapter was built.
        this.vehicle = sessionManager.getCurrentVehicle().getNameAndPlate();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.markerItemView = inflater.inflate(R.layout.view_trip_infowindow, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Markers placed by VehicleTripDetailActivity carry their TripDetailItem as the tag, and
        // the fields below are read from it without a null check.
        TripDetailItem tripDetailItem = (TripDetailItem) marker.getTag();

        TextView title = markerItemView.findViewById(R.id.infowindow_title);
        TextView subtitle = markerItemView.findViewById(R.id.infowindow_subtitle);
        TextView location = markerItemView.findViewById(R.id.infowindow_location);
        TextView temperature = markerItemView.findViewById(R.id.infowindow_temperature);

        title.setText(vehicle);
        // Formatting trip date to exhibit
        Date date = MyUtil.getDateObjectFromLongStringAndLocale(tripDetailItem.date);
        // Fills the three placeholders of text_road_info in order: speed, then date, then time
        // with seconds, both taken from the item's date.
        subtitle.setText(String.format(context.getString(R.string.text_road_info), tripDetailItem.speed + "", MyUtil.getStringFromDate(date), MyUtil.getLongHoursWithSecondsFromDate(date)));
        location.setText(tripDetailItem.string_address);
        temperature.setText(tripDetailItem.getTemperature() + " °C");

        // Adjusting temperature container visibility
        if(tripDetailItem.temperature == null) {
            markerItemView.findViewById(R.id.temperature_container).setVisibility(View.GONE);
        } else {
            markerItemView.findViewById(R.id.temperature_container).setVisibility(View.VISIBLE);
        }

        // Adjusting location container visibility
        if(tripDetailItem.string_address == null) {
            markerItemView.findViewById(R.id.location_container).setVisibility(View.GONE);
        } else {
            markerItemView.findViewById(R.id.location_container).setVisibility(View.VISIBLE);
        }

        return markerItemView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
