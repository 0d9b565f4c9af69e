// Stand-in for the searchable-dialog library (ir.mirrajabi:search-dialog), which no registry here
// serves. Own code, written from what the app calls.
package ir.mirrajabi.searchdialog;

import android.content.Context;
import android.widget.Filter;

import java.util.ArrayList;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * The search dialog with a title and a hint in its search field.
 */
public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    /**
     * The app passes null for filter: items are matched on their titles. This stand-in has no
     * other filtering, so a filter given here is not used.
     */
    public SimpleSearchDialogCompat(Context context, String title, String searchHint, Filter filter, ArrayList<T> items, SearchResultListener<T> listener) {
        super(context, title, searchHint, items, listener);
    }
}
