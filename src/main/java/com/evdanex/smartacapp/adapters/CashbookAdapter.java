/*
 * RecyclerView adapter for the cash book, a single list that mixes payments and receipts. Each
 * entry's type string chooses the arrow icon, the colour and the sign. The view holder looks up
 * its views once and attaches the thousands watcher to the amount field. Every bind then sets the
 * account name, fetched through DatabaseHelper, together with the amount, the reformatted date and
 * the description.
 */
package com.evdanex.smartacapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.helpers.DatabaseHelper;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
import com.evdanex.smartacapp.models.CashbookModel;

import java.util.ArrayList;

/**
 * Binds CashbookModel entries to recycled cashbook_items_back rows.
 */
public class CashbookAdapter extends RecyclerView.Adapter<CashbookAdapter.MyViewHolder> {

    Context context;
    ArrayList<CashbookModel> cashbookModelArrayList;

    DatabaseHelper databaseHelper;

    public CashbookAdapter(ArrayList<CashbookModel> cashbookModelArrayList, Context context) {
        this.cashbookModelArrayList = cashbookModelArrayList;
        this.context = context;
    }

    @Override
    public CashbookAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashbook_items_back, parent, false);
        return new MyViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A new DatabaseHelper is created on every bind; it is used only to resolve the account
        // name.
        databaseHelper = new DatabaseHelper(context);

        String accName = databaseHelper.getAccountName(cashbookModelArrayList.get(position).getAcId());
        holder.tvAcc.setText(accName);

        // The watcher was attached when the holder was built, so this text passes through it on
        // every bind.
        holder.tvAmount.setText(cashbookModelArrayList.get(position).getAmount());

        String date_e = cashbookModelArrayList.get(position).getDate();

        String d1 = HomeActivity.parseDatetoddMMyyyy(date_e);
        holder.tvDate.setText(d1);

        holder.tvDesc.setText(cashbookModelArrayList.get(position).getDescription());

        // The type must be non-null. A value other than "PAY" or "REC" leaves the icon, colour and
        // sign from the row's previous bind, because holders are reused.
        String type = cashbookModelArrayList.get(position).getType();
        // For "PAY": a down arrow, red colour and "-"; for "REC": an up arrow, blue colour and
        // "+".
        if(type.equals("PAY")){
            holder.imageView.setImageResource(R.drawable.down);
            holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
            holder.tvplusminus.setText("-");
            holder.tvplusminus.setTextColor(context.getResources().getColor(R.color.colorRed));
        }else if(type.equals("REC")){
            holder.imageView.setImageResource(R.drawable.up);
            holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.colorBlue));
            holder.tvplusminus.setText("+");
            holder.tvplusminus.setTextColor(context.getResources().getColor(R.color.colorBlue));

        }
    }

    @Override
    public int getItemCount() {
        return cashbookModelArrayList.size();
    }

    /**
     * Caches the row's views so that binding does no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView tvAcc;
        TextView tvDate;
        TextView tvDesc;
        TextView tvAmount;
        TextView tvplusminus;
        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.cashbook_icon);
            tvplusminus = itemView.findViewById(R.id.plusminus);
            tvAmount = itemView.findViewById(R.id.tv_cb_amount);
            tvAcc = itemView.findViewById(R.id.tv_cb_acc);
            tvDesc = itemView.findViewById(R.id.tv_cb_desc);
            tvDate = itemView.findViewById(R.id.tv_cb_date);
            // Attached once per holder, so the amount field never gets a second watcher when the
            // holder is rebound.
            tvAmount.addTextChangedListener(new NumberTextWatcherForThousands(tvAmount));

        }
    }
}
