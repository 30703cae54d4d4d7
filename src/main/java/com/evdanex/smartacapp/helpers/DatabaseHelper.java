/*
 * Stores accounts, payments, receipts, a sync log and a queue of outbound SQL text in a local
 * SQLite database, and mirrors single-row account, payment and receipt changes to a remote
 * service. Those add, update and delete methods write the local table and build a matching
 * backtick-quoted statement for the server's own tables. When mobile or Wi-Fi reports CONNECTED,
 * sendQueryToServer POSTs that statement through Volley; otherwise queryAddInQueryTable stores it
 * in update_data. A POST that errors is queued the same way, and sendQueuedQueries later replays
 * the queue. Readers build model objects from cursor columns by position, so they depend on the
 * column order set in onCreate, and the remote statements take the user's email from the static
 * HomeActivity.userEmail.
 */
package com.evdanex.smartacapp.helpers;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.models.AccountsModel;
import com.evdanex.smartacapp.models.AllPaymentsModel;
import com.evdanex.smartacapp.models.AllReceiptsModel;
import com.evdanex.smartacapp.models.AllSyncDataModel;
import com.evdanex.smartacapp.models.CashbookModel;
import com.evdanex.smartacapp.models.UpdateTablesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLiteOpenHelper keeps one open database object per helper and returns that same object from
 * every getWritableDatabase or getReadableDatabase call. The methods below that call close() shut
 * this shared object, and the next getter call reopens it. So no cursor from the same helper
 * should still be open when one of those methods runs.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "softixsmart";// Database Name
    private static final String TABLE_NAME = "accounts";   // Table Name
    private static final String TABLE5_NAME = "update_data";   // Table Name
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and onUpgrade
     * drops all five tables together with their rows.
     */
    private static final int DB_VERSION = 1;    //Database Version

    /**
     * Column positions in accounts are acc_id 0, acc_icon 1, acc_name 2, acc_blnc 3 and user_email
     * 4. getAccountsInfo reads positions 1 to 4 and the name-only readers read position 2, so
     * adding or reordering columns in onCreate shifts what they return.
     */
    private static final String TABLE_COL1 = "acc_id";     //Table Column1
    private static final String TABLE_COL2 = "acc_icon";    //Table Column2
    private static final String TABLE_COL3 = "acc_name";    //Table Column3
    private static final String TABLE_COL4 = "acc_blnc";    //Table Column4
    private static final String TABLE_COL5 = "user_email";    //Table Column5


    /**
     * update_data is the outbound queue. id only orders the rows, and querystring holds a complete
     * statement for the server, which is matched by exact text when it is removed.
     */
    private static final String TABLE5_COL1 = "id";     //Table Column1
    private static final String TABLE5_COL2 = "querystring";    //Table Column2



    //payments
    private static final String TABLE2_NAME = "payments";//Table Name
    /**
     * Payment column positions are pay_id 0, ac_id 1, amount 2, description 3, date 4, ptype 5 and
     * EntryDate 6. The payment readers pass positions 1, 2, 3, 4 and 6 to AllPaymentsModel,
     * skipping ptype.
     */
    private static final String TABLE2_COL1 = "pay_id";//Table Column1
    private static final String TABLE2_COL2 = "ac_id";//Table Column2
    private static final String TABLE2_COL3 = "amount";//Table Column3
    private static final String TABLE2_COL4 = "description";  //Table Column4
    private static final String TABLE2_COL5 = "date";
    private static final String TABLE2_COL6 = "ptype";
    /**
     * This class never sets EntryDate for payments or receipts, so SQLite fills it at insert time
     * with the CURRENT_TIMESTAMP default, which is UTC text.
     */
    private static final String TABLE2_COL7 = "EntryDate";




    //receipts
    private static final String TABLE3_NAME = "receipts";
    /**
     * Receipt columns use the same positions as payments, rec_id 0 through EntryDate 6, and the
     * receipt readers likewise skip rtype at position 5.
     */
    private static final String TABLE3_COL1 = "rec_id";//Table Column1
    /**
     * This column is spelled acc_id like the accounts key, whereas payments use ac_id.
     * Hand-written filters must use the spelling of the table they query.
     */
    private static final String TABLE3_COL2 = "acc_id";//Table Column2
    private static final String TABLE3_COL3 = "rec_amount";//Table Column3
    private static final String TABLE3_COL4 = "rec_description";  //Table Column4
    private static final String TABLE3_COL5 = "rec_date";
    private static final String TABLE3_COL6 = "rtype";
    private static final String TABLE3_COL7 = "EntryDate";


    //sync
    private static final String TABLE4_NAME = "sync";
    /**
     * getSync reads the sync columns after id back as strings, at positions 1 to 7 in declaration
     * order.
     */
    private static final String TABLE4_COL1 = "id";//Table Column1
    private static final String TABLE4_COL2 = "updated_acc_id";
    private static final String TABLE4_COL3 = "updated_email";
    private static final String TABLE4_COL4 = "updated_amount";
    private static final String TABLE4_COL5 = "updated_description";  //Table Column5
    private static final String TABLE4_COL6 = "updated_date";
    private static final String TABLE4_COL7 = "updated_type";
    private static final String TABLE4_COL8 = "updated_action";
    /**
     * Supplies the system services, the SharedPreferences, the Toast shown on a creation error and
     * the Volley request queue. It is kept for the helper's lifetime.
     */
    private Context context;




    /**
     * sendQueryToServer appends the endpoint name directly to this prefix, so the prefix must end
     * with a slash.
     */
    String baseUrl = "http://api.example/smrtaccapi/index.php/Services/";

    /**
     * Nothing is opened here. The first getWritableDatabase or getReadableDatabase call creates or
     * opens the file, and runs onCreate if the file does not exist yet.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Runs once, when the database file is first created. All five tables use INTEGER PRIMARY KEY
     * AUTOINCREMENT ids, so ids of deleted rows are not handed out again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + TABLE_COL1 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TABLE_COL2 + " TEXT, " + TABLE_COL3 + " VARCHAR(300), " + TABLE_COL4 + " VARCHAR(500), " + TABLE_COL5 + " VARCHAR(50))");
            // The date columns are declared DATE, but SQLite keeps whatever text is inserted. The
            // range filters compare that text, so dates must be stored in the YYYY-MM-DD form that
            // DATE() returns for BETWEEN to match them.
            db.execSQL("CREATE TABLE " + TABLE2_NAME + " (" + TABLE2_COL1 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TABLE2_COL2 + " INTEGER, " + TABLE2_COL3 + " VARCHAR(300), " + TABLE2_COL4 + " VARCHAR(500), " + TABLE2_COL5 + "  DATE, " + TABLE2_COL6 + " VARCHAR(100)," + TABLE2_COL7 + "   DATETIME DEFAULT CURRENT_TIMESTAMP )");
            db.execSQL("CREATE TABLE " + TABLE3_NAME + " (" + TABLE3_COL1 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TABLE3_COL2 + " INTEGER, " + TABLE3_COL3 + " VARCHAR(300), " + TABLE3_COL4 + " VARCHAR(500), " + TABLE3_COL5 + "  DATE, " + TABLE3_COL6 + " VARCHAR(100)," + TABLE3_COL7 + "    DATETIME DEFAULT CURRENT_TIMESTAMP )");
            db.execSQL("CREATE TABLE " + TABLE4_NAME + " (" + TABLE4_COL1 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TABLE4_COL2 + " INTEGER, " + TABLE4_COL3 + " VARCHAR(300), " + TABLE4_COL4 + " VARCHAR(500), " + TABLE4_COL5 + "  VARCHAR(500), " + TABLE4_COL6 + " VARCHAR(100), " + TABLE4_COL7  + " VARCHAR(100), " + TABLE4_COL8 + " VARCHAR(100)    )");
            db.execSQL("CREATE TABLE " + TABLE5_NAME + " (" + TABLE5_COL1 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TABLE5_COL2 + " VARCHAR(500))");
        } catch (SQLException e) {
            // The SQLException is only shown as a Toast. Any CREATE after the failing one is
            // skipped, and the helper carries on with whichever tables were made.
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE2_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE3_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE4_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE5_NAME);
    }

    /**
     * Inserts an account, mirrors it to the server with the new local id, then stores
     * existingAccountId plus one under lastaccountid in the sync preferences. existingAccountId
     * must parse as an int: "7" stores "8", while null or non-numeric text throws
     * NumberFormatException after the row has already been inserted and sent or queued. Returns
     * false only when the local insert fails; in that case nothing is sent and the preference is
     * left unchanged.
     */
    public boolean addAccount(String icon, String name, String blnc, String email,String existingAccountId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_COL2, icon);
        contentValues.put(TABLE_COL3, name);
        contentValues.put(TABLE_COL4, blnc);
        // The local row keeps the email argument, while the remote statements use
        // HomeActivity.userEmail instead.
        contentValues.put(TABLE_COL5, email);



        long result = sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        // insert returns the new row id, or -1 on failure. AUTOINCREMENT ids start at 1, so a
        // result above 0 means the row exists.
        if (result > 0) {
            // Read right after the insert, MAX(acc_id) is the new row's id, as long as no other
            // account is inserted between the two calls, because AUTOINCREMENT gives a larger id
            // than any used before. This id fills the remote Account_id column.
            String inserted_id = getMaxAccountId();
            //check internet connectivity


            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
            // Counts as online only when the mobile or Wi-Fi NetworkInfo is non-null and
            // CONNECTED; other transports, or a missing entry, take the queue branch. The test
            // looks at link state, not at whether the server answers, so a send that then fails is
            // queued by the error listener instead.
            if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {



                // icon, blnc and the email go between quotes exactly as given. The name goes
                // through sqlEscapeString, which adds the surrounding quotes itself and doubles
                // any inner quote, so Shop's Till becomes 'Shop''s Till'.
                sendQueryToServer("INSERT INTO `erplive_smartaccountant`.`accounts` (`Account_Icon`, `Account_Name`, `Account_balance`, `Account_email`, `Account_id`) VALUES ('" + icon + "', " + DatabaseUtils.sqlEscapeString(name) + ", '" + blnc + "', '" + HomeActivity.userEmail + "' , '" +inserted_id + "' )");
            } else {
                //add query in table to update when connected



                boolean add = queryAddInQueryTable("INSERT INTO `erplive_smartaccountant`.`accounts` (`Account_Icon`, `Account_Name`, `Account_balance`, `Account_email`, `Account_id`) VALUES ('" + icon + "', " + DatabaseUtils.sqlEscapeString(name) + ", '" + blnc + "', '" + HomeActivity.userEmail + "' , '" +inserted_id + "' )");
                // The queue result is only logged and does not change what addAccount returns.
                if (add) {
                    Log.v("javalocal","success");
                } else {
                    Log.v("javalocal","fail");
                }

            }


            // The "sync" preferences file is private to the app. apply() writes asynchronously, so
            // the new value is visible in memory at once but reaches disk later.
            SharedPreferences preferences = context.getSharedPreferences("sync",Context.MODE_PRIVATE);

            int accId = Integer.parseInt(existingAccountId);
            accId= accId+1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("lastaccountid",""+accId);
            editor.apply();
            return true;
        } else {
            return false;
        }
    }



    /**
     * Inserts with a caller-chosen acc_id and touches neither the network nor the queue, so rows
     * the server already holds can be restored locally without being sent back. A duplicate acc_id
     * breaks the primary key; insert then returns -1 and this method returns false.
     */
    public boolean addAccountoffline(String icon, String name, String blnc, String email,int accId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_COL1, accId);
        contentValues.put(TABLE_COL2, icon);
        contentValues.put(TABLE_COL3, name);
        contentValues.put(TABLE_COL4, blnc);
        contentValues.put(TABLE_COL5, email);



        return sqLiteDatabase.insert(TABLE_NAME, null, contentValues) > 0;
    }

    /**
     * The server row is found by the user's email and the old name, not by the local id, so
     * oldName must be the name before the edit, and two server accounts sharing that name and
     * email are both changed. The statement is sent or queued before the local update runs. The
     * return value reflects only the local update of icon and name, and the balance is left alone.
     */
    public boolean updateAccount(int id, String icon, String name, String oldName) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_COL2, icon);
        contentValues.put(TABLE_COL3, name);



        //check internet connectivity


        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        // Same connectivity test as in addAccount.
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {



            sendQueryToServer("UPDATE `erplive_smartaccountant`.`accounts` SET `Account_Icon`='" +icon+ "', `Account_Name`="+DatabaseUtils.sqlEscapeString(name)+" WHERE `Account_email`='"+HomeActivity.userEmail+"'  and `Account_Name`="+DatabaseUtils.sqlEscapeString(oldName)+" ");
        } else {
            //add query in table to update when connected



            boolean add = queryAddInQueryTable("UPDATE `erplive_smartaccountant`.`accounts` SET `Account_Icon`='" +icon+ "', `Account_Name`="+DatabaseUtils.sqlEscapeString(name)+" WHERE `Account_email`='"+HomeActivity.userEmail+" '  and `Account_Name`="+DatabaseUtils.sqlEscapeString(oldName)+" ");
            if (add) {
                Log.v("javalocal","success");
            } else {
                Log.v("javalocal","fail");
            }

        }




        // id is matched against acc_id through a bound argument. Zero matching rows gives false,
        // even though the remote statement has already gone out or been queued.
        return sqLiteDatabase.update(TABLE_NAME, contentValues, TABLE_COL1 + "=?", new String[]{id + ""}) > 0;
    }

    /**
     * Deletes the local row by id, then sends or queues a remote delete keyed by name and email.
     * Payments and receipts that point at this account id stay in their tables, and the result
     * reflects only the local delete.
     */
    public boolean deletAccount(int id, String name) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int deleteAcc = sqLiteDatabase.delete(TABLE_NAME, TABLE_COL1 + "=?", new String[]{String.valueOf(id)});


        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {



            // The remote row is matched by the same name-and-email pair that updateAccount uses to
            // find it.
            sendQueryToServer("DELETE FROM `erplive_smartaccountant`.`accounts` WHERE `Account_Name`=" +DatabaseUtils.sqlEscapeString(name)+ " and `Account_email`='"+HomeActivity.userEmail+"' ;");
        } else {
            //add query in table to update when connected



            boolean add = queryAddInQueryTable(" DELETE FROM `erplive_smartaccountant`.`accounts` WHERE `Account_Name`=" +DatabaseUtils.sqlEscapeString(name)+ " and `Account_email`='"+HomeActivity.userEmail+"' ; ");
            if (add) {
                Log.v("javalocal","success");
            } else {
                Log.v("javalocal","fail");
            }

        }

        // Closes the helper's shared database object; the next getter call reopens it.
        sqLiteDatabase.close();
        return deleteAcc > 0;
    }

    /**
     * Returns every account row as an AccountsModel in the order SQLite returns them, and an empty
     * table yields an empty list. Positions 1 to 4 go to the constructor, and acc_id is set
     * afterwards by column name.
     */
    public List<AccountsModel> getAccountsInfo() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        List<AccountsModel> accountsModelList = new ArrayList<>();
        while (cursor.moveToNext()) {
            AccountsModel accountsModel = new AccountsModel(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            accountsModel.setAccId(cursor.getInt(cursor.getColumnIndex(TABLE_COL1)));
            accountsModelList.add(accountsModel);
        }
        cursor.close();

        return accountsModelList;
    }

    /**
     * Builds the local row with type PAY, which getCashbook returns in its type column to tell
     * payments from receipts. The remote statement is sent or queued before the local insert, and
     * the date argument fills both the remote Date and the remote EntryDate, while the local
     * EntryDate comes from the column default. The return value reflects only the local insert.
     */
    public boolean insertPayment(int accId, String amount, String desc, String date) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE2_COL2, accId);
        contentValues.put(TABLE2_COL3, amount);
        contentValues.put(TABLE2_COL4, desc);
        contentValues.put(TABLE2_COL5, date);
        contentValues.put(TABLE2_COL6, "PAY");



        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {



            // The amount and date go in quotes as given; only the description is escaped, through
            // sqlEscapeString.
            sendQueryToServer("INSERT INTO `erplive_smartaccountant`.`payments` (`Account_id`, `Payment_balance`, `Payment_description`, `Date`,`Payment_email`,`EntryDate`) VALUES ('" + accId+ "','" + amount + "'," + DatabaseUtils.sqlEscapeString(desc) + ",'" + date + "','" + HomeActivity.userEmail +"','" + date + "' )");
        } else {
            //add query in table to update when connected



            boolean add = queryAddInQueryTable("INSERT INTO `erplive_smartaccountant`.`payments` (`Account_id`, `Payment_balance`, `Payment_description`, `Date`,`Payment_email`,`EntryDate`) VALUES ('" + accId+ "','" + amount + "'," + DatabaseUtils.sqlEscapeString(desc) + ",'" + date + "','" + HomeActivity.userEmail +"','" + date + "' )");
            if (add) {
                Log.v("javalocal","success");
            } else {
                Log.v("javalocal","fail");
            }

        }




        return sqLiteDatabase.insert(TABLE2_NAME, null, contentValues) > 0;
    }

    /**
     * Mirrors insertPayment with the tag REC. In the remote receipts statement the local account
     * id goes into Receipt_id and the amount into Account_balance. updateReceipt and deleteReceipt
     * rely on the same column mapping, so all three must stay in step.
     */
    public boolean insertReceipt(int accId, String amount, String desc, String date) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE3_COL2, accId);
        contentValues.put(TABLE3_COL3, amount);
        contentValues.put(TABLE3_COL4, desc);
        contentValues.put(TABLE3_COL5, date);
        contentValues.put(TABLE3_COL6, "REC");


        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {



            sendQueryToServer("INSERT INTO `erplive_smartaccountant`.`receipts` (`Receipt_id`, `Account_balance`, `Receipt_description`, `Date`,  `Receipt_email`,`EntryDate`) VALUES ('" + accId + "', '" + amount + "', " + DatabaseUtils.sqlEscapeString(desc) + ", '" + date + "', '" +HomeActivity.userEmail+"', '" + date + "')");
        } else {
            //add query in table to update when connected



            boolean add = queryAddInQueryTable("INSERT INTO `erplive_smartaccountant`.`receipts` (`Receipt_id`, `Account_balance`, `Receipt_description`, `Date`,  `Receipt_email`,`EntryDate`) VALUES ('" + accId + "', '" + amount + "', " + DatabaseUtils.sqlEscapeString(desc) + ", '" + date + "', '" +HomeActivity.userEmail+"', '" + date + "')");
            if (add) {
                Log.v("javalocal","success");
            } else {
                Log.v("javalocal","fail");
            }

        }



        return sqLiteDatabase.insert(TABLE3_NAME, null, contentValues) > 0;
    }

    /**
     * Writes one local row into sync with no network call and no queue entry; amount, date, type
     * and action are stored as the given text.
     */
    public boolean insertSync(int id, String email, String amount, String desc, String date, String type, String action) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE4_COL2, id);
        contentValues.put(TABLE4_COL3, email);
        contentValues.put(TABLE4_COL4, amount);
        contentValues.put(TABLE4_COL5, desc);
        contentValues.put(TABLE4_COL6, date);
        contentValues.put(TABLE4_COL7, type);
        contentValues.put(TABLE4_COL8, action);


        return sqLiteDatabase.insert(TABLE4_NAME, null, contentValues) > 0;
    }

    /**
     * Looks the account up by acc_id through a bound argument and returns its name. When no row
     * matches it returns the literal "not found", so callers can't tell that case from an account
     * really named that.
     */
    public String getAccountName(int id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, TABLE_COL1 + "=?", new String[]{String.valueOf(id)}, null, null, null);

        String name = "not found";
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(TABLE_COL3));
        }
        cursor.close();

        return name;
    }


    /**
     * Both bounds pass through DATE(), and BETWEEN includes them. Text that DATE() can't parse
     * becomes NULL, which matches nothing and yields an empty list. ORDER BY DATE resolves to the
     * date column because SQLite names are case-insensitive, and rows on the same day come back in
     * no set order.
     */
    public ArrayList<AllPaymentsModel> getPaymentsWithDates(String startDate, String endDate) {


        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE2_NAME + " WHERE "

                        + TABLE2_COL5 + " BETWEEN DATE('"
                        + startDate + "') AND DATE('" + endDate + "') ORDER BY DATE DESC"
                , null);
        ArrayList<AllPaymentsModel> allPaymentsModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Positions 1, 2, 3, 4 and 6 are ac_id, amount, description, date and EntryDate.
            AllPaymentsModel allPaymentsModel = new AllPaymentsModel(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(6));
            allPaymentsModel.setId(cursor.getInt(cursor.getColumnIndex(TABLE2_COL1)));
            allPaymentsModels.add(allPaymentsModel);
        }
        cursor.close();

        return allPaymentsModels;
    }


    /**
     * Adds an account filter to getPaymentsWithDates. accId is quoted, but ac_id has INTEGER
     * affinity, so SQLite turns '12' into 12 before comparing and the match works.
     */
    public ArrayList<AllPaymentsModel> getPaymentsWithDatesByAccountId(int accId, String startDate, String endDate) {


        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE2_NAME + " WHERE "

                        + TABLE2_COL5 + " BETWEEN DATE('"
                        + startDate + "') AND DATE('" + endDate + "') and " + TABLE2_COL2 + "='" + accId + "' ORDER BY DATE DESC"
                , null);
        ArrayList<AllPaymentsModel> allPaymentsModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            AllPaymentsModel allPaymentsModel = new AllPaymentsModel(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(6));
            allPaymentsModel.setId(cursor.getInt(cursor.getColumnIndex(TABLE2_COL1)));
            allPaymentsModels.add(allPaymentsModel);
        }
        cursor.close();

        return allPaymentsModels;
    }



    /**
     * Returns all payments with no ORDER BY, so the order is whatever SQLite returns.
     */
    public ArrayList<AllPaymentsModel> getPayments() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE2_NAME, null);

        ArrayList<AllPaymentsModel> allPaymentsModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            AllPaymentsModel allPaymentsModel = new AllPaymentsModel(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),cursor.getString(6));
            allPaymentsModel.setId(cursor.getInt(cursor.getColumnIndex(TABLE2_COL1)));
            allPaymentsModels.add(allPaymentsModel);
        }
        cursor.close();

        return allPaymentsModels;
    }

    /**
     * Reads positions 1 to 7 of sync as strings in column order, so the integer updated_acc_id
     * comes back as its text form.
     */
    public ArrayList<AllSyncDataModel> getSync() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE4_NAME, null);
        ArrayList<AllSyncDataModel> allSyncDataModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            AllSyncDataModel allSyncDataModel = new AllSyncDataModel(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
            allSyncDataModels.add(allSyncDataModel);
        }
        cursor.close();

        return allSyncDataModels;
    }

    /**
     * Merges payments and receipts into one list by renaming both to id, ac_id, amount, sdate,
     * description and type, then joining them with UNION ALL, which keeps duplicate rows. type
     * carries the stored PAY or REC tag. Each branch filters on the alias sdate, which SQLite
     * accepts in WHERE. The lower bound passes through date(), but the upper bound is the raw
     * endDate text, so endDate must already be in the stored YYYY-MM-DD form to compare correctly.
     */
    public ArrayList<CashbookModel> getCashbook(String startDate, String endDate) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "select id, ac_id, amount, sdate, description, type from " +
                        "(select pay_id id, ac_id, amount, date sdate, description,  ptype type from payments where sdate between date('" + startDate + "') and ('" + endDate + "') " +
                        "union all " +
                        "select rec_id id, acc_id ac_id, rec_amount amount, rec_date sdate, rec_description description, rtype type from receipts where sdate between date('" + startDate + "') and ('" + endDate + "') " +
                        ") " +
                        "order by sdate DESC", null);

        ArrayList<CashbookModel> cashbookModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Indexes follow the outer select list: id, ac_id, amount, sdate, description, type.
            CashbookModel cashbookModel = new CashbookModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
            cashbookModels.add(cashbookModel);
        }
        cursor.close();

        return cashbookModels;
    }

    /**
     * Runs the same merge as getCashbook, limited to one account. In the receipts branch ac_id is
     * the alias given to acc_id, and SQLite resolves it in WHERE, so both branches filter on the
     * same value.
     */
    public ArrayList<CashbookModel> getCashbookByAccountId(String accId, String startDate, String endDate) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "select id, ac_id, amount, sdate, description, type from " +
                        "(select pay_id id, ac_id, amount, date sdate, description,  ptype type from payments where sdate between date('" + startDate + "') and ('" + endDate + "') and ac_id='" + accId + "' " +
                        "union all " +
                        "select rec_id id, acc_id ac_id, rec_amount amount, rec_date sdate, rec_description description, rtype type from receipts where sdate between date('" + startDate + "') and ('" + endDate + "') and ac_id='" + accId + "'  " +
                        ") " +
                        "order by sdate DESC", null);

        ArrayList<CashbookModel> cashbookModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            CashbookModel cashbookModel = new CashbookModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
            cashbookModels.add(cashbookModel);
        }
        cursor.close();

        return cashbookModels;
    }

    /**
     * Returns each account with only acc_name (position 2) and acc_id filled in.
     * getAccountforSearchable builds the same data as an ArrayList.
     */
    public List<AccountsModel> getAccNameForPayment() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        List<AccountsModel> accountsModelList = new ArrayList<>();
        while (cursor.moveToNext()) {
            AccountsModel accountsModel = new AccountsModel(cursor.getString(2));
            accountsModel.setAccId(cursor.getInt(cursor.getColumnIndex(TABLE_COL1)));
            accountsModelList.add(accountsModel);
        }
        cursor.close();

        return accountsModelList;
    }

    /**
     * Runs the same query as getPaymentsWithDatesByAccountId, with the arguments in date1, date2,
     * accId order and a List result.
     */
    public List<AllPaymentsModel> getPaymentswithDatesAndAcc(String date1, String date2, int accId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE2_NAME + " WHERE " + TABLE2_COL5 + " BETWEEN DATE('"
                        + date1 + "') AND DATE('" + date2 + "') AND ac_id ='" + accId + "' ORDER BY " +
                        "DATE DESC", null);

        List<AllPaymentsModel> allPaymentsModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            AllPaymentsModel allPaymentsModel = new AllPaymentsModel(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(6));
            allPaymentsModel.setId(cursor.getInt(cursor.getColumnIndex(TABLE2_COL1)));
            allPaymentsModels.add(allPaymentsModel);
        }
        cursor.close();

        return allPaymentsModels;
    }

    /**
     * Returns all receipts unsorted. Positions 1, 2, 3, 4 and 6 are acc_id, rec_amount,
     * rec_description, rec_date and EntryDate.
     */
    public ArrayList<AllReceiptsModel> getReceipts() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE3_NAME, null);

        ArrayList<AllReceiptsModel> allReceiptsModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            AllReceiptsModel allReceiptsModel = new AllReceiptsModel(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),cursor.getString(6));
            allReceiptsModel.setId(cursor.getInt(cursor.getColumnIndex(TABLE3_COL1)));
            allReceiptsModels.add(allReceiptsModel);
        }
        cursor.close();

        return allReceiptsModels;
    }

    /**
     * Works like getPaymentsWithDates but orders by rec_date, newest first. Both bounds go through
     * DATE() and are inclusive.
     */
    public ArrayList<AllReceiptsModel> getReceiptsWithDates(String startDate, String endDate) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE3_NAME + " WHERE "

                        + TABLE3_COL5 + " BETWEEN DATE('"
                        + startDate + "') AND DATE('" + endDate + "')  ORDER BY " + TABLE3_COL5 + " DESC"
                , null);

        ArrayList<AllReceiptsModel> allReceiptsModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            AllReceiptsModel allReceiptsModel = new AllReceiptsModel(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(6));
            allReceiptsModel.setId(cursor.getInt(cursor.getColumnIndex(TABLE3_COL1)));
            allReceiptsModels.add(allReceiptsModel);
        }
        cursor.close();

        return allReceiptsModels;
    }


    /**
     * Adds a quoted acc_id filter; INTEGER affinity turns the quoted number back into an integer
     * for the comparison.
     */
    public ArrayList<AllReceiptsModel> getReceiptsWithDatesByAccountId(int accId, String startDate, String endDate) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE3_NAME + " WHERE "

                        + TABLE3_COL5 + " BETWEEN DATE('"
                        + startDate + "') AND DATE('" + endDate + "') and " + TABLE3_COL2 + "='" + accId + "' ORDER BY " + TABLE3_COL5 + " DESC"
                , null);

        ArrayList<AllReceiptsModel> allReceiptsModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            AllReceiptsModel allReceiptsModel = new AllReceiptsModel(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(6));
            allReceiptsModel.setId(cursor.getInt(cursor.getColumnIndex(TABLE3_COL1)));
            allReceiptsModels.add(allReceiptsModel);
        }
        cursor.close();

        return allReceiptsModels;
    }


    /**
     * Runs the same query as getReceiptsWithDatesByAccountId, with the arguments in date1, date2,
     * accId order.
     */
    public List<AllReceiptsModel> getReceiptswithDatesAndAcc(String date1, String date2, int accId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE3_NAME + " WHERE " + TABLE3_COL5 + " BETWEEN DATE('"
                        + date1 + "') AND DATE('" + date2 + "') AND acc_id ='" + accId + "'  ORDER BY " + TABLE3_COL5 + " DESC ", null);

        List<AllReceiptsModel> allReceiptsModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            AllReceiptsModel allReceiptsModel = new AllReceiptsModel(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(6));
            allReceiptsModel.setId(cursor.getInt(cursor.getColumnIndex(TABLE3_COL1)));
            allReceiptsModels.add(allReceiptsModel);
        }
        cursor.close();

        return allReceiptsModels;
    }

    /**
     * The server has no local pay_id to match, so its row is found by email plus the amount, date
     * and account from before the edit, and callers must pass those old values. If two remote
     * payments share all four values, both are changed. The remote statement is sent or queued
     * first; the local row is then updated by payid, and only that result is returned. ptype is
     * left untouched.
     */
    public boolean updatePayment(int payid, int accid, String amount, String desc, String date,String oldamount,String oldDate,int old_acc_id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE2_COL2, accid);
        contentValues.put(TABLE2_COL3, amount);
        contentValues.put(TABLE2_COL4, desc);
        contentValues.put(TABLE2_COL5, date);


        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {



            sendQueryToServer("UPDATE `erplive_smartaccountant`.`payments` SET `Account_id`='" +accid+ "', `Payment_balance`='"+amount+"', `Payment_description`="+DatabaseUtils.sqlEscapeString(desc)+", `Date`='"+date+"'  WHERE `Payment_email`='"+HomeActivity.userEmail+"' and `Payment_balance`='"+oldamount+"' and `Date`='"+oldDate+"' and `Account_id`='"+old_acc_id+"'  ");
        } else {
            //add query in table to update when connected



            boolean add = queryAddInQueryTable("UPDATE `erplive_smartaccountant`.`payments` SET `Account_id`='" +accid+ "', `Payment_balance`='"+amount+"', `Payment_description`="+DatabaseUtils.sqlEscapeString(desc)+", `Date`='"+date+"'  WHERE `Payment_email`='"+HomeActivity.userEmail+"' and `Payment_balance`='"+oldamount+"' and `Date`='"+oldDate+"' and `Account_id`='"+old_acc_id+"'  ");
            if (add) {
                Log.v("javalocal","success");
            } else {
                Log.v("javalocal","fail");
            }

        }



        return sqLiteDatabase.update(TABLE2_NAME, contentValues, TABLE2_COL1 + "=?", new String[]{payid + ""}) > 0;
    }


    /**
     * Receipt counterpart of updatePayment. The old account id and old amount are matched in the
     * remote Receipt_id and Account_balance columns, following the mapping set in insertReceipt.
     */
    public boolean updateReceipt(int recid, int accid, String amount, String desc, String date,String oldamount,String oldDate,int old_acc_id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE3_COL2, accid);
        contentValues.put(TABLE3_COL3, amount);
        contentValues.put(TABLE3_COL4, desc);
        contentValues.put(TABLE3_COL5, date);



        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {



            sendQueryToServer("UPDATE `erplive_smartaccountant`.`receipts` SET `Receipt_id`='" +accid+ "', `Account_balance`='"+amount+"', `Receipt_description`="+DatabaseUtils.sqlEscapeString(desc)+", `Date`='"+date+"'   WHERE `Receipt_email`='"+HomeActivity.userEmail+"' and `Account_balance`='"+oldamount+"' and `Date`='"+oldDate+"' and `Receipt_id`='"+old_acc_id+"'  ");
        } else {
            //add query in table to update when connected



            boolean add = queryAddInQueryTable("UPDATE `erplive_smartaccountant`.`receipts` SET `Receipt_id`='" +accid+ "', `Account_balance`='"+amount+"', `Receipt_description`="+DatabaseUtils.sqlEscapeString(desc)+", `Date`='"+date+"'   WHERE `Receipt_email`='"+HomeActivity.userEmail+"' and `Account_balance`='"+oldamount+"' and `Date`='"+oldDate+"' and `Receipt_id`='"+old_acc_id+"'  ");
            if (add) {
                Log.v("javalocal","success");
            } else {
                Log.v("javalocal","fail");
            }

        }



        return sqLiteDatabase.update(TABLE3_NAME, contentValues, TABLE3_COL1 + "=?", new String[]{recid + ""}) > 0;
    }

    /**
     * Deletes the local payment by pay_id, then sends or queues a remote delete matched by email,
     * date and amount; the account is not part of the remote match. The return value reflects only
     * the local delete, and the database is closed at the end.
     */
    public boolean deletePayment(int payId, String date, String balance) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int delete = sqLiteDatabase.delete(TABLE2_NAME, TABLE2_COL1 + "=?", new String[]{String.valueOf(payId)});


        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {



            sendQueryToServer("DELETE FROM `erplive_smartaccountant`.`payments` WHERE `Payment_email`='" +HomeActivity.userEmail+ "' and `Date`='"+date+"' and `Payment_balance`='"+balance+"' ");
        } else {
            //add query in table to update when connected



            boolean add = queryAddInQueryTable("DELETE FROM `erplive_smartaccountant`.`payments` WHERE `Payment_email`='" +HomeActivity.userEmail+ "' and `Date`='"+date+"' and `Payment_balance`='"+balance+"' ");
            if (add) {
                Log.v("javalocal","success");
            } else {
                Log.v("javalocal","fail");
            }

        }


        sqLiteDatabase.close();
        return delete > 0;
    }


    /**
     * Receipt counterpart of deletePayment. The local delete is by rec_id, the remote match is by
     * email, Date and Account_balance, and the result comes from the local delete only.
     */
    public boolean deleteReceipt(int recid, String date, String balance) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int delete = sqLiteDatabase.delete(TABLE3_NAME, TABLE3_COL1 + "=?", new String[]{String.valueOf(recid)});

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {



            sendQueryToServer("DELETE FROM `erplive_smartaccountant`.`receipts` WHERE `Receipt_email`='" +HomeActivity.userEmail+ "' and `Date`='"+date+"' and `Account_balance`='"+balance+"'  ");
        } else {
            //add query in table to update when connected



            boolean add = queryAddInQueryTable("DELETE FROM `erplive_smartaccountant`.`receipts` WHERE `Receipt_email`='" +HomeActivity.userEmail+ "' and `Date`='"+date+"' and `Account_balance`='"+balance+"'  ");
            if (add) {
                Log.v("javalocal","success");
            } else {
                Log.v("javalocal","fail");
            }

        }

        sqLiteDatabase.close();
        return delete > 0;
    }

    /**
     * Returns the same rows as getAccNameForPayment, as an ArrayList.
     */
    public ArrayList<AccountsModel> getAccountforSearchable() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        ArrayList<AccountsModel> accountsModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            AccountsModel accountsModel = new AccountsModel(cursor.getString(2));
            accountsModel.setAccId(cursor.getInt(cursor.getColumnIndex(TABLE_COL1)));
            accountsModels.add(accountsModel);


        }
        cursor.close();

        return accountsModels;
    }


    /**
     * TOTAL returns 0.0 on an empty table, where SUM would give NULL, and converts the text
     * amounts as it adds: '150' and '49.5' give 199.5. Text that doesn't look like a number adds
     * 0.
     */
    public double getTotalOfPayments() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT TOTAL(" + TABLE2_COL3 + ") FROM " + TABLE2_NAME, null);
        // An aggregate without GROUP BY returns exactly one row, so moveToFirst succeeds even when
        // the table is empty.
        cursor.moveToFirst();
        double sum = cursor.getDouble(0);
        cursor.close();

        return sum;
    }

    /**
     * The quoted acc is turned back into an integer by ac_id's INTEGER affinity, and an account
     * with no payments gives 0.0.
     */
    public double getTotalOfPaymentsByAccountId(int acc) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT TOTAL(" + TABLE2_COL3 + ") FROM " + TABLE2_NAME + "  where "+TABLE2_COL2+"='" + acc + "'", null);
        cursor.moveToFirst();
        double sum = cursor.getDouble(0);
        cursor.close();

        return sum;
    }

    /**
     * Receipt counterpart of getTotalOfPaymentsByAccountId, filtering on acc_id.
     */
    public double getTotalOfReceiptsByAccountId(int acc) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT TOTAL(" + TABLE3_COL3 + ") FROM " + TABLE3_NAME + " where "+TABLE3_COL2+"='" + acc + "'", null);
        cursor.moveToFirst();
        double sum = cursor.getDouble(0);
        cursor.close();

        return sum;
    }


    /**
     * Receipt counterpart of getTotalOfPayments; it gives 0.0 when the table is empty.
     */
    public double getTotalOfReceipts() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT TOTAL(" + TABLE3_COL3 + ") FROM " + TABLE3_NAME, null);
        cursor.moveToFirst();
        double sum = cursor.getDouble(0);
        cursor.close();

        return sum;
    }

    /**
     * stringForQuery returns the single TOTAL value as text, such as "0.0" when the account has no
     * receipts, and parseDouble turns it back into a number. The finally block closes the helper's
     * shared database even if the query throws.
     */
    public double getSumOfReceiptswithID(int id) {
        SQLiteDatabase sqlite = this.getWritableDatabase();
        double amount = 0;
        try {
            String sql = "SELECT TOTAL(" + TABLE3_COL3 + ") FROM " + TABLE3_NAME + " WHERE " + TABLE3_COL2 + " =?";
            amount = Double.parseDouble(DatabaseUtils.stringForQuery(sqlite, sql, new String[]{String.valueOf(id)}));
        } finally {
            sqlite.close();
        }
        return amount;
    }


    /**
     * Payment counterpart of getSumOfReceiptswithID, with the same text round trip and the same
     * close.
     */
    public double getSumOfPaymentswithID(int id) {
        SQLiteDatabase sqlite = this.getWritableDatabase();
        double amount = 0;
        try {
            String sql = "SELECT TOTAL(" + TABLE2_COL3 + ") FROM " + TABLE2_NAME + " WHERE " + TABLE2_COL2 + " =?";
            amount = Double.parseDouble(DatabaseUtils.stringForQuery(sqlite, sql, new String[]{String.valueOf(id)}));
        } finally {
            sqlite.close();
        }
        return amount;
    }

    /**
     * ifnull turns the NULL that SUM gives when no rows match into 0. getDouble returns the result
     * as a double, so amounts '100' and '25' in range give 125.0.
     */
    public double getSumOfPaymentsWithDates(String date1, String date2) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select ifnull(sum(" + TABLE2_COL3 + "),0) from " + TABLE2_NAME + " where " + TABLE2_COL5 + " between date('" + date1 + "') and date('" + date2 + "') ";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        double sumPayAmount = c.getDouble(0);
        c.close();
        return sumPayAmount;
    }


    /**
     * Adds up payments dated strictly before date. The comparison is plain text with no DATE()
     * call, and it orders correctly only when both sides are YYYY-MM-DD, since that text sorts
     * chronologically.
     */
    public double getSumOfPaymentsForOpening(String date) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select ifnull(sum(" + TABLE2_COL3 + "),0) from " + TABLE2_NAME + " where  " + TABLE2_COL5 + " < '" + date + "' ";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        double sumPayAmount = c.getDouble(0);
        c.close();
        return sumPayAmount;
    }


    /**
     * Restricts getSumOfPaymentsWithDates to one account through the quoted ac_id filter.
     */
    public double getSumOfPaymentsWithDatesByAccountId(int acc, String date1, String date2) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select ifnull(sum(" + TABLE2_COL3 + "),0) from " + TABLE2_NAME + " where " + TABLE2_COL5 + " between date('" + date1 + "') and date('" + date2 + "') and "+TABLE2_COL2+"='" + acc + "'  ";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        double sumPayAmount = c.getDouble(0);
        c.close();
        return sumPayAmount;
    }

    /**
     * Receipt counterpart of getSumOfPaymentsWithDates; it gives 0 when nothing falls in the
     * inclusive range.
     */
    public double getSumOfReceiptsWithDates(String date1, String date2) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select ifnull(sum(" + TABLE3_COL3 + "),0) from " + TABLE3_NAME + " where " + TABLE3_COL5 + " between date('" + date1 + "') and date('" + date2 + "')";
        Cursor cRec = db.rawQuery(query, null);
        cRec.moveToFirst();
        double sumRecAmount = cRec.getDouble(0);
        cRec.close();
        return sumRecAmount;
    }

    /**
     * Adds up receipts dated strictly before date, compared as text in the same way as
     * getSumOfPaymentsForOpening.
     */
    public double getSumOfReceiptsWithDatesForOpening(String date) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select ifnull(sum(" + TABLE3_COL3 + "),0) from " + TABLE3_NAME + " where " + TABLE3_COL5 + " < '" + date + "'";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        double sum = c.getDouble(0);
        c.close();
        return sum;
    }


    // One account's receipts less its payments dated before the day: its opening balance.
    public double getOpeningByAccountId(int acc, String date) {
        // The bind arguments fill the four placeholders in order: account and date for the
        // receipts subquery, then the same pair for payments. total() gives 0.0 for an empty side,
        // so the difference is never NULL. For example, receipts of 500 and payments of 120 before
        // the day give 380.0. The date test is a plain text comparison.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select (select total(" + TABLE3_COL3 + ") from " + TABLE3_NAME + " where " + TABLE3_COL2 + "=? and " + TABLE3_COL5 + " < ?)"
                + " - (select total(" + TABLE2_COL3 + ") from " + TABLE2_NAME + " where " + TABLE2_COL2 + "=? and " + TABLE2_COL5 + " < ?)";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(acc), date, String.valueOf(acc), date});
        c.moveToFirst();
        double opening = c.getDouble(0);
        c.close();
        return opening;
    }

    /**
     * Receipt counterpart of getSumOfPaymentsWithDatesByAccountId, filtering on acc_id.
     */
    public double getSumOfReceiptsWithDatesByAccountId(int acc, String date1, String date2) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select ifnull(sum(" + TABLE3_COL3 + "),0) from " + TABLE3_NAME + " where " + TABLE3_COL5 + " between date('" + date1 + "') and date('" + date2 + "') and "+TABLE3_COL2+"='" + acc + "'";
        Cursor cRec = db.rawQuery(query, null);
        cRec.moveToFirst();
        double sumRecAmount = cRec.getDouble(0);
        cRec.close();
        return sumRecAmount;
    }


    /**
     * Static and independent of the database. It compares the fully qualified class name against
     * each entry from ActivityManager.getRunningServices, and on recent Android releases that call
     * reports only the app's own services.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one statement. Identical text may be queued more than once, and each copy becomes
     * its own row. Returns false when the insert fails.
     */
    public boolean queryAddInQueryTable(String query) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE5_COL2, query);


        return sqLiteDatabase.insert(TABLE5_NAME, null, contentValues) > 0;
    }

    /**
     * Lists the queued statements with no ORDER BY, so replay follows whatever order SQLite
     * returns rather than a guaranteed queueing order.
     */
    public ArrayList<UpdateTablesModel> getAllQueriesForAction() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE5_NAME, null);

        ArrayList<UpdateTablesModel> updateTablesModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            UpdateTablesModel updateTablesModel = new UpdateTablesModel();
            updateTablesModel.query = cursor.getString(cursor.getColumnIndex(TABLE5_COL2));
            updateTablesModels.add(updateTablesModel);
        }
        cursor.close();

        return updateTablesModels;
    }

    /**
     * Returns the largest acc_id as text, or null when accounts is empty, since MAX over no rows
     * yields one row holding NULL.
     */
    public String getMaxAccountId() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select Max(" + TABLE_COL1 + ") " + "From " + TABLE_NAME + " ", null);

        cursor.moveToFirst();
        String maxId = cursor.getString(0);
        cursor.close();

        return maxId;
    }


    /**
     * Deletes every queue row whose text equals query exactly, so identical copies are removed
     * together. Returns whether any row was removed.
     */
    public boolean deleteASpecificRecords(String query) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int delete = sqLiteDatabase.delete(TABLE5_NAME, TABLE5_COL2 + "=?", new String[]{query});

        sqLiteDatabase.close();
        return delete > 0;
    }

    /**
     * Empties the queue and returns false when it was already empty. Like the other bulk deletes,
     * it leaves the AUTOINCREMENT counter in sqlite_sequence, so new ids continue after the old
     * largest.
     */
    public boolean deleteAllRecords() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int delete = sqLiteDatabase.delete(TABLE5_NAME, null, null);

        sqLiteDatabase.close();
        return delete > 0;
    }




    /**
     * Removes all local accounts without sending any remote statement. It also returns false when
     * the table was already empty.
     */
    public boolean deleteAllAccounts() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int delete = sqLiteDatabase.delete(TABLE_NAME, null, null);

        sqLiteDatabase.close();
        return delete > 0;
    }

    /**
     * Removes all local payments, with no remote statement; it returns false on an already empty
     * table.
     */
    public boolean deleteAllPayments() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int delete = sqLiteDatabase.delete(TABLE2_NAME, null, null);

        sqLiteDatabase.close();
        return delete > 0;
    }

    /**
     * Removes all local receipts, with no remote statement; it returns false on an already empty
     * table.
     */
    public boolean deleteAllReciepts() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int delete = sqLiteDatabase.delete(TABLE3_NAME, null, null);

        sqLiteDatabase.close();
        return delete > 0;
    }

    // With the network up, sends every queued statement; one whose send fails is queued again.
    public void sendQueuedQueries() {
        // When offline nothing happens, and the queue is kept for a later call.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            // The whole list is read before the loop starts, so the deletes inside the loop don't
            // disturb the iteration. Take two identical queued rows: the first pass deletes both
            // and sends once, and the second pass deletes nothing and sends again, so the
            // statement still goes out twice.
            for (UpdateTablesModel updateTablesModel : getAllQueriesForAction()) {
                // The row is removed before its send, so a failed send, which the error listener
                // queues again, leaves one copy rather than two.
                deleteASpecificRecords(updateTablesModel.query);
                sendQueryToServer(updateTablesModel.query);
            }
        }
    }

    // Sends the query to the server; on failure it is queued for a later sync.
    private void sendQueryToServer(final String query) {
        // Volley form-encodes the map returned by getParams as the POST body: one field named
        // query that holds the full statement.
        String url = baseUrl + "updatOrDeleteByQuery";
        final Map<String, String> params = new HashMap<>();
        params.put("query", query);


        // Volley calls both listeners on the main thread once the request finishes.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    // Any successful HTTP response counts as delivered. The body is ignored, so a
                    // statement the server rejects inside a success response is not queued again.
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    // Called alike for timeouts, connection errors and non-success status codes,
                    // and each case puts the statement back in the queue for sendQueuedQueries.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        queryAddInQueryTable(query);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the map captured when the request was built.
                return params;
            }

        };


        // Hands the request to the request queue obtained from MySingleton; results come back
        // through the listeners above.
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
