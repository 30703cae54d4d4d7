/*
 * Stand-in for the searchable list dialog library ir.mirrajabi.searchdialog (not served): told
 * which item the user tapped.
 */
package ir.mirrajabi.searchdialog.core;

public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
