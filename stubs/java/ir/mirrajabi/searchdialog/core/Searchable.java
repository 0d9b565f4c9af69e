// Stand-in for the searchable-dialog library (ir.mirrajabi:search-dialog), which no registry here
// serves. Own code, written from what the app calls.
package ir.mirrajabi.searchdialog.core;

/**
 * An item that the search dialog lists and filters by its title.
 */
public interface Searchable {

    String getTitle();
}
