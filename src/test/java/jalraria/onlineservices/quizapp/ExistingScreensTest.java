/*
 * Robolectric tests drive several list and reading screens against the local server that
 * ServerSupport starts before each test, with the user's preferences held in sp. They cover the
 * category grid and a level's percentage, stepping through one-liners with answer reveal,
 * bookmarks, and the share, report and screenshot choosers. They also cover topic to sub-topic to
 * detail, stepping through bookmarks and reloading after a removal, an HTTP error reply,
 * suggest-topic checks, and screens opened offline. Replies arrive off the main thread, so checks
 * after a request wait with ServerSupport.waitFor, and tests send requests elsewhere by changing
 * the "quizapp.api" system property.
 */
package jalraria.onlineservices.quizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static jalraria.onlineservices.quizapp.ServerSupport.row;
import static jalraria.onlineservices.quizapp.ServerSupport.started;
import static jalraria.onlineservices.quizapp.ServerSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.activity.BookmarkActivity;
import jalraria.onlineservices.quizapp.activity.CategoryLevelQuizActivity;
import jalraria.onlineservices.quizapp.activity.CategoryQuizActivity;
import jalraria.onlineservices.quizapp.activity.GkNewsActivity;
import jalraria.onlineservices.quizapp.activity.OneLinerActivity;
import jalraria.onlineservices.quizapp.activity.SubTopicWiseActivity;
import jalraria.onlineservices.quizapp.activity.SuggestTopicActivity;
import jalraria.onlineservices.quizapp.activity.TopicWiseActivity;
import jalraria.onlineservices.quizapp.activity.TopicWiseDetailsActivity;

/** J7's category list, J8 one-liners, J13 topics, J15 bookmarks, J16 suggest a topic, and the two mended faults. */
@RunWith(RobolectricTestRunner.class)
public class ExistingScreensTest {

    /** Category 2 ("World Geography") of quizdata.json: question -> right answer. */
    private static final Map<String, String> GEOGRAPHY = Map.of(
            "Which is the largest ocean on Earth?", "Pacific",
            "Which river is usually named the longest in the world?", "Nile",
            "What is the capital of Japan?", "Tokyo",
            "Which is the largest continent?", "Asia",
            "In which mountain range is Mount Everest?", "Himalayas");

    /**
     * Preferences of the user set up before each test; tests write the keys a screen reads on
     * start and read back the ids screens store.
     */
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        // The server must be up before any screen is built, since several screens request data in
        // onCreate.
        ServerSupport.start();
        sp = ServerSupport.newUser();
    }

    @Test
    public void categoryListOpensTheLevelsOfTheTappedCategory() throws Exception {
        // The type "category" makes the grid lead to levels, unlike the "one_liner" type used by
        // openOneLiner.
        CategoryQuizActivity list = openCategories("category");
        RecyclerView grid = list.findViewById(R.id.category_quiz_recycle);
        // Row index 1 is the second of the three categories, "World Geography", whose id is "2".
        View geography = row(grid, 1);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("World Geography", text(geography, R.id.custom_category_quiz_name));
        geography.findViewById(R.id.custom_category_quiz_name).performClick();
        // started checks that the next intent targets the level screen; the tapped category's id
        // must already be saved for that screen to read.
        started(list, CategoryLevelQuizActivity.class);
        assertEquals("2", sp.getString("category_id", ""));
    }

    /** Mended fault: 10 of 10 used to show as "10%". */
    @Test
    public void perfectLevelScoreShowsAsHundredPercent() throws Exception {
        // execute runs synchronously, so a score of 10 right of 10 for category "1" and level "1"
        // is stored before the level screen loads; 10 of 10 must read as "100%" with progress 100.
        api().getAddLearnQuizResultData("addScore", sp.getString("uniqid", ""), "categoryQuiz", "1", "1", "10", "10", "10").execute();
        sp.edit().putString("category_id", "1").commit();
        // The saved category_id makes this screen list category 1's levels.
        CategoryLevelQuizActivity levels = Robolectric.buildActivity(CategoryLevelQuizActivity.class).setup().get();
        View level1 = row(levels.findViewById(R.id.category_level_quiz_recycle), 0);
        assertEquals("100%", text(level1, R.id.custom_category_level_quiz_percent));
        assertEquals(100, ((ProgressBar) level1.findViewById(R.id.custom_category_level_quiz_progressBar)).getProgress());
    }

    @Test
    public void oneLinerStepsThroughTheCategoryRevealsAndStartsItsChoosers() throws Exception {
        OneLinerActivity one = openOneLiner();
        // The check only asks that the first question is one of the five, so the test does not
        // depend on which comes first.
        String first = text(one, R.id.one_liner_que);
        assertTrue(first, GEOGRAPHY.containsKey(first));
        // Left on the first question keeps "1 / 5"; the counter does not wrap to the end.
        one.findViewById(R.id.one_liner_left_iv).performClick();
        assertEquals("1 / 5", text(one, R.id.one_liner_que_no));
        one.findViewById(R.id.one_liner_right_iv).performClick();
        assertEquals("2 / 5", text(one, R.id.one_liner_que_no));
        String second = text(one, R.id.one_liner_que);
        assertNotEquals(first, second);
        one.findViewById(R.id.one_liner_give_ans).performClick();
        assertEquals("Ans : " + GEOGRAPHY.get(second), text(one, R.id.one_liner_ans));
        // Going back shows the earlier question with its answer hidden again.
        one.findViewById(R.id.one_liner_left_iv).performClick();
        assertEquals(first, text(one, R.id.one_liner_que));
        assertEquals("Ans : ", text(one, R.id.one_liner_ans));

        // After going back the first question is on screen, so the share text starts with its
        // number and text, "1) ".
        one.findViewById(R.id.one_liner_share).performClick();
        Intent share = chosen(one);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("1) " + first));

        // The bug report opens as a mailto mail that quotes the question.
        one.findViewById(R.id.one_liner_bug).performClick();
        Intent report = chosen(one);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto:", report.getDataString());
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains(first));

        // The screenshot is shared as an image through a FileProvider whose authority is the
        // package name plus ".fileprovider".
        one.findViewById(R.id.one_liner_screenshot).performClick();
        Intent shot = chosen(one);
        assertEquals("image/*", shot.getType());
        Uri image = shot.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(one.getPackageName() + ".fileprovider", image.getAuthority());
        assertEquals("Screenshot Captured", ShadowToast.getTextOfLatestToast());
    }

    /** J8's bookmark, and the mended fault: removing used to send "removeone_liner", which removed nothing. */
    @Test
    public void oneLinerBookmarkShowsInBookmarksUntilRemoved() throws Exception {
        OneLinerActivity one = openOneLiner();
        String question = text(one, R.id.one_liner_que);
        // The empty icon adds a bookmark; the test waits for the toast because the request is
        // asynchronous, then expects the filled icon.
        one.findViewById(R.id.one_liner_empty_wishlist).performClick();
        ServerSupport.waitFor(() -> "Bookmark Added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, one.findViewById(R.id.one_liner_wishlist).getVisibility());
        // mended fault: back on the question, its icon used to show the next question's state
        one.findViewById(R.id.one_liner_right_iv).performClick();
        one.findViewById(R.id.one_liner_left_iv).performClick();
        assertEquals(View.VISIBLE, one.findViewById(R.id.one_liner_wishlist).getVisibility());

        // A new bookmark screen for this user lists exactly this one question.
        BookmarkActivity marks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        ServerSupport.waitFor(() -> text(marks, R.id.bookmark_que_no).equals("1 / 1"));
        assertEquals(question, text(marks, R.id.bookmark_que));

        // The filled icon removes the bookmark; after stepping away and back, the empty icon must
        // show again.
        one.findViewById(R.id.one_liner_wishlist).performClick();
        ServerSupport.waitFor(() -> "Bookmark Removed".equals(ShadowToast.getTextOfLatestToast()));
        one.findViewById(R.id.one_liner_right_iv).performClick();
        one.findViewById(R.id.one_liner_left_iv).performClick();
        assertEquals(View.VISIBLE, one.findViewById(R.id.one_liner_empty_wishlist).getVisibility());
        // A fresh bookmark screen now finds nothing and shows its empty-list toast.
        Robolectric.buildActivity(BookmarkActivity.class).setup();
        ServerSupport.waitFor(() -> "No Bookmark Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void topicLeadsToSubTopicsAndADetailWithRelatedSubTopics() throws Exception {
        TopicWiseActivity topics = Robolectric.buildActivity(TopicWiseActivity.class).setup().get();
        // The first topic row is "Solar System"; its name view opens the sub-topic screen.
        View solarSystem = row(topics.findViewById(R.id.famous_person_recycle), 0);
        assertEquals("Solar System", text(solarSystem, R.id.custom_topic_wise_name));
        solarSystem.findViewById(R.id.custom_topic_wise_name).performClick();
        Intent next = started(topics, SubTopicWiseActivity.class);

        // Building the next screen with the captured intent hands it the extras the tap set, so
        // its title shows the topic name.
        SubTopicWiseActivity subs = Robolectric.buildActivity(SubTopicWiseActivity.class, next).setup().get();
        assertEquals("Solar System", subs.getSupportActionBar().getTitle());
        RecyclerView subGrid = subs.findViewById(R.id.sub_famous_person_recycle);
        // Row index 1 is "Planets", the second of three sub-topics.
        View planets = row(subGrid, 1);
        assertEquals(3, subGrid.getAdapter().getItemCount());
        assertEquals("Planets", text(planets, R.id.custom_sub_topic_wise_name));
        planets.findViewById(R.id.custom_sub_topic_wise_name).performClick();
        next = started(subs, TopicWiseDetailsActivity.class);

        TopicWiseDetailsActivity detail = Robolectric.buildActivity(TopicWiseDetailsActivity.class, next).setup().get();
        assertEquals("Planets", text(detail, R.id.topic_wise_detail_name));
        assertTrue(text(detail, R.id.topic_wise_detail_desc).startsWith("Eight planets go round the Sun"));
        ImageView image = detail.findViewById(R.id.topic_wise_detail_iv);
        // Picasso shows a loaded image in its PicassoDrawable (the placeholder is set as it is)
        ServerSupport.waitFor(() -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // The detail screen stores the image URL under "sub_topic_image", ending in the server's
        // path for that image.
        assertTrue(sp.getString("sub_topic_image", "").endsWith("/images/planets.png"));
        RecyclerView related = detail.findViewById(R.id.topic_wise_detail_recycle);
        row(related, 0);
        // The related list holds the other two sub-topics, "The Sun" and "The Moon", accepted in
        // either order.
        assertEquals(2, related.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            String name = text(related.findViewHolderForAdapterPosition(i).itemView, R.id.custom_sub_topic_wise_name);
            assertTrue(name, name.equals("The Sun") || name.equals("The Moon"));
        }
    }

    @Test
    public void bookmarksStepRevealAndReloadAfterARemoval() throws Exception {
        // Adds two bookmarks straight through the API. The argument order here is action, type,
        // uniqid and question id.
        for (String queId : new String[]{"31", "32"}) {
            api().getAddWishlistData("addBookmark", "categoryQuiz", sp.getString("uniqid", ""), queId).execute();
        }
        BookmarkActivity marks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        // Questions 31 and 32 are the ocean and river questions, shown in that order.
        ServerSupport.waitFor(() -> text(marks, R.id.bookmark_que_no).equals("1 / 2"));
        assertEquals("Which is the largest ocean on Earth?", text(marks, R.id.bookmark_que));
        // Two taps from "1 / 2" still end at "2 / 2", so the right arrow stops at the last
        // bookmark.
        marks.findViewById(R.id.bookmark_right_iv).performClick();
        marks.findViewById(R.id.bookmark_right_iv).performClick();
        assertEquals("2 / 2", text(marks, R.id.bookmark_que_no));
        assertEquals("Which river is usually named the longest in the world?", text(marks, R.id.bookmark_que));
        marks.findViewById(R.id.bookmark_give_ans).performClick();
        assertEquals("Ans : Nile", text(marks, R.id.bookmark_ans));
        // Stepping back hides the revealed answer, leaving "Ans : " alone.
        marks.findViewById(R.id.bookmark_left_iv).performClick();
        assertEquals("1 / 2", text(marks, R.id.bookmark_que_no));
        assertEquals("Ans : ", text(marks, R.id.bookmark_ans));
        marks.findViewById(R.id.bookmark_right_iv).performClick();

        // removes the second, the one on screen; the reload starts again at the first
        marks.findViewById(R.id.bookmark_wishlist).performClick();
        ServerSupport.waitFor(() -> "Bookmark Removed".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the reloaded count so the checks below do not read the count from before the
        // removal.
        ServerSupport.waitFor(() -> text(marks, R.id.bookmark_que_no).endsWith(" / 1"));
        assertEquals("1 / 1", text(marks, R.id.bookmark_que_no));
        assertEquals("Which is the largest ocean on Earth?", text(marks, R.id.bookmark_que));
        marks.findViewById(R.id.bookmark_give_ans).performClick();
        assertEquals("Ans : Pacific", text(marks, R.id.bookmark_ans));
    }

    /** Mended fault: an HTTP error status left no body, and reading it crashed the screen. */
    @Test
    public void httpErrorStatusShowsSomethingWentWrong() throws Exception {
        // Appending "missing/" to the base URL sends every request to a path the server answers
        // with an error status, and the screen must then show the generic toast.
        System.setProperty("quizapp.api", System.getProperty("quizapp.api") + "missing/");
        Robolectric.buildActivity(BookmarkActivity.class).setup();
        ServerSupport.waitFor(() -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void suggestTopicChecksNameContactTopicThenStartsTheMailChooser() {
        SuggestTopicActivity suggest = Robolectric.buildActivity(SuggestTopicActivity.class).setup().get();
        EditText name = suggest.findViewById(R.id.suggest_topic_name);
        EditText contact = suggest.findViewById(R.id.suggest_topic_contact);
        EditText topic = suggest.findViewById(R.id.suggest_topic_edt);
        View send = suggest.findViewById(R.id.suggest_topic_send);

        send.performClick();
        assertEquals("Name Required", String.valueOf(name.getError()));
        name.setText("Asha");
        // A 9-digit number is refused; the 10-digit one at the next step is accepted.
        contact.setText("987654321");
        send.performClick();
        assertEquals("Mobile Number Required", String.valueOf(contact.getError()));
        contact.setText("9876543210");
        send.performClick();
        assertEquals("Suggest Topic Required", String.valueOf(topic.getError()));
        // Nothing is started while any field fails its check.
        assertEquals(null, shadowOf(suggest).getNextStartedActivity());

        topic.setText("Rivers of India");
        // With all three fields valid, a mailto mail whose text holds the name, number and topic
        // goes through a chooser.
        send.performClick();
        Intent mail = chosen(suggest);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Asha") && body.contains("9876543210") && body.contains("Rivers of India"));
    }

    @Test
    public void offlineListScreensShowTheNoticeAndSendNothing() throws Exception {
        // The server's handler thread adds bodies while the test thread reads them, hence a
        // thread-safe list.
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 on the loopback address lets the system pick a free port.
        HttpServer counter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        counter.createContext("/", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A "False" status carrying the message "counted" makes a screen that did send a
            // request show that toast, which tells the test the request reached this server.
            byte[] reply = "{\"Status\":\"False\",\"Message\":\"counted\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        counter.start();
        String real = System.getProperty("quizapp.api");
        // Every screen built from here sends its requests to the counting server; the real address
        // is restored in finally.
        System.setProperty("quizapp.api", "http://localhost:" + counter.getAddress().getPort() + "/");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be switched back on near the end.
        NetworkInfo online = cm.getActiveNetworkInfo();
        try {
            // With no active network, each screen should find itself offline.
            shadowOf(cm).setActiveNetworkInfo(null);
            for (Class<? extends Activity> screen : List.of(CategoryQuizActivity.class, TopicWiseActivity.class,
                    BookmarkActivity.class, GkNewsActivity.class)) {
                // Cleared so a toast from an earlier screen cannot satisfy the check.
                ShadowToast.reset();
                Robolectric.buildActivity(screen).setup();
                assertEquals(screen.getSimpleName(), "No Internet Connection", ShadowToast.getTextOfLatestToast());
            }
            // mended fault: with nothing loaded, these taps used to crash the screen
            BookmarkActivity marks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
            // These taps happen with nothing loaded and must not throw.
            for (int id : new int[]{R.id.bookmark_right_iv, R.id.bookmark_wishlist, R.id.bookmark_give_ans}) {
                marks.findViewById(id).performClick();
            }
            OneLinerActivity one = Robolectric.buildActivity(OneLinerActivity.class).setup().get();
            for (int id : new int[]{R.id.one_liner_right_iv, R.id.one_liner_empty_wishlist, R.id.one_liner_wishlist, R.id.one_liner_give_ans}) {
                one.findViewById(id).performClick();
            }
            // back online, one screen's request shows that the counter sees requests, and that it saw no other
            shadowOf(cm).setActiveNetworkInfo(online);
            // One GkNews request must arrive; the list then holds exactly its body,
            // "action=getGkNews", so none of the offline screens or taps sent anything.
            Robolectric.buildActivity(GkNewsActivity.class).setup();
            ServerSupport.waitFor(() -> "counted".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(List.of("action=getGkNews"), requests);
        } finally {
            // Stops the counting server and restores the address even when a check fails.
            counter.stop(0);
            System.setProperty("quizapp.api", real);
        }
    }

    // ---- steps shared by the tests ----

    private static ApiInterface api() {
        // Builds a new service from ApiClient on each call, for direct requests that set up server
        // state.
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** The category grid as the Home tile opens it, "type" being what that tile stores. */
    private CategoryQuizActivity openCategories(String type) {
        // Committed before the build so that onCreate reads the new type.
        sp.edit().putString("type", type).commit();
        return Robolectric.buildActivity(CategoryQuizActivity.class).setup().get();
    }

    /** One-liner tile -> category grid -> "World Geography" -> OneLinerActivity with its first question. */
    private OneLinerActivity openOneLiner() throws Exception {
        CategoryQuizActivity list = openCategories("one_liner");
        // Taps the image of row 1 ("World Geography") this time, not its name.
        row(list.findViewById(R.id.category_quiz_recycle), 1).findViewById(R.id.custom_category_quiz_iv).performClick();
        Intent next = started(list, OneLinerActivity.class);
        assertEquals("2", sp.getString("category_id", ""));
        OneLinerActivity one = Robolectric.buildActivity(OneLinerActivity.class, next).setup().get();
        // The first question has loaded once the counter reads "1 / 5".
        ServerSupport.waitFor(() -> text(one, R.id.one_liner_que_no).equals("1 / 5"));
        assertEquals(View.VISIBLE, one.findViewById(R.id.one_liner_empty_wishlist).getVisibility());
        return one;
    }

    /** The intent inside the chooser the activity started last. */
    private static Intent chosen(Activity activity) {
        // getNextStartedActivity takes the queued intent off, so each call returns the next one
        // started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
