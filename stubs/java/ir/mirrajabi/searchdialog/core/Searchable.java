/*
 * Stand-in for the searchable list dialog library ir.mirrajabi.searchdialog (not served): an item
 * the dialog lists and filters by its title.
 */
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
    String getTitle();
}
