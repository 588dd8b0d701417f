/*
 * Plays each quiz type from start to finish and checks its result screen for right, wrong and
 * skipped counts and for the level status. The play helper answers questions by clicking option
 * views according to a move string, and it reads the right answers from each activity's static
 * question list once the first question is shown. follow takes the screen an activity started and
 * launches it, which is how a test moves from a list to a quiz to its result. Where the result
 * screen opens only after the quiz has finished in the background, waitStarted is called first; it
 * peeks without removing the intent, so follow can still take it.
 */
package jalraria.onlineservices.quizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static jalraria.onlineservices.quizapp.ServerSupport.row;
import static jalraria.onlineservices.quizapp.ServerSupport.started;
import static jalraria.onlineservices.quizapp.ServerSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.function.IntFunction;

import jalraria.onlineservices.quizapp.activity.CategoryLevelQuizActivity;
import jalraria.onlineservices.quizapp.activity.CategoryPlayQuizActivity;
import jalraria.onlineservices.quizapp.activity.CategoryQuizActivity;
import jalraria.onlineservices.quizapp.activity.CategoryResultActivity;
import jalraria.onlineservices.quizapp.activity.CurrentAffairsActivity;
import jalraria.onlineservices.quizapp.activity.CurrentAffairsQuizActivity;
import jalraria.onlineservices.quizapp.activity.CurrentAffairsQuizResultActivity;
import jalraria.onlineservices.quizapp.activity.LearnQuizActivity;
import jalraria.onlineservices.quizapp.activity.LearnQuizMainActivity;
import jalraria.onlineservices.quizapp.activity.LearnQuizResultActivity;
import jalraria.onlineservices.quizapp.activity.OldPaperActivity;
import jalraria.onlineservices.quizapp.activity.OldPaperQuizActivity;
import jalraria.onlineservices.quizapp.activity.OldPaperQuizResultActivity;
import jalraria.onlineservices.quizapp.activity.PlayQuizActivity;
import jalraria.onlineservices.quizapp.activity.PlayQuizResultActivity;

/** J5 learn, J6 play, J7 category, J9 current affairs, J14 old paper; skip, pass / fail, past the last level. */
@RunWith(RobolectricTestRunner.class)
public class QuizScreensTest {

    /**
     * Preferences of the fresh user; some tests preset category or type keys here before building
     * a screen.
     */
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        ServerSupport.start();
        sp = ServerSupport.newUser();
    }

    @Test
    public void playQuizRecordsAnswersAndResultShowsCountsAndIcons() throws Exception {
        PlayQuizActivity quiz = Robolectric.buildActivity(PlayQuizActivity.class).setup().get();
        // Seven right and then three wrong give the boolean list below, one entry per question in
        // order.
        play(quiz, "play_quiz_", i -> PlayQuizActivity.playQuizLists.get(i).getRightAns(), "rrrrrrrwww");
        assertEquals("[true, true, true, true, true, true, true, false, false, false]",
                PlayQuizActivity.resultList.toString());

        PlayQuizResultActivity result = follow(quiz, PlayQuizResultActivity.class);
        assertEquals("7 / 10", text(result, R.id.play_quiz_result_true));
        assertEquals("3 / 10", text(result, R.id.play_quiz_result_false));
        for (int i = 0; i < 10; i++) {
            // Each row's icon is checked by the drawable resource it was made from: correct for
            // rows 0 to 6, wrong for rows 7 to 9.
            ImageView icon = row(result.findViewById(R.id.play_quiz_result_recycle), i).findViewById(R.id.custom_play_quiz_result_iv);
            assertEquals("row " + i, i < 7 ? R.drawable.correct : R.drawable.wrong,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void learnLevelTwoFromItsRowShowsResultThenItsPercentage() throws Exception {
        LearnQuizActivity levels = Robolectric.buildActivity(LearnQuizActivity.class).setup().get();
        ListView list = levels.findViewById(R.id.learn_quiz_recycle);
        ServerSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Row 1 is level 2.
        list.getAdapter().getView(1, null, list).performClick();

        LearnQuizMainActivity quiz = follow(levels, LearnQuizMainActivity.class);
        play(quiz, "learn_quiz_main_", i -> LearnQuizMainActivity.playQuizLists.get(i).getRightAns(), "rrrrrrrrrr");
        // A first question id of 111 shows that the level-2 set was loaded.
        assertEquals("111", LearnQuizMainActivity.playQuizLists.get(0).getId());
        // The result screen starts only some time after the last answer, so this waits for it.
        waitStarted(quiz);

        LearnQuizResultActivity result = follow(quiz, LearnQuizResultActivity.class);
        assertEquals("10 / 10", text(result, R.id.learn_quiz_result_true));
        assertEquals("0 / 10", text(result, R.id.learn_quiz_result_false));
        assertEquals("Level 2 Finished.", text(result, R.id.learn_quiz_result_status));
        // Back from the result must reopen the level list, which then loads again with the new
        // score.
        result.onBackPressed();

        LearnQuizActivity again = follow(result, LearnQuizActivity.class);
        ListView relisted = again.findViewById(R.id.learn_quiz_recycle);
        ServerSupport.waitFor(() -> relisted.getAdapter() != null && relisted.getAdapter().getCount() == 3);
        assertEquals("0%", percent(relisted, 0));
        // Ten right of ten for level 2 now shows 100%, while level 1 stays at 0%.
        assertEquals("100%", percent(relisted, 1));
    }

    @Test
    public void categoryLevelPlaysThenPlayNextOpensTheNextLevel() throws Exception {
        // Set as the category tile on the home screen sets it.
        sp.edit().putString("type", "category").commit();
        CategoryQuizActivity categories = Robolectric.buildActivity(CategoryQuizActivity.class).setup().get();
        row(categories.findViewById(R.id.category_quiz_recycle), 0).findViewById(R.id.custom_category_quiz_card).performClick();

        CategoryLevelQuizActivity levels = follow(categories, CategoryLevelQuizActivity.class);
        row(levels.findViewById(R.id.category_level_quiz_recycle), 0).findViewById(R.id.custom_category_level_quiz).performClick();

        CategoryPlayQuizActivity quiz = follow(levels, CategoryPlayQuizActivity.class);
        // Eight right and two wrong.
        play(quiz, "category_play_quiz_", i -> CategoryPlayQuizActivity.playQuizLists.get(i).getRightAns(), "rrrrrrrrww");
        assertEquals("1", CategoryPlayQuizActivity.playQuizLists.get(0).getId());
        waitStarted(quiz);

        CategoryResultActivity result = follow(quiz, CategoryResultActivity.class);
        assertEquals("8 / 10", text(result, R.id.category_result_true));
        assertEquals("2 / 10", text(result, R.id.category_result_false));
        assertEquals("Level 1 Finished.", text(result, R.id.category_result_status));
        // Play next must open the following level, whose first question id is 11, where level 1
        // started at 1.
        result.findViewById(R.id.category_result_play_next).performClick();

        CategoryPlayQuizActivity next = follow(result, CategoryPlayQuizActivity.class);
        // Waits for the new level's first question before reading its list.
        ServerSupport.waitFor(() -> text(next, R.id.category_play_quiz_que_no).equals("1 / 10"));
        assertEquals("11", CategoryPlayQuizActivity.playQuizLists.get(0).getId());
    }

    @Test
    public void oldPaperPlaysOnlyTheChosenExamAndCountsOverItsSize() throws Exception {
        OldPaperActivity exams = Robolectric.buildActivity(OldPaperActivity.class).setup().get();
        // Row 1 is the second exam.
        row(exams.findViewById(R.id.old_paper_recycle), 1).performClick();

        OldPaperQuizActivity quiz = follow(exams, OldPaperQuizActivity.class);
        // Four moves mean this exam has four questions, so the results are counted out of 4.
        play(quiz, "old_paper_quiz_", i -> OldPaperQuizActivity.playQuizLists.get(i).getRightAns(), "rrws");
        for (int i = 0; i < 4; i++) {
            // Ids 205 to 208, all from the chosen exam.
            assertEquals(String.valueOf(205 + i), OldPaperQuizActivity.playQuizLists.get(i).getId());
        }

        OldPaperQuizResultActivity result = follow(quiz, OldPaperQuizResultActivity.class);
        assertEquals("2 / 4", text(result, R.id.old_paper_quiz_result_true));
        assertEquals("1 / 4", text(result, R.id.old_paper_quiz_result_false));
        assertEquals("1 / 4", text(result, R.id.old_paper_result_skip_que));
    }

    @Test
    public void currentAffairsGroupShowsAnswersListsThemAndPlayNextOpensGroupTwo() throws Exception {
        CurrentAffairsActivity groups = Robolectric.buildActivity(CurrentAffairsActivity.class).setup().get();
        row(groups.findViewById(R.id.current_affairs_recycle), 0).findViewById(R.id.custom_current_affair).performClick();

        CurrentAffairsQuizActivity quiz = follow(groups, CurrentAffairsQuizActivity.class);
        // This quiz moves on with a Next button instead of answer views, so the play helper is not
        // used.
        ServerSupport.waitFor(() -> text(quiz, R.id.current_affairs_quiz_que_no).equals("1 / 4"));
        // Give answer reveals the right answer to question 1.
        quiz.findViewById(R.id.current_affairs_quiz_give_ans).performClick();
        assertEquals("Ans : India", text(quiz, R.id.current_affairs_quiz_ans));
        for (int i = 0; i < 4; i++) {
            assertEquals((i + 1) + " / 4", text(quiz, R.id.current_affairs_quiz_que_no));
            // Clicking Next on question 4 ends the group and opens the result.
            quiz.findViewById(R.id.current_affairs_quiz_next).performClick();
        }

        CurrentAffairsQuizResultActivity result = follow(quiz, CurrentAffairsQuizResultActivity.class);
        RecyclerView list = result.findViewById(R.id.current_affairs_quiz_result_recycle);
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(result.findViewById(R.id.current_affairs_quiz_result_recycle), 0);
        assertEquals("સાચો જવાબ : India", text(first, R.id.custom_current_affairs_quiz_result_main_ans));
        View second = row(result.findViewById(R.id.current_affairs_quiz_result_recycle), 1);
        assertEquals("સાચો જવાબ : Chandrayaan-3", text(second, R.id.custom_current_affairs_quiz_result_main_ans));
        // Play next opens group two, which has three questions and starts with id 305.
        result.findViewById(R.id.current_affairs_quiz_result_play_next).performClick();

        CurrentAffairsQuizActivity next = follow(result, CurrentAffairsQuizActivity.class);
        ServerSupport.waitFor(() -> text(next, R.id.current_affairs_quiz_que_no).equals("1 / 3"));
        assertEquals("305", CurrentAffairsQuizActivity.bookmarkLists.get(0).getId());
    }

    @Test
    public void skippedQuestionsAreCountedApartFromWrongOnes() throws Exception {
        // Category and level are set directly, which bypasses the list screens.
        sp.edit().putString("category_id", "2").putString("category_level_id", "1").commit();
        CategoryPlayQuizActivity quiz = Robolectric.buildActivity(CategoryPlayQuizActivity.class).setup().get();
        // Skip, right, skip, wrong, right: two skipped, two right and one wrong.
        play(quiz, "category_play_quiz_", i -> CategoryPlayQuizActivity.playQuizLists.get(i).getRightAns(), "srswr");
        waitStarted(quiz);

        CategoryResultActivity result = follow(quiz, CategoryResultActivity.class);
        assertEquals("2", text(result, R.id.category_result_skip_que));
        assertEquals("2 / 10", text(result, R.id.category_result_true));
        assertEquals("1 / 10", text(result, R.id.category_result_false));
    }

    @Test
    public void fiveRightFailsTheLevelAndSixRightFinishesIt() throws Exception {
        // Five right of ten fails and six finishes, so the pass line lies between them.
        String[][] cases = {{"rrrrrwwwww", "Level Failed."}, {"rrrrrrwwww", "Level Finished."}};
        for (String[] c : cases) {
            PlayQuizActivity quiz = Robolectric.buildActivity(PlayQuizActivity.class).setup().get();
            play(quiz, "play_quiz_", i -> PlayQuizActivity.playQuizLists.get(i).getRightAns(), c[0]);
            PlayQuizResultActivity result = follow(quiz, PlayQuizResultActivity.class);
            // The move string serves as the message, so a failure names its case.
            assertEquals(c[0], c[1], text(result, R.id.play_quiz_result_status));
        }
    }

    @Test
    public void fetchPastTheLastLevelShowsTheServersMessageAndLeaves() throws Exception {
        // Level 4 of category 1 is past its last level, so the server has no questions for it.
        sp.edit().putString("category_id", "1").putString("category_level_id", "4").commit();
        CategoryPlayQuizActivity quiz = Robolectric.buildActivity(CategoryPlayQuizActivity.class).setup().get();
        // The screen finishes itself after showing the message, and waitFor polls until
        // isFinishing is true.
        ServerSupport.waitFor(quiz::isFinishing);
        assertEquals("No Question Found", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for the first question, then answers each in turn by clicking an option view:
     * 'r' the right one, 'w' another one, 's' Skip.
     */
    private void play(Activity quiz, String prefix, IntFunction<String> rightAns, String moves) throws Exception {
        // The question counter reads "i / total", so total has to equal the number of moves.
        int total = moves.length();
        ServerSupport.waitFor(() -> text(quiz, id(quiz, prefix + "que_no")).equals("1 / " + total));
        for (int i = 0; i < total; i++) {
            assertEquals((i + 1) + " / " + total, text(quiz, id(quiz, prefix + "que_no")));
            char move = moves.charAt(i);
            // Drops the first three characters of the right answer and parses the rest as the
            // option number.
            int right = Integer.parseInt(rightAns.apply(i).substring(3));
            // A wrong move picks right % 4 + 1, which is always another option: 4 gives 1, 1 gives
            // 2, and 3 gives 4.
            String view = move == 's' ? "skip" : "ans" + (move == 'r' ? right : right % 4 + 1);
            quiz.findViewById(id(quiz, prefix + view)).performClick();
        }
    }

    /** Takes the screen the activity started, checks it is the expected one and launches it. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // started checks that the started intent targets the given type, and that same intent then
        // launches the screen, so it starts as the app started it.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Waits until the activity starts another one (after a score is sent). */
    private static void waitStarted(Activity a) throws Exception {
        // peekNextStartedActivity leaves the intent in the queue, so follow can still take it
        // afterwards.
        ServerSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    private static String percent(ListView list, int i) {
        return text(list.getAdapter().getView(i, null, list), R.id.custom_learn_quiz_percent);
    }

    private static int id(Activity a, String name) {
        // Looks up a view id by name, so one helper serves every screen's prefixed ids.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }
}
