/*
 * Spinner adapter for accounts on the ledger screen. It works like CustomSpinnerAdapter but
 * inflates spinner_item_ledger, and it reads the name into the same text_spinner_cat id. Each call
 * creates a new view.
 */
package com.evdanex.smartacapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.models.AccountsModel;

import java.util.List;

public class CustomSpinnerAdapterForLedger extends BaseAdapter {

    Context context;
    List<AccountsModel> accountsModelList;

    public CustomSpinnerAdapterForLedger(List<AccountsModel> accountsModelList, Context context) {
        this.accountsModelList = accountsModelList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return accountsModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountsModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position; the selected account itself comes back through getItem.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // spinner_item_ledger must contain a TextView with id text_spinner_cat; the next line
        // relies on it.
        view = View.inflate(context, R.layout.spinner_item_ledger, null);
        TextView textView = view.findViewById(R.id.text_spinner_cat);
        textView.setText( accountsModelList.get(i).getAccName() );

        return view;
    }
}
