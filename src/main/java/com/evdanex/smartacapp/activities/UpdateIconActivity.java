/*
 * Changes an account's icon and saves the edited name together with it when the Update button is
 * pressed. Grid taps only record and highlight a selection. The button turns that selection into
 * an icon name and calls DatabaseHelper.updateAccount(aId, icon, updatedName, oldName), with the
 * values taken from the launching Intent's extras. If no cell was tapped, the "icon" extra is
 * written back unchanged.
 */
package com.evdanex.smartacapp.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.adapters.NewAccountGAdapter;
import com.evdanex.smartacapp.helpers.DatabaseHelper;

public class UpdateIconActivity extends AppCompatActivity {

    /**
     * -1 means "nothing tapped yet". Any other value comes from a grid position over icons, so it
     * is always a valid index into that array.
     */
    private int accountIconIndex = -1;
    Button btnUpdate;
    DatabaseHelper databaseHelper;
    private String accountIconName;
    String accountName;
    String oldName;
    private int aId;
    /**
     * The order must match the grid adapter's positions, the same as in SelectIconForAccount.
     */
    int[] icons = {
            R.drawable.personalbusaccount,
            R.drawable.accountant,
            R.drawable.money_bag,
            R.drawable.bank_account,
            R.drawable.multipleaccount,
            R.drawable.cart,
            R.drawable.calculator,
            R.drawable.profits,
            R.drawable.consultant,
            R.drawable.trending,
            R.drawable.choice,
            R.drawable.businesswoman,
            R.drawable.books,
            R.drawable.school_bus,
            R.drawable.cartred,
            R.drawable.student,
            R.drawable.alert,
            R.drawable.lightbulb,
            R.drawable.house,
            R.drawable.man,
            R.drawable.car,
            R.drawable.login
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_icon);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Update Icon");

        btnUpdate = findViewById(R.id.btn_update_icon);
        databaseHelper = new DatabaseHelper(this);

        // Requires the "updatedName", "oldName", "aId" and "icon" extras. getInt returns 0 when
        // "aId" is absent.
        Bundle b=getIntent().getExtras();
        accountIconName = b.getString("icon");
        accountName = b.getString("updatedName");
        oldName = b.getString("oldName");
        // oldName and aId travel with the new name into updateAccount, which receives both the
        // previous and the updated name.
        aId = b.getInt("aId");

        final GridView gv = findViewById(R.id.up_accicon_grid_view);
        gv.setAdapter(new NewAccountGAdapter(this, icons));

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping several cells simply overwrites this; only the last tap before Update
                // counts.
                accountIconIndex = position;
                // Only the attached children are repainted; child i shows adapter position
                // getFirstVisiblePosition() + i.
                for (int i = 0; i < gv.getChildCount(); i++) {
                    if (position == gv.getFirstVisiblePosition() + i) {
                        gv.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.colorLightGrey));
                    }else{
                        gv.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // icon index to icon name; with no icon tapped the account keeps its own
                if (accountIconIndex >= 0) {
                    accountIconName = AccountsActivity.iconName(UpdateIconActivity.this, icons[accountIconIndex]);
                }
                // With index -1, accountIconName still holds the "icon" extra read in onCreate.
                boolean result = databaseHelper.updateAccount(aId, accountIconName, accountName, oldName);


                if(result){
                    Toast.makeText(UpdateIconActivity.this, "Account Updated !", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(UpdateIconActivity.this, AccountsActivity.class);
                    startActivity(intent);
                    // finish keeps this screen off the back stack once the update succeeds.
                    finish();
                }else{
                    Toast.makeText(UpdateIconActivity.this, "Account not Updated ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
