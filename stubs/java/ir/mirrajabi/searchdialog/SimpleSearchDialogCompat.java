/*
 * Stand-in for the searchable list dialog library ir.mirrajabi.searchdialog (not served): a title,
 * a filter box with the hint, and the items' titles, narrowed to those that contain the typed text
 * (case aside). A tap tells the listener the item and its position in the narrowed list.
 */
package ir.mirrajabi.searchdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    private final List<T> shown = new ArrayList<>();

    /** The app passes no filter: the typed text is matched against each item's title. */
    public SimpleSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                    final ArrayList<T> items, final SearchResultListener<T> listener) {
        super(context);
        setTitle(title);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        EditText search = new EditText(context);
        search.setHint(searchHint);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(items, s.toString(), adapter);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSelected(SimpleSearchDialogCompat.this, shown.get(position), position);
            }
        });
        show(items, "", adapter);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);
        setContentView(layout);
    }

    private void show(List<T> items, String text, ArrayAdapter<String> adapter) {
        String wanted = text.toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (T item : items) {
            if (item.getTitle().toLowerCase(Locale.ROOT).contains(wanted)) {
                shown.add(item);
                adapter.add(item.getTitle());
            }
        }
    }
}
