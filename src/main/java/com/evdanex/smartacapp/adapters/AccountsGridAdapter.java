/*
 * Backs a grid of accounts. Each cell shows the account's icon, resolved from its stored name
 * through AccountsActivity.iconRes, and the account's name. Every getView call inflates a new
 * cell, and positions serve as item ids.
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
import com.evdanex.smartacapp.models.AccountsModel;

import java.util.List;

public class AccountsGridAdapter extends BaseAdapter {

    List<AccountsModel> accountsModelList;
    Context context;

    public AccountsGridAdapter(List<AccountsModel> accountsModelList, Context context) {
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
        // The id is the position, not the account's own id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The passed convertView is ignored, so each cell is built from the layout again.
        convertView = LayoutInflater.from(context).inflate(R.layout.accounts_grid_items, parent, false);

        ImageView imageView = convertView.findViewById(R.id.ac_grid_icon);
        TextView textView = convertView.findViewById(R.id.ac_grid_name);

        String icon = accountsModelList.get(position).getIcon();
        Drawable drawable = null;
        // Below API 21 the drawable stays null and the cell shows no icon.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            drawable = context.getDrawable(AccountsActivity.iconRes(context, icon));

        }
        imageView.setImageDrawable(drawable);
        textView.setText(accountsModelList.get(position).getAccName());
        return convertView;
    }
}
