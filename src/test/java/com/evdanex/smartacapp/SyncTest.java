/*
 * Checks how database writes become SQL statements for the server and when they are sent. Screens'
 * setup leaves the network disconnected, so a write is only queued. Once a test turns the network
 * on and starts Home, or edits through a screen while online, the queued statements are posted and
 * the local handler records each query field. The tests then compare what was received with what
 * remains in the queue, including a refused request and quoted text.
 */
package com.evdanex.smartacapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanex.smartacapp.activities.AllReceiptsActivity;
import com.evdanex.smartacapp.activities.HomeActivity;
import com.evdanex.smartacapp.models.UpdateTablesModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server is played by a small HTTP endpoint that the JVM's proxy setting points api.example at. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends Screens {

    private HttpServer server;
    /**
     * The handler runs on the server's own threads while the test reads, so the list is
     * copy-on-write and the status volatile.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Reply code for every request; a test sets 500 to have the server refuse.
     */
    private volatile int status = 200;

    @Before
    public void serverOnThisMachine() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/smrtaccapi/index.php/Services/updatOrDeleteByQuery", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                // The form body is split on & and only query= fields are kept, URL-decoded, in
                // arrival order.
                for (String field : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    if (field.startsWith("query=")) {
                        received.add(URLDecoder.decode(field.substring(6), "UTF-8"));
                    }
                }
            }
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // The proxy properties are JVM-wide, so they are cleared to keep later tests off this
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 seconds, running the main looper each round so callbacks posted there
        // can complete, and fails with "timed out" when the time is up.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    private List<UpdateTablesModel> queue() {
        return db.getAllQueriesForAction();
    }

    @Test
    public void aChangeMadeOfflineIsQueued() {
        // Offline, the insert is stored as one INSERT statement carrying the signed-in e-mail and
        // the entry's date as both Date and EntryDate, and nothing reaches the server.
        db.insertPayment(1, "200", "rent", "2024-03-10");

        assertEquals(1, queue().size());
        assertEquals("INSERT INTO `erplive_smartaccountant`.`payments` (`Account_id`, `Payment_balance`, "
                + "`Payment_description`, `Date`,`Payment_email`,`EntryDate`) VALUES ('1','200','rent',"
                + "'2024-03-10','ann@example.com','2024-03-10' )", queue().get(0).query);
        assertTrue(received.isEmpty());
    }

    @Test
    public void typedTextWithAQuoteStaysOneValue() {
        // A single quote in typed text is doubled, so Ann's and Bob's rent each stay one SQL
        // string value.
        db.addAccount("cart", "Ann's", "0 Rs", "ann@example.com", "1");
        db.insertPayment(1, "200", "Bob's rent", "2024-03-10");

        assertTrue(queue().get(0).query, queue().get(0).query.contains("VALUES ('cart', 'Ann''s', '0 Rs',"));
        assertTrue(queue().get(1).query, queue().get(1).query.contains(",'200','Bob''s rent','2024-03-10',"));
    }

    @Test
    public void aDeviceWithoutMobileDataQueuesItsChanges() {
        // With mobile info removed and Wi-Fi still disconnected the device counts as offline and
        // the write is queued.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        db.insertPayment(1, "200", "rent", "2024-03-10");

        assertEquals(1, queue().size());
    }

    @Test
    public void queuedStatementsAreSentWhenHomeStartsOnline() throws InterruptedException {
        db.insertReceipt(1, "500", "sale", "2024-03-01");
        String queued = queue().get(0).query;
        network(NetworkInfo.State.CONNECTED);

        // Home starting online sends the queue; the statement arrives unchanged and is removed
        // from the queue after the 200 reply.
        start(HomeActivity.class);
        waitFor(() -> received.size() == 1);

        assertEquals(queued, received.get(0));
        assertTrue(queue().isEmpty());
    }

    @Test
    public void aStatementTheServerRefusesStaysQueued() throws InterruptedException {
        db.insertReceipt(1, "500", "sale", "2024-03-01");
        network(NetworkInfo.State.CONNECTED);
        // With a 500 reply the statement is sent once and stays queued, with the same text as
        // received.
        status = 500;

        start(HomeActivity.class);
        waitFor(() -> received.size() == 1 && queue().size() == 1);

        assertEquals(received.get(0), queue().get(0).query);
    }

    @Test
    public void aReceiptMovedToAnotherAccountIsLookedUpUnderItsOldOne() throws InterruptedException {
        twoAccounts();
        db.insertReceipt(1, "500", "sale", day(0));
        network(NetworkInfo.State.CONNECTED);
        AllReceiptsActivity screen = start(AllReceiptsActivity.class);

        screen.onContextItemSelected(menuItem(R.id.edit, 0));
        AlertDialog edit = (AlertDialog) dialog();
        click(edit.findViewById(R.id.ed_et_acName_ap));
        // An empty filter lists every account; position 1 picks account 2, while the receipt was
        // stored under account 1.
        searchResults("").performItemClick(null, 1, 1);
        click(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> received.size() == 1);

        // The UPDATE sets the new account id 2 but finds the row by the old id 1, with the column
        // names as written.
        assertTrue(received.get(0), received.get(0).startsWith("UPDATE `erplive_smartaccountant`.`receipts` SET `Receipt_id`='2'"));
        assertTrue(received.get(0), received.get(0).contains("and `Receipt_id`='1'"));
    }
}
