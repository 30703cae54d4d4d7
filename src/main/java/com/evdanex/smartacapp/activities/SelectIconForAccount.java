/*
 * Lets the user pick an icon from a grid, and the tap itself stores a new account under the name
 * passed in the launching Intent; there is no separate confirm button. onCreate reads the
 * "accountName" extra and fills the GridView with the icons array through NewAccountGAdapter. The
 * click listener does everything else. It highlights the tapped cell, turns the tapped drawable id
 * into a name with AccountsActivity.iconName, and calls DatabaseHelper.addAccount with the
 * signed-in Google email and the "lastaccountid" value from the "sync" preferences. On success it
 * opens AccountsActivity and finishes; on failure it stays open, so another tap tries again.
 */
package com.evdanex.smartacapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.evdanex.smartacapp.R;
import com.evdanex.smartacapp.adapters.NewAccountGAdapter;
import com.evdanex.smartacapp.helpers.DatabaseHelper;

public class SelectIconForAccount extends AppCompatActivity {

    String accountName;
    private String accountIconName;
    DatabaseHelper databaseHelper;
    private int accountIconIndex;
    GoogleSignInClient mGoogleSignInClient;

    /**
     * A grid position indexes this array directly, so the order of entries decides which drawable
     * each cell stands for. UpdateIconActivity holds an identical list.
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
        setContentView(R.layout.activity_select_icon_for_account);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select an Icon");

        databaseHelper = new DatabaseHelper(this);
        // Needs a launching Intent that carries extras; if "accountName" is absent, the account
        // name is null.
        accountName = getIntent().getExtras().getString("accountName");

        final GridView gv = findViewById(R.id.accicon_grid_view);
        gv.setAdapter(new NewAccountGAdapter(this, icons));

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                accountIconIndex = position;
                // Only views currently attached to the grid are visited; child i shows adapter
                // position getFirstVisiblePosition() + i.
                for (int i = 0; i < gv.getChildCount(); i++) {
                    if (position == gv.getFirstVisiblePosition() + i) {
                        gv.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.colorLightGrey));
                    }else{
                        gv.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                // The email read below needs a prior Google sign-in, because
                // getLastSignedInAccount returns null when no account is signed in.
                GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(SelectIconForAccount.this);
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();

                mGoogleSignInClient = GoogleSignIn.getClient(SelectIconForAccount.this, gso);

                String userEmail = googleSignInAccount.getEmail();

                // icon index to icon name
                accountIconName = AccountsActivity.iconName(SelectIconForAccount.this, icons[accountIconIndex]);


                SharedPreferences sharedPreferences = getSharedPreferences("sync", Context.MODE_PRIVATE);
                // Falls back to "1" when nothing has been stored under "lastaccountid" yet.
                String acc_id = sharedPreferences.getString("lastaccountid","1");
                // A new account starts with the balance text "0 Rs"; the boolean result decides
                // which of the two toasts is shown.
                boolean result = databaseHelper.addAccount(accountIconName,accountName,"0 Rs",userEmail, acc_id);

                if(result){
                    Toast.makeText(SelectIconForAccount.this, "Account Created !", Toast.LENGTH_SHORT).show();
                    // Starting AccountsActivity and then calling finish takes the picker off the
                    // back stack, so Back does not return to it.
                    Intent intent = new Intent(SelectIconForAccount.this, AccountsActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(SelectIconForAccount.this, "Account not Created ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
