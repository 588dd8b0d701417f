/*
 * Checks the screens that load lists from the API: learn levels with their stored percentages, GK
 * news, famous places, famous persons with their chain of related persons, and the old-exam list.
 * Each test starts with a fresh user from ServerSupport.newUser, builds the screen, waits through
 * loaded or waitFor until an adapter appears, and then reads rows through ServerSupport.row and
 * text. A row click is checked by what it writes to shared preferences and by the activity it
 * starts. started returns that start as an Intent, which some tests pass on to build the next
 * screen.
 */
package jalraria.onlineservices.quizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static jalraria.onlineservices.quizapp.ServerSupport.row;
import static jalraria.onlineservices.quizapp.ServerSupport.started;
import static jalraria.onlineservices.quizapp.ServerSupport.text;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.activity.FamousPersonActivity;
import jalraria.onlineservices.quizapp.activity.FamousPersonDetailActivity;
import jalraria.onlineservices.quizapp.activity.FamousPlaceActivity;
import jalraria.onlineservices.quizapp.activity.GkNewsActivity;
import jalraria.onlineservices.quizapp.activity.LearnQuizActivity;
import jalraria.onlineservices.quizapp.activity.LearnQuizMainActivity;
import jalraria.onlineservices.quizapp.activity.OldPaperActivity;
import jalraria.onlineservices.quizapp.activity.OldPaperQuizActivity;

/** J4 learn levels, J10 GK news, J11 famous persons, J12 famous places, J14 exams list. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Preferences of the user that newUser creates; row clicks write their choices here.
     */
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        sp = ServerSupport.newUser();
    }

    @Test
    public void learnLevelsShowEachLevelOnceWithItsStoredPercentage() throws Exception {
        // as LearnQuizMainActivity sends it after level 2: 7 right of 10
        ApiClient.getClient().create(ApiInterface.class).getAddLearnQuizResultData("addScore",
                sp.getString("uniqid", ""), "learnQuiz", "0", "2", "7", "10", "7").execute();

        // The score above was sent synchronously with execute, so the list loaded now already
        // reflects it.
        LearnQuizActivity levels = Robolectric.buildActivity(LearnQuizActivity.class).setup().get();
        ListView list = levels.findViewById(R.id.learn_quiz_recycle);
        // Both must be in place before reading: the rows and the totalmark value the screen
        // stores.
        ServerSupport.waitFor(() -> list.getAdapter() != null && sp.contains("totalmark"));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("7", sp.getString("totalmark", ""));
        // Only level 2 has a stored score, 7 of 10, which shows as 70%; the other two levels show
        // 0%.
        String[] percents = {"0%", "70%", "0%"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(String.valueOf(i + 1), text(row, R.id.custom_learn_quiz_no));
            assertEquals(percents[i], text(row, R.id.custom_learn_quiz_percent));
        }

        // Row 0 is level 1, so its click stores learn_id "1" before opening the quiz.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("1", sp.getString("learn_id", ""));
        started(levels, LearnQuizMainActivity.class);
    }

    @Test
    public void gkNewsShowsTheServersItems() throws Exception {
        GkNewsActivity gk = Robolectric.buildActivity(GkNewsActivity.class).setup().get();
        RecyclerView rv = loaded(gk.findViewById(R.id.gk_recycle));
        assertEquals(3, rv.getAdapter().getItemCount());
        View row = row(rv, 2);
        assertEquals("National Animal", text(row, R.id.custom_gk_name));
        assertEquals("The tiger is the national animal of India.", text(row, R.id.custom_gk_desc));
        // A non-null drawable shows that the item's image view was filled.
        assertNotNull(((ImageView) row.findViewById(R.id.custom_gk_iv)).getDrawable());
    }

    @Test
    public void famousPlacesShowTheServersItems() throws Exception {
        FamousPlaceActivity places = Robolectric.buildActivity(FamousPlaceActivity.class).setup().get();
        RecyclerView rv = loaded(places.findViewById(R.id.famous_place_recycle));
        assertEquals(4, rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        assertEquals("Gir National Park", text(row, R.id.custom_famous_place_name));
        assertEquals("Forest in Saurashtra, the only wild home of the Asiatic lion.",
                text(row, R.id.custom_famous_place_desc));
        assertNotNull(((ImageView) row.findViewById(R.id.custom_famous_place_iv)).getDrawable());
    }

    @Test
    public void personOpensItsDetailAndARelatedPersonOpensInTurn() throws Exception {
        FamousPersonActivity persons = Robolectric.buildActivity(FamousPersonActivity.class).setup().get();
        RecyclerView grid = loaded(persons.findViewById(R.id.famous_person_recycle));
        assertEquals(4, grid.getAdapter().getItemCount());
        // Row 0 is the person with id 1, whose stored image path ends in gandhi.png.
        row(grid, 0).performClick();
        assertEquals("1", sp.getString("person_id", ""));
        assertTrue(sp.getString("person_image", "").endsWith("gandhi.png"));
        // The returned intent then launches the detail screen in the same way the app started it.
        Intent detail = started(persons, FamousPersonDetailActivity.class);

        FamousPersonDetailActivity gandhi = Robolectric.buildActivity(FamousPersonDetailActivity.class, detail).setup().get();
        assertEquals("Mahatma Gandhi", text(gandhi, R.id.famous_person_detail_name));
        assertTrue(text(gandhi, R.id.famous_person_detail_desc).startsWith("Leader of India's"));
        RecyclerView related = loaded(gandhi.findViewById(R.id.famous_person_detail_recycle));
        List<String> names = new ArrayList<>();
        // Names are gathered first, so the containsAll check does not depend on the order in which
        // related persons arrive.
        for (int i = 0; i < related.getAdapter().getItemCount(); i++) {
            names.add(text(row(related, i), R.id.custom_famous_person_name));
        }
        assertEquals(3, names.size());
        assertTrue(names.containsAll(List.of("Sardar Vallabhbhai Patel", "Vikram Sarabhai", "Jamsetji Tata")));

        row(related, 0).performClick();
        assertEquals(names.get(0), sp.getString("person_name", ""));
        // A related person has another id, so this click must have overwritten person_id.
        assertNotEquals("1", sp.getString("person_id", ""));
        Intent next = started(gandhi, FamousPersonDetailActivity.class);
        FamousPersonDetailActivity other = Robolectric.buildActivity(FamousPersonDetailActivity.class, next).setup().get();
        assertEquals(names.get(0), text(other, R.id.famous_person_detail_name));
    }

    /**
     * Mended faults: a person stored without an image crashed the screen, and closing it before
     * its reply left the dialog's window behind.
     */
    @Test
    public void personWithoutImageShowsThePlaceholderAndClosingDismissesTheDialog() throws Exception {
        // a server that takes the request and never answers, so the reply is still pending
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The socket is never accepted, so the connection only waits in its queue and no reply
        // ever comes.
        System.setProperty("quizapp.api", "http://localhost:" + silent.getLocalPort() + "/");
        ActivityController<FamousPersonDetailActivity> detail = Robolectric.buildActivity(FamousPersonDetailActivity.class).setup();
        // The image view must still hold a drawable when there is no image to load.
        assertNotNull(((ImageView) detail.get().findViewById(R.id.famous_person_detail_iv)).getDrawable());
        // The loading dialog is still showing because the reply is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Destroying the activity while the request is still waiting must dismiss that dialog.
        detail.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        silent.close();
    }

    @Test
    public void examsListOpensTheChosenExamsQuiz() throws Exception {
        OldPaperActivity exams = Robolectric.buildActivity(OldPaperActivity.class).setup().get();
        RecyclerView rv = loaded(exams.findViewById(R.id.old_paper_recycle));
        assertEquals(2, rv.getAdapter().getItemCount());
        View second = row(rv, 1);
        assertEquals("Talati Exam 2019", text(second, R.id.custom_old_paper_name));
        second.performClick();
        // Row 1 is the second exam, so its id "2" is stored before the quiz opens.
        assertEquals("2", sp.getString("old_paper_id", ""));
        started(exams, OldPaperQuizActivity.class);
    }

    /**
     * Returns the view unchanged once its adapter is set, so a caller can wrap the findViewById
     * call directly.
     */
    private static RecyclerView loaded(RecyclerView rv) throws InterruptedException {
        ServerSupport.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }
}
