/*
 * Backs the list of all payments. Each row shows the account name looked up by account id, the
 * date reformatted through HomeActivity.parseDatetoddMMyyyy, the amount with thousands formatting,
 * and the description. A fresh row is inflated on every call.
 */
package com.evdanex.smartacapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
import com.evdanex.smartacapp.models.AllPaymentsModel;

import java.util.List;

public class AllPaymentsAdapter extends BaseAdapter {

    List<AllPaymentsModel> allPaymentsModelList;
    Context context;
    DatabaseHelper databaseHelper;

    public AllPaymentsAdapter(List<AllPaymentsModel> allPaymentsModelList, Context context) {
        this.allPaymentsModelList = allPaymentsModelList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return allPaymentsModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return allPaymentsModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(context).inflate(R.layout.all_payments_items, parent, false);

        TextView tv_acc_name = convertView.findViewById(R.id.tv_account_name_all);
        TextView tv_date = convertView.findViewById(R.id.tvdate_all);
        TextView tv_amount = convertView.findViewById(R.id.tv_amount_all);
        TextView tv_desc = convertView.findViewById(R.id.tv_desc_all);


        // A new DatabaseHelper is built for each row and used only for the account-name lookup.
        databaseHelper =  new DatabaseHelper(context);
        String date_e = allPaymentsModelList.get(position).getDate();
        String d1 = HomeActivity.parseDatetoddMMyyyy(date_e);

        // Each row costs one database query to turn getAcId into a display name.
        tv_acc_name.setText(databaseHelper.getAccountName(allPaymentsModelList.get(position).getAcId()));
        tv_date.setText(d1);
        // The amount is formatted before the watcher is attached, so the watcher reacts only to
        // later edits of this field.
        tv_amount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(allPaymentsModelList.get(position).getAmount()));
        tv_amount.addTextChangedListener(new NumberTextWatcherForThousands(tv_amount));
        tv_desc.setText(allPaymentsModelList.get(position).getDescription());

        return convertView;
    }
}
