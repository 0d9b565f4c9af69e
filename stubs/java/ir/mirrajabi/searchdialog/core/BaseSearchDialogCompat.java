// Stand-in for the searchable-dialog library (ir.mirrajabi:search-dialog), which no registry here
// serves. Own code, written from what the app calls.
package ir.mirrajabi.searchdialog.core;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A dialog with a search field over a list of items: typing keeps the items whose title contains
 * the text (ignoring case); tapping an item hands it to the listener, which decides whether to
 * dismiss. The views are made in code, so the dialog needs no resources of its own.
 */
public class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {

    public interface SearchResultListener<T extends Searchable> {
        /**
         * position is the item's index in the list given to the dialog, whatever the filter shows.
         */
        void onSelected(BaseSearchDialogCompat<T> dialog, T item, int position);
    }

    private final String title;
    private final String searchHint;
    private final ArrayList<T> items;
    private final ArrayList<T> shownItems = new ArrayList<>();
    private final SearchResultListener<T> listener;
    private ArrayAdapter<String> adapter;

    public BaseSearchDialogCompat(Context context, String title, String searchHint, ArrayList<T> items, SearchResultListener<T> listener) {
        super(context);
        this.title = title;
        this.searchHint = searchHint;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);

        EditText searchBox = new EditText(getContext());
        searchBox.setSingleLine(true);
        searchBox.setHint(searchHint);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            T item = shownItems.get(position);
            listener.onSelected(this, item, items.indexOf(item));
        });

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(searchBox, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        filter("");
    }

    private void filter(String query) {
        String needle = query.trim().toLowerCase(Locale.getDefault());
        shownItems.clear();
        adapter.clear();
        for (T item : items) {
            String itemTitle = item.getTitle() == null ? "" : item.getTitle();
            if (itemTitle.toLowerCase(Locale.getDefault()).contains(needle)) {
                shownItems.add(item);
                adapter.add(itemTitle);
            }
        }
    }
}
