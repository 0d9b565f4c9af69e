/*
 * Drives a tap-to-pick selector built from a text field inside a TextInputLayout, a progress bar
 * and an optional clear icon, and reports each pick or clear to its java.util.Observable observers
 * as a KeyValue. The constructor leaves the layout disabled and the text field without a key
 * listener. Items passed to setItems become display labels only in finishLoading, which also
 * installs the click listeners and enables the layout. A tap hands this object to
 * DialogFragmentMySpinner through a static setter and shows the dialog.
 */
package com.belnero.model.component;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.util.component.DialogFragmentMySpinner;

import java.util.ArrayList;
import java.util.Observable;

public class MySpinner extends Observable {

    private FragmentActivity parent;
    private RelativeLayout layout;
    private ProgressBar progressBar;
    private EditText editText;
    private ImageView imageViewClear;
    private String title;
    private int indexView;
    private ArrayList<KeyValue> items;
    private ArrayList<String> items_toDisplay;
    private TextInputLayout textInputLayout;
    private boolean enableClearImage = true;

    /**
     * Each View argument is cast to its concrete widget type, so it must be of that type. The
     * clear icon is looked up by id under the root view and may be null. The title doubles as the
     * input hint.
     */
    public MySpinner(FragmentActivity parent, int indexView, View view, View progressBar, View textView, View textInputLayout, String title) {
        this.parent = parent;
        layout = (RelativeLayout) view;
        this.progressBar = (ProgressBar) progressBar;
        this.editText = (EditText) textView;
        imageViewClear = view.findViewById(R.id.imageViewClear);
        this.title = title;
        this.indexView = indexView;
        this.textInputLayout = (TextInputLayout) textInputLayout;
        this.textInputLayout.setHint(title);
        setEnabled(false);
    }

    /**
     * Both the input layout and the text field open the picker, and each tap creates a new dialog
     * after passing this spinner through the static setObject. The clear listener is attached only
     * when the icon exists, and calling this again replaces the earlier listeners.
     */
    private void setClickListener() {

        MySpinner mySpinner = this;
        textInputLayout.setOnClickListener(l -> {
            DialogFragmentMySpinner dialog = new DialogFragmentMySpinner();
            DialogFragmentMySpinner.setObject(mySpinner);
            dialog.show(parent.getSupportFragmentManager(), "mySpinner");
        });

        editText.setOnClickListener(l -> {
            DialogFragmentMySpinner dialog = new DialogFragmentMySpinner();
            DialogFragmentMySpinner.setObject(mySpinner);
            dialog.show(parent.getSupportFragmentManager(), "mySpinner");
        });
        if (imageViewClear != null) {
            imageViewClear.setOnClickListener(l -> {
                clearInput();
            });
        }
    }

    /**
     * Builds labels from item values, skipping entries with an empty key. The empty-key entry is
     * removed after the loop, not during it, because removing while iterating would throw
     * ConcurrentModificationException. With one such entry, positions then match: [("", "Any"),
     * ("3", "Van")] becomes items [("3", "Van")] and labels ["Van"]. A null list becomes empty.
     */
    private void setItemsToDisplay() {

        items_toDisplay = new ArrayList<>();
        if(items == null){
            items = new ArrayList<>();
        }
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

    /**
     * Empties the field, hides the clear icon and sends the view index as the key with an empty
     * value. It relies on imageViewClear being present, since that is used without a null check.
     */
    public void clearInput() {
        KeyValue keyValue;
        if (indexView == 0 || indexView == 2 || indexView == 4 || indexView == 70 || indexView == 71 || indexView == 72) {
            keyValue = new KeyValue(String.valueOf(indexView), "");
        } else {
            keyValue = new KeyValue(String.valueOf(indexView), "");
        }
        getEditText().setText("");
        imageViewClear.setVisibility(View.GONE);
        // setChanged must come first, because Observable only notifies observers while its changed
        // flag is set, and it clears the flag afterwards.
        setChanged();
        notifyObservers(keyValue);
    }

    public void finishLoading() {
        setItemsToDisplay();
        setClickListener();
        setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        editText.setVisibility(View.VISIBLE);
        textInputLayout.setVisibility(View.VISIBLE);
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getImageViewClear() {
        return imageViewClear;
    }

    public ArrayList<String> getItems_toDisplay() {
        return items_toDisplay;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Removing the key listener stops keyboard editing, so the text changes only through setText
     * calls made by this class.
     */
    public void reset() {
        editText.setKeyListener(null);
    }

    /**
     * Shows the value as fixed text and turns off clicks on the root layout. The key is not kept.
     */
    public void setDefaultInput(String key, String value) {
        editText.setText(value);
        layout.setClickable(false);
    }

    public void setEnableClearImage(boolean enableClearImage) {
        this.enableClearImage = enableClearImage;
    }

    /**
     * Disabling also runs reset and drops the key listener, and enabling does not restore one.
     */
    public void setEnabled(boolean enabled) {
        layout.setEnabled(enabled);
        if (!enabled)
            reset();
    }

    /**
     * Reads items at the given position, which must match the position in items_toDisplay. For
     * index 0, 2, 4, 70, 71 or 72, the index is sent as text with the item's key: index 2 and item
     * ("8", "Rome") send ("2", "8") and show "Rome". Index 7070 shows and sends getValuePlate. Any
     * other index except 69 sends the item's value.
     */
    public void setInput(int position) {
        KeyValue keyValue = null;

        if (indexView == 0 || indexView == 2 || indexView == 4 || indexView == 70 || indexView == 71 || indexView == 72) {
            keyValue = new KeyValue(String.valueOf(indexView), items.get(position).getKey());
            getEditText().setText(items.get(position).getValue());
            if (imageViewClear != null && enableClearImage) {
                imageViewClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (indexView == 7070) {
                keyValue = new KeyValue(String.valueOf(indexView), items.get(position).getValuePlate());
                getEditText().setText(items.get(position).getValuePlate());
                if (imageViewClear != null && enableClearImage) {
                    imageViewClear.setVisibility(View.VISIBLE);
                }
            } else {
                // Index 69 forwards the picked pair unchanged and always hides the clear icon. The
                // other branches show the icon only when the icon exists and enableClearImage is
                // true.
                if (indexView == 69) {
                    keyValue = new KeyValue(items.get(position).getKey(), items.get(position).getValue());
                    getEditText().setText(items.get(position).getValue());
                    if (imageViewClear != null) {
                        imageViewClear.setVisibility(View.GONE);
                    }
                } else {
                    keyValue = new KeyValue(String.valueOf(indexView), items.get(position).getValue());
                    getEditText().setText(items.get(position).getValue());
                    if (imageViewClear != null && enableClearImage) {
                        imageViewClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        setChanged();
        notifyObservers(keyValue);
    }

    public void setItems(ArrayList<KeyValue> items) {
        this.items = items;
    }

    public void setTextViewTitle(String title) {
        editText.setText(title);
    }

    public void setVisibleClearImage() {
        imageViewClear.setVisibility(View.VISIBLE);
    }

    /**
     * Only swaps visibility so the progress bar replaces the field; the enabled state is left
     * unchanged.
     */
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        editText.setVisibility(View.INVISIBLE);
        textInputLayout.setVisibility(View.INVISIBLE);
    }

    public void setDefaultInput(KeyValue keyValue) {
        editText.setText(keyValue.value);
        layout.setClickable(false);
    }
}
