/*
 * Backs a list of accounts. Each getView call inflates a fresh row and fills in the account's
 * icon, its name and a balance computed from DatabaseHelper sums. The icon is stored as a name and
 * turned back into a drawable resource through AccountsActivity.iconRes. Positions double as item
 * ids.
 */
package com.evdanex.smartacapp.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.activities.AccountsActivity;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
import com.evdanex.smartacapp.models.AccountsModel;

import java.util.List;

public class AccountsAdapter extends BaseAdapter {

    List<AccountsModel> accountsModelList;
    Context context;
    DatabaseHelper databaseHelper;

    public AccountsAdapter(List<AccountsModel> accountsModelList, Context context) {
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
        // The id is the list position, not the account id from getAccId.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; a new row is inflated on every call.
        convertView = LayoutInflater.from(context).inflate(R.layout.accounts_list_items, parent, false);
        ImageView imageView = convertView.findViewById(R.id.acc_icon);
        TextView textViewName = convertView.findViewById(R.id.tv_accName);
        TextView textViewBlnc = convertView.findViewById(R.id.tv_accBlnc);
        // The watcher is attached before the balance is set, so it sees the text set further down.
        textViewBlnc.addTextChangedListener(new NumberTextWatcherForThousands(textViewBlnc));
        double paymentAmount, receiptsAmount, accBalance;
        // A new DatabaseHelper is created for each row that is drawn.
        databaseHelper = new DatabaseHelper(context);
        String icon = accountsModelList.get(position).getIcon();
        Drawable drawable = null;
        // Context.getDrawable(int) exists only from API 21; on older devices the image is cleared
        // to null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            drawable = context.getDrawable(AccountsActivity.iconRes(context, icon));

        }
        imageView.setImageDrawable(drawable);
        textViewName.setText(accountsModelList.get(position).getAccName());
        int a_id = accountsModelList.get(position).getAccId();
        paymentAmount = databaseHelper.getSumOfPaymentswithID(a_id);
        receiptsAmount = databaseHelper.getSumOfReceiptswithID(a_id);
        // For example, receipts of 500 and payments of 200 give 300.0, which String.valueOf
        // renders as "300.0".
        accBalance = receiptsAmount - paymentAmount;

        textViewBlnc.setText(String.valueOf(accBalance));
        return convertView;
    }
}
