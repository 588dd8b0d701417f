/*
 * Drives the home screen under Robolectric in three areas: first-start registration, the home
 * tiles and drawer entries, and the back button. Registration is checked by reading "uniqid" and
 * "uniqno" from the "pref" shared preferences after ServerSupport.waitFor has polled until a
 * condition holds. The tile and drawer tests click views looked up by resource name and inspect
 * the intent each click starts. The retry test puts a local front server in place of the
 * quizapp.api system property and restores it afterwards, since a system property outlives the
 * test that sets it.
 */
package jalraria.onlineservices.quizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;

import jalraria.onlineservices.quizapp.activity.BookmarkActivity;
import jalraria.onlineservices.quizapp.activity.CategoryQuizActivity;
import jalraria.onlineservices.quizapp.activity.CurrentAffairsActivity;
import jalraria.onlineservices.quizapp.activity.FamousPersonActivity;
import jalraria.onlineservices.quizapp.activity.FamousPlaceActivity;
import jalraria.onlineservices.quizapp.activity.GkNewsActivity;
import jalraria.onlineservices.quizapp.activity.HomeActivity;
import jalraria.onlineservices.quizapp.activity.LearnQuizActivity;
import jalraria.onlineservices.quizapp.activity.OldPaperActivity;
import jalraria.onlineservices.quizapp.activity.PlayQuizActivity;
import jalraria.onlineservices.quizapp.activity.SuggestTopicActivity;
import jalraria.onlineservices.quizapp.activity.TopicWiseActivity;

/** J1 registration, J2 tiles and drawer, J3 back and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The app's "pref" preferences, where registration results are read back after each launch.
     */
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartRegistersAnEightDigitNumberOnce() throws Exception {
        // A first launch finds no uniqid and registers, so waitFor polls until a non-empty id has
        // been stored.
        Robolectric.buildActivity(HomeActivity.class).setup();
        ServerSupport.waitFor(() -> !sp.getString("uniqid", "").isEmpty());
        String uniqid = sp.getString("uniqid", "");
        // An accepted first registration must store an eight-character uniqno.
        assertEquals(8, sp.getString("uniqno", "").length());

        // A second launch with the id already stored must not register again, so the uniqid read
        // afterwards has to equal the first one.
        Robolectric.buildActivity(HomeActivity.class).setup();
        ServerSupport.waitFor(() -> true);
        assertEquals(uniqid, sp.getString("uniqid", ""));
    }

    @Test
    public void rejectedNumberIsRetriedWithASixDigitOne() throws Exception {
        // Kept so the front server can forward to the real API base and the finally block can put
        // it back.
        final String real = System.getProperty("quizapp.api");
        // answers the first request with no status, the second with a rejection, and passes the
        // rest to the replacement server; the first used to crash the screen
        HttpServer front = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        front.createContext("/", new HttpHandler() {
            // Counts requests served: request 0 gets a reply with no Status, request 1 a Status
            // False rejection, and requests 2 and later are proxied.
            int replies;

            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The body is read first because from the third request on it is forwarded
                // unchanged to the real user_management.php.
                byte[] body = exchange.getRequestBody().readAllBytes();
                byte[] reply = (replies == 0 ? "{\"Message\":\"taken\"}" : "{\"Status\":\"False\",\"Message\":\"taken\"}").getBytes("UTF-8");
                if (replies >= 2) {
                    // Forwarding sends the third attempt to the real backend, so a uniqid really
                    // gets stored and the waitFor below can end.
                    HttpURLConnection c = (HttpURLConnection) new URL(real + "user_management.php").openConnection();
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body);
                    }
                    try (InputStream in = c.getInputStream()) {
                        reply = in.readAllBytes();
                    }
                }
                replies++;
                // The length passed is the byte count of the UTF-8 reply, so the fixed-length
                // response matches exactly what is written.
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        });
        front.start();
        // Port 0 above let the system pick a free port, and the app's API base now points at that
        // front server.
        System.setProperty("quizapp.api", "http://localhost:" + front.getAddress().getPort() + "/");
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            ServerSupport.waitFor(() -> !sp.getString("uniqid", "").isEmpty());
            // After one reply with no Status and one rejection, the number that finally registers
            // must be six digits long.
            assertEquals(6, sp.getString("uniqno", "").length());
        } finally {
            // Stopped, with the property restored, even when an assertion fails, so later tests
            // reach the real API again.
            front.stop(0);
            System.setProperty("quizapp.api", real);
        }
    }

    @Test
    public void offlineStartShowsTheNoticeAndStoresNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The sleep and waitFor leave time for any registration to happen, so the empty uniqid
        // below means nothing was stored rather than not yet stored.
        Thread.sleep(300);
        ServerSupport.waitFor(() -> true);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp.getString("uniqid", ""));
    }

    @Test
    public void everyTileOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each pair is the tile name used inside the view id and the screen it must open; category
        // and one_liner both open CategoryQuizActivity and differ only in the "type" they store.
        Object[][] tiles = {
                {"learn", LearnQuizActivity.class}, {"quiz", PlayQuizActivity.class},
                {"affairs", CurrentAffairsActivity.class}, {"gk", GkNewsActivity.class},
                {"category", CategoryQuizActivity.class}, {"place", FamousPlaceActivity.class},
                {"person", FamousPersonActivity.class}, {"bookmark", BookmarkActivity.class},
                {"topic_wise", TopicWiseActivity.class}, {"old", OldPaperActivity.class},
                {"one_liner", CategoryQuizActivity.class}};
        for (Object[] tile : tiles) {
            // The whole tile, its image and its label are separate clickable views, and each one
            // must open the same screen.
            for (String part : new String[]{"layout", "iv", "text"}) {
                String name = "conent_home_" + tile[0] + "_" + part;
                // Cleared before every click, so a "type" read afterwards can only have come from
                // this click.
                sp.edit().remove("type").commit();
                home.findViewById(home.getResources().getIdentifier(name, "id", home.getPackageName())).performClick();
                // getNextStartedActivity removes the intent from the queue, so each iteration sees
                // only the start caused by its own click.
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(name, ((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
                if (tile[0].equals("category") || tile[0].equals("one_liner")) {
                    assertEquals(name, tile[0], sp.getString("type", ""));
                }
            }
        }
    }

    @Test
    public void drawerEntriesOpenTheirPages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        // The second column is either the expected activity class name or a substring of the URL
        // the entry opens.
        String[][] entries = {
                {"home", HomeActivity.class.getName()}, {"suggested", SuggestTopicActivity.class.getName()},
                {"more", "play.google.com/store/search"}, {"like", "facebook.com"},
                {"privacy", "privacy-policy"}};
        for (String[] entry : entries) {
            for (String part : new String[]{"layout", "iv", "text"}) {
                String name = "header_" + entry[0] + "_" + part;
                header.findViewById(home.getResources().getIdentifier(name, "id", home.getPackageName())).performClick();
                Intent next = shadowOf(home).getNextStartedActivity();
                // In-app entries start an explicit component and link entries a URL intent with no
                // component, so the target comes from whichever one is set.
                String target = next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
                assertTrue(name + " -> " + target, target.contains(entry[1]));
            }
        }
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksToExit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation, with the looper idled, so the drawer is fully open before back
        // is pressed.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        // the drawer slides shut as frames are drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888));
        // Ten steps of 50 ms give the close animation 500 ms of clock time, with one draw per step
        // to move it along.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With no dialog yet, the first back is shown to have only closed the drawer.
        assertEquals(null, ShadowDialog.getLatestDialog());

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The rate button must start an intent whose data contains the app's package name.
        dialog.findViewById(R.id.dialog_box_rate_button).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains(home.getPackageName()));
        // The no button dismisses this dialog; the third back must then build a new one, whose
        // cancel button dismisses it as well.
        dialog.findViewById(R.id.dialog_box_no).performClick();
        assertFalse(dialog.isShowing());
        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.dialog_box_rate_cancle).performClick();
        assertFalse(again.isShowing());
    }
}
