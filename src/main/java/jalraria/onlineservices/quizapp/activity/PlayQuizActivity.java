/*
 * Runs the random quiz. onCreate wires the four option views to answer, getQuizData fetches the
 * random questions for the saved "uniqid" into the static lists, and setQue shows the one at
 * queCount. Each tap records "true" or "false" and moves on; after the last question the right and
 * wrong counts are saved to preferences and PlayQuizResultActivity opens. There is no skip button,
 * so every question ends with one of the two results, and nothing is sent to the server after
 * play.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.GetData.GetPlayQuizData;
import jalraria.onlineservices.quizapp.POJO.PlayQuizResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the random quiz one question at a time, then opens PlayQuizResultActivity, which reads
 * the static question and answer lists.
 */
public class PlayQuizActivity extends AppCompatActivity {
    /**
     * A successful load replaces this list, which keeps the server's order and stays after the
     * activity closes, for the result screen.
     */
    public static ArrayList<PlayQuizResultList> playQuizLists;
    /**
     * Holds only "true" or "false", one per answered question, at the same index as its question.
     */
    public static ArrayList<String> resultList;

    TextView que_no, que, ans1, ans2, ans3, ans4;
    /**
     * Index of the question on screen; each answer adds one until the last.
     */
    int queCount = 0;
    ProgressDialog pd;
    SharedPreferences sp;
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz);
        MobileAds.initialize(PlayQuizActivity.this, getString(R.string.admob_app_id));
        getSupportActionBar().setTitle("Quiz");
        // back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sp = getSharedPreferences("pref", MODE_PRIVATE);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        que_no = findViewById(R.id.play_quiz_que_no);
        que = findViewById(R.id.play_quiz_que);
        ans1 = findViewById(R.id.play_quiz_ans1);
        ans2 = findViewById(R.id.play_quiz_ans2);
        ans3 = findViewById(R.id.play_quiz_ans3);
        ans4 = findViewById(R.id.play_quiz_ans4);

        TextView[] options = {ans1, ans2, ans3, ans4};
        for (int i = 0; i < options.length; i++) {
            // The first view sends "ans1" and the fourth "ans4", the keys compared with rightAns
            // in answer.
            final String option = "ans" + (i + 1);
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(option);
                }
            });
        }

        // Offline, nothing is requested and the static lists keep whatever an earlier quiz left.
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

        // The server picks the questions, and the loop below keeps its order.
        Call<GetPlayQuizData> user = apiService.getPlayQuizData("getRandomQuestion", sp.getString("uniqid", ""));
        user.enqueue(new Callback<GetPlayQuizData>() {
            @Override
            public void onResponse(Call<GetPlayQuizData> call, Response<GetPlayQuizData> response) {
                // Dismissed first, so the dialog is closed in both branches.
                pd.dismiss();

                // Matched ignoring case, so "TRUE" or "true" both count as success.
                if (response.body().status.equalsIgnoreCase("True")) {

                    GetPlayQuizData getPlayQuizData = response.body();

                    playQuizLists = new ArrayList<>();
                    resultList = new ArrayList<>();

                    for (int i = 0; i < getPlayQuizData.response.size(); i++) {
                        PlayQuizResultList list = new PlayQuizResultList();
                        list.setId(getPlayQuizData.response.get(i).iQueId);
                        list.setiCatId(getPlayQuizData.response.get(i).iCatId);
                        list.setQue(getPlayQuizData.response.get(i).vQuestion);
                        list.setAns1(getPlayQuizData.response.get(i).ans1);
                        list.setAns2(getPlayQuizData.response.get(i).ans2);
                        list.setAns3(getPlayQuizData.response.get(i).ans3);
                        list.setAns4(getPlayQuizData.response.get(i).ans4);
                        list.setRightAns(getPlayQuizData.response.get(i).rightAns);

                        playQuizLists.add(list);
                    }

                    // Restarts at the first question on every successful load.
                    queCount = 0;
                    setQue();
                } else {
                    // Any other status shows the server's message and closes the screen.
                    Toast.makeText(PlayQuizActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GetPlayQuizData> call, Throwable t) {
                // The activity stays open with no questions shown.
                pd.dismiss();

                Toast.makeText(PlayQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setQue() {
        PlayQuizResultList item = playQuizLists.get(queCount);
        // For example, queCount 0 in a 10-question list shows "1 / 10".
        que_no.setText((queCount + 1) + " / " + playQuizLists.size());
        que.setText(Html.fromHtml(item.getQue()));
        ans1.setText(Html.fromHtml(item.getAns1()));
        ans2.setText(Html.fromHtml(item.getAns2()));
        ans3.setText(Html.fromHtml(item.getAns3()));
        ans4.setText(Html.fromHtml(item.getAns4()));
    }

    /**
     * Records "true" or "false" for the question on screen, then shows the next one or, after the
     * last, saves the counts and opens the result.
     */
    private void answer(String option) {
        // A tap is right only when its key equals rightAns ignoring case. For example, rightAns
        // "ans4" makes a tap on the fourth view "true" and a tap on the first "false".
        if (option.equalsIgnoreCase(playQuizLists.get(queCount).getRightAns()))
            resultList.add("true");
        else
            resultList.add("false");

        // With 10 questions, the answer at queCount 8 moves on to 9, and the answer at 9 ends the
        // quiz.
        if (queCount + 1 < playQuizLists.size()) {
            queCount++;
            setQue();
            return;
        }

        int right = 0, wrong = 0;
        // Every entry that is not "true" is wrong, so right plus wrong equals the number of
        // answers; for example, 7 and 3 of 10 save "7", "3" and "7" again under "categorymark".
        for (String result : resultList) {
            if (result.equals("true"))
                right++;
            else
                wrong++;
        }
        // commit writes synchronously, so the counts are stored before the result screen starts.
        sp.edit().putString("play_true", String.valueOf(right))
                .putString("play_false", String.valueOf(wrong))
                .putString("categorymark", String.valueOf(right)).commit();

        // This activity is not finished, so it stays below the result screen in the back stack.
        startActivity(new Intent(PlayQuizActivity.this, PlayQuizResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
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
