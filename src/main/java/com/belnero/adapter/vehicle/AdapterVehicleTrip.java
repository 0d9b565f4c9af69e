/*
 * Shows a list of trips as rows, each with start and end times, addresses, an optional driver,
 * average speed, drive duration and distance, plus a details section that can be expanded and
 * collapsed. The adapter keeps its own copy of the trip list, which setData replaces as a whole.
 * RecyclerView calls onCreateViewHolder to inflate a row and onBindViewHolder to pass each trip to
 * the holder's render. render fills the views, resets the expand state, and wires two listeners: a
 * row tap reported to the context through TripItemClickInterface, and a button that toggles the
 * details with an animated transition.
 */
package com.belnero.adapter.vehicle;

import android.content.Context;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.R;
import com.belnero.model.vehicle.TripItem;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterVehicleTrip extends RecyclerView.Adapter<AdapterVehicleTrip.TripViewHolder> {

    /**
     * The list every row is drawn from. getItemCount and onBindViewHolder both read it, and only
     * setData assigns it, so its size and the positions RecyclerView asks for stay in step.
     */
    private ArrayList<TripItem> data;

    /**
     * Used to read string resources and, in the row click listener, cast to
     * TripItemClickInterface, so whatever is passed here must implement that interface or a tap
     * throws ClassCastException.
     */
    private Context context;


    public AdapterVehicleTrip(Context context) {
        data = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Copies newData into a fresh ArrayList, so later edits to the caller's list show up only
     * after another setData. A null list throws NullPointerException from the ArrayList
     * constructor, and an empty list gives zero rows. notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void setData(List<TripItem> newData){
        data = new ArrayList<>(newData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TripViewHolder holder, int position) {
        holder.render(data.get(position));
    }

    @NonNull
    @Override
    public TripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, while
        // passing the parent still lets the row's layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vehicle_trip, parent, false);
        return new TripViewHolder(v);
    }


    /**
     * Non-static inner class so render can reach the adapter's context for strings and for the
     * click callback.
     */
    public class TripViewHolder extends RecyclerView.ViewHolder{

        public TextView startTime;
        public TextView endTime;

        public TextView startPlace;
        public TextView endPlace;

        public TextView driver;

        public TextView speedTv;
        public TextView durationTv;
        public TextView distanceTv;

        public TextView breakTv;

        public RelativeLayout moreBtn;

        public ImageView arrowIv;

        public TextView detailsTv;

        public LinearLayout detailsContainer;

        public TripViewHolder(@NonNull View itemView) {
            super(itemView);
            breakTv = itemView.findViewById(R.id.break_tv);
            speedTv = itemView.findViewById(R.id.speed_tv);
            durationTv = itemView.findViewById(R.id.duration_tv);
            distanceTv = itemView.findViewById(R.id.distance_tv);
            endPlace = itemView.findViewById(R.id.end_place);
            startPlace = itemView.findViewById(R.id.start_place);
            endTime = itemView.findViewById(R.id.end_time);
            startTime = itemView.findViewById(R.id.start_time);
            driver = itemView.findViewById(R.id.driver);
            moreBtn = itemView.findViewById(R.id.more_btn);

            detailsTv = itemView.findViewById(R.id.details_tv);
            arrowIv = itemView.findViewById(R.id.arrow_iv);
            detailsContainer = itemView.findViewById(R.id.details_container);
        }


        public void render(TripItem item){


            // Both dates are parsed before any view is touched, and the resulting Date objects
            // feed only the two time labels below.
            Date startDate = MyUtil.getDateObjectFromLongStringAndLocale(item.startDate);
            Date endDate = MyUtil.getDateObjectFromLongStringAndLocale(item.endDate);


            // Both branches set visibility because holders are recycled: without the GONE branch,
            // a row with no driver would keep the container shown by an earlier trip. A null name
            // and an empty name are treated alike.
            if(item.driverFullname!= null && !item.driverFullname.isEmpty()){
                itemView.findViewById(R.id.driver_container).setVisibility(View.VISIBLE);
                driver.setText(item.driverFullname);
            }else {
                itemView.findViewById(R.id.driver_container).setVisibility(View.GONE);
            }

            startTime.setText(MyUtil.getHoursFromDate(startDate));
            endTime.setText(MyUtil.getHoursFromDate(endDate));

            startPlace.setText(item.startAddress);
            endPlace.setText(item.endAddress);

            speedTv.setText(item.averageSpeedInKmh+" kmh");
            durationTv.setText(item.driveTimeFormattedDuration);
            // Whole metres are divided by 1000 and given one decimal, e.g. 12345 becomes 12.345
            // and then "12.3 Km". The format uses the default locale, so the decimal separator may
            // be a comma.
            distanceTv.setText(String.format("%.1f",item.distanceMt.intValue()/1000.0f)+" Km");
            // Cleared on every bind so a recycled row never keeps text from an earlier trip.
            breakTv.setText("");
            // Resets the expand state left by a previously bound trip.
            detailsTv.setText(context.getString(R.string.text_show_details));
            arrowIv.setRotation(0f);
            // A height of 0 hides the details, and requestLayout makes the new height take effect
            // on this bind.
            detailsContainer.getLayoutParams().height = 0;
            detailsContainer.requestLayout();

            // getAdapterPosition is read when the tap happens, not when the row is bound, so it
            // follows moves made after binding.
            itemView.setOnClickListener(view -> {
                ((TripItemClickInterface)context).tripClicked(item,getAdapterPosition());
            });

            moreBtn.setOnClickListener(v -> {

                // Must run before the views below change so the framework records the old state
                // and animates the change of height and rotation inside the container.
                TransitionManager.beginDelayedTransition(((ViewGroup) itemView.findViewById(R.id.container)));

                // The label text itself holds the expanded state: if it reads "show details" the
                // section is collapsed, so this branch expands it to WRAP_CONTENT and turns the
                // arrow 180 degrees.
                if(detailsTv.getText().equals(context.getString(R.string.text_show_details))){
                    detailsTv.setText(context.getString(R.string.text_hide_details));
                    arrowIv.setRotation(180f);
                    detailsContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }else{
                    detailsTv.setText(context.getString(R.string.text_show_details));
                    // 360 degrees draws the arrow the same as 0, so the collapsed arrow matches
                    // the one render sets.
                    arrowIv.setRotation(360f);
                    detailsContainer.getLayoutParams().height = 0;
                }


            });

        }

    }

    public interface TripItemClickInterface {
        public void tripClicked(TripItem item, int position);
    }

}
