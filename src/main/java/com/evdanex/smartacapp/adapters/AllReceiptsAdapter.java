/*
 * Backs the list of all receipts in the same way as the payments list. Each row shows the account
 * name fetched from DatabaseHelper by account id, the date converted with
 * HomeActivity.parseDatetoddMMyyyy, the amount in thousands format, and the description. Each
 * getView call inflates a new row.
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
import com.evdanex.smartacapp.models.AllReceiptsModel;

import java.util.List;

public class AllReceiptsAdapter extends BaseAdapter {

    List<AllReceiptsModel> allReceiptsModelList;
    Context context;
    DatabaseHelper databaseHelper;

    public AllReceiptsAdapter(List<AllReceiptsModel> allReceiptsModelList, Context context) {
        this.allReceiptsModelList = allReceiptsModelList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return allReceiptsModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return allReceiptsModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(context).inflate(R.layout.all_receipt_items, parent, false);

        TextView tv_acc_name = convertView.findViewById(R.id.tv_account_name_all_r);
        TextView tv_date = convertView.findViewById(R.id.tvdate_all_r);
        TextView tv_amount = convertView.findViewById(R.id.tv_amount_all_r);
        TextView tv_desc = convertView.findViewById(R.id.tv_desc_all_r);


        // A new DatabaseHelper per row serves only the account-name query below.
        databaseHelper =  new DatabaseHelper(context);
        String date_e = allReceiptsModelList.get(position).getDate();

        String d1 = HomeActivity.parseDatetoddMMyyyy(date_e);
        // Each row costs one database lookup to turn the account id into a name.
        tv_acc_name.setText(databaseHelper.getAccountName(allReceiptsModelList.get(position).getAcId()));
        tv_date.setText(d1);
        // The amount is formatted before the watcher is added, so the watcher handles only later
        // changes to the text.
        tv_amount.setText(NumberTextWatcherForThousands.getDecimalFormattedString(allReceiptsModelList.get(position).getAmount()));
        tv_amount.addTextChangedListener(new NumberTextWatcherForThousands(tv_amount));
        tv_desc.setText(allReceiptsModelList.get(position).getDescription());

        return convertView;

    }
}
