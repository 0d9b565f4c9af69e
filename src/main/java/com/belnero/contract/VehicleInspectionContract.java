/*
 * Extends the drivers contract with loading of inspection sheet tasks, per-task checked state
 * changes, and a completion signal.
 */
package com.belnero.contract;

import com.belnero.model.ActualInspectionSheetTask;

import java.util.ArrayList;

public interface VehicleInspectionContract extends UserDriversContract {

    void onVehicleInspectionSheetLoaded(ArrayList<ActualInspectionSheetTask> tasks);

    void onTaskChecked(ActualInspectionSheetTask task, boolean checked);

    void onTaskCheckedDone();
}
