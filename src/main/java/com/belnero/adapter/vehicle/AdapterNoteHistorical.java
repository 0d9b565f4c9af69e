/*
 * Lists vehicle notes as three-line rows with the note's title, its text and its creation date.
 * Tapping a note hands it to the AppController singleton and then opens VehicleNoteEditActivity,
 * passing the note title as TITLE.
 */
package com.belnero.adapter.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.adapter.viewholder.ViewHolderRowThreeLinesAdapter;
import com.belnero.model.vehicle.VehicleNote;
import com.belnero.view.logged.vehicle.note.VehicleNoteEditActivity;

import java.util.ArrayList;

public class AdapterNoteHistorical extends RecyclerView.Adapter<ViewHolderRowThreeLinesAdapter> {

    public ArrayList<VehicleNote> items;

    private Activity activity;

    public AdapterNoteHistorical(ArrayList<VehicleNote> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRowThreeLinesAdapter viewHolderRowThreeLinesAdapter, int i) {

        VehicleNote note = items.get(i);

        viewHolderRowThreeLinesAdapter.textViewTitle.setText(note.title);
        // The whole note text is passed as is; this code does no shortening.
        viewHolderRowThreeLinesAdapter.textViewDescription.setText(note.text);
        viewHolderRowThreeLinesAdapter.textViewDate.setText(note.getCreatedAt());

        // Replaced on each bind and bound to this note, so a recycled row opens the note it now
        // shows. The note is stored before startActivity, so it is already set when the editor is
        // launched.
        viewHolderRowThreeLinesAdapter.root.setOnClickListener(v -> {
            AppController.getInstance().setCurrentVehicleNote(note);
            Intent intent = new Intent(activity, VehicleNoteEditActivity.class);
            intent.putExtra("TITLE", note.title);
            activity.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolderRowThreeLinesAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_three_lines_adapter, viewGroup, false);
        return new ViewHolderRowThreeLinesAdapter(v);
    }
}
