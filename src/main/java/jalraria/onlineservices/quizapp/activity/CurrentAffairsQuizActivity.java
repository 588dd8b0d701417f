/*
 * Loads the questions of the saved current-affairs group into the static bookmarkLists and steps
 * through them with queCount. Prev and next move queCount within the list's bounds, and each move
 * clears the answer line before setQue redraws the question. The reveal button looks up the option
 * that rightAns names for the current item. All three buttons and setQue read bookmarkLists, so
 * they depend on a successful getQuizData reply having filled it. The single network request runs
 * behind a non-cancelable ProgressDialog that its callback dismisses.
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

import jalraria.onlineservices.quizapp.GetData.GetLearnQuizMainData;
import jalraria.onlineservices.quizapp.POJO.BookmarkList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the questions of the current-affairs group saved as "current_affair_id" one at a time,
 * with reveal answer and prev / next; next on the last opens CurrentAffairsQuizResultActivity.
 */
public class CurrentAffairsQuizActivity extends AppCompatActivity {
    /**
     * Public and static, so it outlives this activity instance. It is replaced wholesale only when
     * a reply has status True.
     */
    public static ArrayList<BookmarkList> bookmarkLists;

    TextView que_no, que, ans;
    Button giveAns, next, prev;
    /**
     * Zero-based index of the question on screen. Prev and next keep it between 0 and size - 1.
     */
    int queCount = 0;
    /**
     * Created only when a request is sent. It stays null when the device is offline, which is why
     * onDestroy checks it.
     */
    ProgressDialog pd;
    SharedPreferences sp;
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affairs_quiz);
        MobileAds.initialize(CurrentAffairsQuizActivity.this, getString(R.string.admob_app_id));
        getSupportActionBar().setTitle("Current Affairs");
        // back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sp = getSharedPreferences("pref", MODE_PRIVATE);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        que_no = findViewById(R.id.current_affairs_quiz_que_no);
        que = findViewById(R.id.current_affairs_quiz_que);
        ans = findViewById(R.id.current_affairs_quiz_ans);
        giveAns = findViewById(R.id.current_affairs_quiz_give_ans);
        prev = findViewById(R.id.current_affairs_quiz_prev);
        next = findViewById(R.id.current_affairs_quiz_next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 questions at index 3, 4 < 5, so play moves to index 4. At index 4 the
                // check fails and the result screen opens instead, while this activity stays in
                // the task.
                if (queCount + 1 < bookmarkLists.size()) {
                    // The answer line is reset before moving, so an answer revealed for one
                    // question never shows under the next.
                    ans.setText("Ans : ");
                    queCount++;
                    setQue();
                } else {
                    startActivity(new Intent(CurrentAffairsQuizActivity.this, CurrentAffairsQuizResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 the tap does nothing. There is no wrap to the last question.
                if (queCount - 1 >= 0) {
                    ans.setText("Ans : ");
                    queCount--;
                    setQue();
                }
            }
        });

        giveAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rightAns names the right option, "ans1" to "ans4" in any case.
                BookmarkList item = bookmarkLists.get(queCount);
                // If rightAns matches none of the four labels, or is null, no branch runs and the
                // answer line keeps its current text. The literal is the receiver of
                // equalsIgnoreCase, so a null rightAns cannot throw here.
                String rightAns = item.getRightAns();
                if ("ans1".equalsIgnoreCase(rightAns))
                    ans.setText(Html.fromHtml("Ans : " + item.getAns1()));
                else if ("ans2".equalsIgnoreCase(rightAns))
                    ans.setText(Html.fromHtml("Ans : " + item.getAns2()));
                else if ("ans3".equalsIgnoreCase(rightAns))
                    ans.setText(Html.fromHtml("Ans : " + item.getAns3()));
                else if ("ans4".equalsIgnoreCase(rightAns))
                    ans.setText(Html.fromHtml("Ans : " + item.getAns4()));
            }
        });

        // Offline, no request is made and no dialog is created. Only the toast appears.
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

        // The request sends the action name, the uniqid and the current_affair_id from
        // preferences. A missing key is sent as "".
        Call<GetLearnQuizMainData> user = apiService.getLearnQuizMainData("getCurrentAffairQuestion", sp.getString("uniqid", ""),
                sp.getString("current_affair_id", ""));
        user.enqueue(new Callback<GetLearnQuizMainData>() {
            @Override
            public void onResponse(Call<GetLearnQuizMainData> call, Response<GetLearnQuizMainData> response) {
                // The dialog is dismissed before the status check, so it closes on both branches.
                pd.dismiss();

                if (response.body().status.equalsIgnoreCase("True")) {

                    GetLearnQuizMainData getLearnQuizMainData = response.body();

                    // A new list replaces any earlier one, so stale questions from a previous
                    // group never mix in.
                    bookmarkLists = new ArrayList<>();

                    for (int i = 0; i < getLearnQuizMainData.response.size(); i++) {
                        BookmarkList bookmarkList = new BookmarkList();
                        // iQueId fills both the id and the queId of each item, so the two always
                        // hold the same value.
                        bookmarkList.setId(getLearnQuizMainData.response.get(i).iQueId);
                        bookmarkList.setiCatId(getLearnQuizMainData.response.get(i).iCatId);
                        bookmarkList.setQueId(getLearnQuizMainData.response.get(i).iQueId);
                        bookmarkList.setQue(getLearnQuizMainData.response.get(i).vQuestion);
                        bookmarkList.setAns1(getLearnQuizMainData.response.get(i).ans1);
                        bookmarkList.setAns2(getLearnQuizMainData.response.get(i).ans2);
                        bookmarkList.setAns3(getLearnQuizMainData.response.get(i).ans3);
                        bookmarkList.setAns4(getLearnQuizMainData.response.get(i).ans4);
                        bookmarkList.setRightAns(getLearnQuizMainData.response.get(i).rightAns);

                        bookmarkLists.add(bookmarkList);
                    }

                    // A fresh list starts at its first question with the answer line cleared.
                    queCount = 0;
                    ans.setText("Ans : ");
                    setQue();
                } else {
                    // On a non-True status, the server's message is shown and the screen closes.
                    Toast.makeText(CurrentAffairsQuizActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GetLearnQuizMainData> call, Throwable t) {
                // On a failed request the dialog closes but the screen stays open, with no
                // questions loaded.
                pd.dismiss();

                Toast.makeText(CurrentAffairsQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setQue() {
        // Only the counter and the question text are drawn. The options appear only through the
        // reveal button, as part of the answer line.
        que_no.setText((queCount + 1) + " / " + bookmarkLists.size());
        que.setText(Html.fromHtml(bookmarkLists.get(queCount).getQue()));
    }

    /**
     * Asks for confirmation; Yes leaves the quiz, No stays.
     */
    @Override
    public void onBackPressed() {
        // Back is intercepted, so leaving always needs a confirmation.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("Are You Sure Want To Exit From Quiz!")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes closes this screen directly, without opening the result screen.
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
