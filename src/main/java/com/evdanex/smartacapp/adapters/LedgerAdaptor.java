/*
 * Binds a list of CashbookModel entries to rows inflated from the ledger_items layout for a
 * RecyclerView. onCreateViewHolder inflates a row, and MyViewHolder looks up its views once and
 * attaches a thousands-separator watcher to the amount field. onBindViewHolder then fills the
 * views for a position, so every amount it sets is reformatted by that watcher. The row's icon,
 * its colour and the +/- sign follow the entry's type string. The list is held by reference, so
 * getItemCount reflects whatever it contains at each call.
 */
package com.evdanex.smartacapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.helpers.NumberTextWatcherForThousands;
import com.evdanex.smartacapp.models.CashbookModel;

import java.util.ArrayList;

public class LedgerAdaptor extends RecyclerView.Adapter<LedgerAdaptor.MyViewHolder> {

    /**
     * Used only to resolve colour resources while binding.
     */
    Context context;
    ArrayList<CashbookModel> cashbookModelArrayList;

    public LedgerAdaptor(ArrayList<CashbookModel> cashbookModelArrayList, Context context) {
        this.cashbookModelArrayList = cashbookModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ledger_items,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvAmount.setText(cashbookModelArrayList.get(position).getAmount());
        // The stored date is rewritten through HomeActivity's parser before it is shown.
        String overrideDate = HomeActivity.parseDatetoddMMyyyy(cashbookModelArrayList.get(position).getDate());
        holder.tvDate.setText(overrideDate);

        holder.tvDesc.setText(cashbookModelArrayList.get(position).getDescription());

        String type = cashbookModelArrayList.get(position).getType();

        // Only the exact, case-sensitive strings "PAY" and "REC" change the icon and sign.
        if (type.equals("PAY")) {
            holder.imageView.setImageResource(R.drawable.down);
            holder.imageView.setBackgroundColor(this.context.getResources().getColor(R.color.colorRed));
            holder.tvplusminus.setText("-");
            holder.tvplusminus.setTextColor(this.context.getResources().getColor(R.color.colorRed));
        } else if (type.equals("REC")){
            holder.imageView.setImageResource(R.drawable.up);
            holder.imageView.setBackgroundColor(this.context.getResources().getColor(R.color.colorBlue));
            holder.tvplusminus.setText("+");
            holder.tvplusminus.setTextColor(this.context.getResources().getColor(R.color.colorBlue));
        }
    }

    @Override
    public int getItemCount() {
        return cashbookModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvAmount, tvDate ,tvDesc,tvplusminus;
        ImageView imageView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.cashbook_icon);
            tvplusminus = itemView.findViewById(R.id.plusminus);
            tvAmount = itemView.findViewById(R.id.tv_cb_amount);

            tvDesc = itemView.findViewById(R.id.tv_cb_desc);
            tvDate = itemView.findViewById(R.id.tv_cb_date);

            // Attached once per holder, so each later setText in onBindViewHolder passes through
            // the watcher, e.g. "1500000" is shown as "1,500,000".
            tvAmount.addTextChangedListener(new NumberTextWatcherForThousands(tvAmount));

        }
    }
}
