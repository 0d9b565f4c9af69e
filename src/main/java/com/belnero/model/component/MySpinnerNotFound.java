/*
 * A picker that shows its title or the chosen label in a TextView and keeps the chosen key or
 * value in input. The constructor leaves the layout disabled with the title shown. Items passed to
 * setItems become labels in finishLoading, which also makes the root layout open
 * DialogFragmentMySpinnerNotFound, handing this object over through a static setter. Picks are
 * sent to observers as a KeyValue.
 */
package com.belnero.model.component;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belnero.model.vehicle.KeyValue;
import com.belnero.util.component.DialogFragmentMySpinnerNotFound;

import java.util.ArrayList;
import java.util.Observable;

public class MySpinnerNotFound extends Observable {

    private FragmentActivity parent;
    private RelativeLayout layout;
    private ProgressBar progressBar;
    private TextView textView;
    private String title;
    private int indexView;
    private String input;
    private ArrayList<KeyValue> items;
    private ArrayList<String> items_toDisplay;

    /**
     * Each View argument is cast to its widget type, so it must match that type. Showing the title
     * here is what reset restores later.
     */
    public MySpinnerNotFound(FragmentActivity parent, int indexView, View view, View progressBar, View textView, String title) {
        this.parent = parent;
        layout = (RelativeLayout) view;
        this.progressBar = (ProgressBar) progressBar;
        this.textView = (TextView) textView;
        this.title = title;
        this.indexView = indexView;
        this.textView.setText(title);
        setEnabled(false);
    }

    private void setClickListener() {
        MySpinnerNotFound mySpinner = this;
        layout.setOnClickListener(l -> {
            DialogFragmentMySpinnerNotFound dialog = new DialogFragmentMySpinnerNotFound();
            DialogFragmentMySpinnerNotFound.setObject(mySpinner);
            dialog.show(parent.getSupportFragmentManager(), "mySpinner");
        });
    }

    /**
     * Reads items with no null fallback, so setItems must be given a list before finishLoading. As
     * in MySpinner, one empty-key entry is dropped after the loop so that positions in items and
     * labels line up.
     */
    private void setItemsToDisplay() {

        items_toDisplay = new ArrayList<>();
        KeyValue itemToRemove = null;
        for (KeyValue item : items) {
            if (item.getKey().equalsIgnoreCase("")) {
                itemToRemove = item;
            } else {
                items_toDisplay.add(item.getValue());
            }
        }
        if (itemToRemove != null) {
            items.remove(itemToRemove);
        }
    }


    public void finishLoading() {
        setItemsToDisplay();
        setClickListener();
        setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    public ArrayList<String> getItems_toDisplay() {
        return items_toDisplay;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public TextView getTextView() {
        return textView;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Clears the stored selection and puts the title back; the constructor reaches this through
     * setEnabled(false).
     */
    public void reset() {
        input = null;
        textView.setText(title);
    }

    /**
     * Stores the key as the selection, shows the value and turns off clicks on the layout that
     * carries the picker listener. View.setOnClickListener makes a view clickable again, so this
     * holds only if it runs after finishLoading.
     */
    public void setDefaultInput(String key, String value) {
        input = key;
        textView.setText(value);
        layout.setClickable(false);
    }

    public void setEnabled(boolean enabled) {
        layout.setEnabled(enabled);
        if (!enabled)
            reset();
    }

    /**
     * Index 0, 2, 4, 5, 70, 71, 72 or 73 stores and sends the item's key under the index, index 69
     * sends the item's pair as is, and any other index stores and sends the value. For example,
     * index 5 and item ("8", "Rome") store "8", send ("5", "8") and show "Rome".
     */
    public void setInput(int position) {
        KeyValue keyValue = null;

        if (indexView == 0 || indexView == 2 || indexView == 4 || indexView == 5 || indexView == 70 || indexView == 71 || indexView == 72 || indexView == 73) {
            input = items.get(position).getKey();
            keyValue = new KeyValue(String.valueOf(indexView), items.get(position).getKey());
        } else {
            if (indexView == 69) {
                input = items.get(position).getValue();
                keyValue = new KeyValue(items.get(position).getKey(), items.get(position).getValue());
            } else {
                input = items.get(position).getValue();
                keyValue = new KeyValue(String.valueOf(indexView), items.get(position).getValue());
            }
        }
        getTextView().setText(items.get(position).getValue());

        setChanged();
        notifyObservers(keyValue);
    }

    public void setItems(ArrayList<KeyValue> items) {
        this.items = items;
    }

    public void setTextViewTitle(String title) {
        textView.setText(title);
    }

    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the title text but, unlike reset, keeps the stored selection.
     */
    public void setTextViewTitle() {
        textView.setText(title);
    }

    /**
     * Same as the two-string form, taking the key and value from the pair's fields.
     */
    public void setDefaultInput(KeyValue keyValue) {
        input = keyValue.key;
        textView.setText(keyValue.value);
        layout.setClickable(false);
    }
}
