/*
 * Stand-in for the searchable list dialog library ir.mirrajabi.searchdialog (not served): the
 * dialog type handed to SearchResultListener.
 */
package ir.mirrajabi.searchdialog.core;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseSearchDialogCompat<T extends Searchable> extends Dialog {

    protected BaseSearchDialogCompat(Context context) {
        super(context);
    }
}
