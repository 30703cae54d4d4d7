/*
 * Spinner adapter for accounts. Each getView call inflates spinner_item and shows only the account
 * name. Since getDropDownView is not overridden, BaseAdapter uses the same view for the drop-down
 * list.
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

public class CustomSpinnerAdapter extends BaseAdapter {

    Context context;
    List<AccountsModel> accountsModelList;

    public CustomSpinnerAdapter(List<AccountsModel> accountsModelList, Context context) {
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
        // The id is the position; callers read the account itself through getItem.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflated with no parent and never reused, so each call builds a new view.
        view = View.inflate(context, R.layout.spinner_item, null);
        TextView textView = view.findViewById(R.id.text_spinner_cat);
        textView.setText( accountsModelList.get(i).getAccName() );

        return view;
    }
}
