/*
 * Shows a full-screen dialog that lists the display strings of the MySpinnerNotFound held in the
 * shared static field, with a search box that narrows the list as the user types. Choosing a row
 * maps its text back to a position in the full display list, passes that position to setInput and
 * closes the dialog. The close label closes without changing the input. The click handler reads
 * the static field when the tap happens, so the field must stay on the same picker for as long as
 * the dialog is shown.
 */
package com.belnero.util.component;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belnero.R;
import com.belnero.model.component.MySpinnerNotFound;

/**
 * Full-screen searchable picker for a MySpinnerNotFound. The static field must be set through
 * setObject before the dialog is shown; a fragment restored without it closes at once.
 */
public class DialogFragmentMySpinnerNotFound extends DialogFragment {
    /**
     * There is one value for all instances, so a later setObject call takes over the row clicks of
     * a dialog that is already open.
     */
    public static MySpinnerNotFound object;

    public static void setObject(MySpinnerNotFound object) {
        DialogFragmentMySpinnerNotFound.object = object;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system after the process died, the static field is empty and the
        // picker it served is gone: the fragment closes without building its dialog.
        if (object == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_spinner_with_search);
        // The keyboard stays closed when the dialog opens, and the window resizes rather than
        // being covered once the keyboard appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        // Starting from a copy of the window's current attributes means only the size is
        // overridden, to match the parent in both directions.
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lWindowParams);

        ((TextView) dialog.findViewById(R.id.tv_title)).setText(object.getTitle());
        ListView listView = dialog.findViewById(R.id.lv_items);

        // Filtering this adapter changes which rows are shown and their order, so a row's position
        // stops matching its place in the picker's list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.multiline_spinner_dropdown_item, object.getItems_toDisplay());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The index is looked up by the row's visible text. For example, with items X, Y, Z
            // and a filter leaving only Y, the tapped position is 0 but indexOf returns 1. Items
            // with identical text all resolve to the first match.
            object.setInput(object.getItems_toDisplay().indexOf(((TextView) view).getText().toString()));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialog.dismiss();
        });

        ((EditText) dialog.findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each text callback runs the adapter filter on the current text; the filter works
                // in the background and then updates the visible rows.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }
        });

        // Dismissing through close never calls setInput, so no selection reaches the picker.
        dialog.findViewById(R.id.tv_close).setOnClickListener(view -> dialog.dismiss());

        return dialog;
    }
}
