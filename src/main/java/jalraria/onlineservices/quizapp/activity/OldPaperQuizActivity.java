/*
 * Runs one old-paper exam. onCreate wires the four options and skip to answer. getQuizData fetches
 * every old-paper question for the saved "uniqid" and keeps only the rows whose exam id equals
 * "old_paper_id". setQue shows the question at queCount, and answer records one result per tap and
 * moves on; after the last question the counts go to preferences and the result screen opens, and
 * no score is sent to the server. OldPaperQuizActivity shares the static lists with
 * OldPaperQuizResultActivity, and only a successful load fills them, which answer and setQue need
 * first.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.GetData.GetOldPaperQuizData;
import jalraria.onlineservices.quizapp.POJO.OldPaperQuizResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the questions of the exam saved as "old_paper_id" and opens
 * OldPaperQuizResultActivity, which reads the static question and answer lists.
 */
public class OldPaperQuizActivity extends AppCompatActivity {
    /**
     * Holds only the chosen exam's questions in reply order, each also carrying its exam name and
     * date.
     */
    public static ArrayList<OldPaperQuizResultList> playQuizLists;
    /**
     * Holds one "true", "false" or "skip" per answered question; index i matches index i of
     * playQuizLists.
     */
    public static ArrayList<String> resultList;

    TextView que_no, que, ans1, ans2, ans3, ans4;
    Button skip;
    int queCount = 0;
    ProgressDialog pd;
    SharedPreferences sp;
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_paper_quiz);
        MobileAds.initialize(OldPaperQuizActivity.this, getString(R.string.admob_app_id));
        getSupportActionBar().setTitle("Old Paper");
        // back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sp = getSharedPreferences("pref", MODE_PRIVATE);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        que_no = findViewById(R.id.old_paper_quiz_que_no);
        que = findViewById(R.id.old_paper_quiz_que);
        ans1 = findViewById(R.id.old_paper_quiz_ans1);
        ans2 = findViewById(R.id.old_paper_quiz_ans2);
        ans3 = findViewById(R.id.old_paper_quiz_ans3);
        ans4 = findViewById(R.id.old_paper_quiz_ans4);
        skip = findViewById(R.id.old_paper_quiz_skip);

        TextView[] options = {ans1, ans2, ans3, ans4};
        for (int i = 0; i < options.length; i++) {
            // The first view sends "ans1" and the fourth "ans4", the keys answer compares with
            // rightAns; each listener keeps its own value.
            final String option = "ans" + (i + 1);
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(option);
                }
            });
        }

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("skip");
            }
        });

        // Offline, nothing is requested and the static lists keep whatever an earlier exam left.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            pd = new ProgressDialog(this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();

            getQuizData();
        } else {
            new ConnectionDetector(this).connectiondetect();
        }
    }

    private void getQuizData() {

        // Unlike the learn quiz, this request carries no exam id; the filtering happens on the
        // reply below.
        Call<GetOldPaperQuizData> user = apiService.getOldPaperQuizData("getOldPaperQuestion", sp.getString("uniqid", ""));
        user.enqueue(new Callback<GetOldPaperQuizData>() {
            @Override
            public void onResponse(Call<GetOldPaperQuizData> call, Response<GetOldPaperQuizData> response) {
                pd.dismiss();

                // Matched ignoring case, so "TRUE" also counts as success.
                if (response.body().status.equalsIgnoreCase("True")) {

                    GetOldPaperQuizData getOldPaperQuizData = response.body();

                    playQuizLists = new ArrayList<>();
                    resultList = new ArrayList<>();

                    // The reply holds every old-paper question; only the chosen exam's are kept.
                    String examId = sp.getString("old_paper_id", "");
                    for (int i = 0; i < getOldPaperQuizData.response.size(); i++) {
                        // equals is exact and case-sensitive; for example, a row whose iExamId is
                        // "12" is dropped when "old_paper_id" holds "012".
                        if (!examId.equals(getOldPaperQuizData.response.get(i).iExamId))
                            continue;
                        OldPaperQuizResultList list = new OldPaperQuizResultList();
                        list.setId(getOldPaperQuizData.response.get(i).iQueId);
                        list.setiCatId(getOldPaperQuizData.response.get(i).iCatId);
                        list.setQue(getOldPaperQuizData.response.get(i).vQuestion);
                        list.setAns1(getOldPaperQuizData.response.get(i).ans1);
                        list.setAns2(getOldPaperQuizData.response.get(i).ans2);
                        list.setAns3(getOldPaperQuizData.response.get(i).ans3);
                        list.setAns4(getOldPaperQuizData.response.get(i).ans4);
                        list.setRightAns(getOldPaperQuizData.response.get(i).rightAns);
                        // Date and exam name are copied onto every question, though all the kept
                        // rows share one exam id.
                        list.setDate(getOldPaperQuizData.response.get(i).examDate);
                        list.setExamName(getOldPaperQuizData.response.get(i).vExamName);

                        playQuizLists.add(list);
                    }

                    // Restarts at the first kept question on every successful load.
                    queCount = 0;
                    setQue();
                } else {
                    // Any other status shows the server's message and closes the screen.
                    Toast.makeText(OldPaperQuizActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GetOldPaperQuizData> call, Throwable t) {
                // The activity stays open with no questions shown.
                pd.dismiss();

                Toast.makeText(OldPaperQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setQue() {
        OldPaperQuizResultList item = playQuizLists.get(queCount);
        // The total is the count of kept rows only; for example, the fifth of 25 kept questions
        // shows "5 / 25".
        que_no.setText((queCount + 1) + " / " + playQuizLists.size());
        // Html.fromHtml renders HTML markup from the server as styled text.
        que.setText(Html.fromHtml(item.getQue()));
        ans1.setText(Html.fromHtml(item.getAns1()));
        ans2.setText(Html.fromHtml(item.getAns2()));
        ans3.setText(Html.fromHtml(item.getAns3()));
        ans4.setText(Html.fromHtml(item.getAns4()));
    }

    /**
     * Records "true", "false" or "skip" (option "skip") for the question on screen, then shows the
     * next one or, after the last, saves the counts and opens the result.
     */
    private void answer(String option) {
        // Skip is tested first and always records "skip". Any other tap is "true" only when its
        // key equals rightAns ignoring case, such as a tap on the third view with rightAns "Ans3".
        if (option.equals("skip"))
            resultList.add("skip");
        else if (option.equalsIgnoreCase(playQuizLists.get(queCount).getRightAns()))
            resultList.add("true");
        else
            resultList.add("false");

        // With 25 kept questions, the answer at queCount 23 moves on to 24, and the answer at 24
        // ends the exam.
        if (queCount + 1 < playQuizLists.size()) {
            queCount++;
            setQue();
            return;
        }

        int right = 0, wrong = 0, skipped = 0;
        // Anything that is neither "true" nor "false" counts as skipped; for example, 15, 7 and 3
        // are saved as "15", "7" and "3", with "15" again under "categorymark".
        for (String result : resultList) {
            if (result.equals("true"))
                right++;
            else if (result.equals("false"))
                wrong++;
            else
                skipped++;
        }
        // commit writes synchronously, so the counts are stored before the result screen starts.
        sp.edit().putString("old_paper_true", String.valueOf(right))
                .putString("old_paper_false", String.valueOf(wrong))
                .putString("old_paper_skip", String.valueOf(skipped))
                .putString("categorymark", String.valueOf(right)).commit();

        // Opens the result straight away; this activity is not finished, so it stays below the
        // result screen.
        startActivity(new Intent(OldPaperQuizActivity.this, OldPaperQuizResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Asks for confirmation; Yes leaves the quiz, No keeps playing.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("Are You Sure Want To Exit From Quiz!")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Leaving this way saves no counts.
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow asks the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A reply still pending would otherwise dismiss this dialog after its window is gone.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }
}
