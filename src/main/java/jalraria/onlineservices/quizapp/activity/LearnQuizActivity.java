/*
 * Shows the level picker for the learn quiz, where each row is a ten-question level with the
 * user's percentage for it. onCreate asks for storage permissions, reads the user's stored uniqid
 * and, when online, starts two requests at once: getTotalMarks saves the total score into the
 * "pref" preferences under "totalmark", while getResult collects per-level scores and then chains
 * into getLearnQuiz. getLearnQuiz reads the level count, builds one row per level, joins each row
 * to its score by level number and fills the ListView. The dialog field pd is replaced as the
 * chain moves on, so each callback dismisses whichever dialog is current.
 */
package jalraria.onlineservices.quizapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.Adapter.LearnQuizAdapter;
import jalraria.onlineservices.quizapp.GetData.GetLearnQuizData;
import jalraria.onlineservices.quizapp.GetData.GetLearnQuizScoreData;
import jalraria.onlineservices.quizapp.GetData.GetTotalMarksData;
import jalraria.onlineservices.quizapp.POJO.LearnQuizList;
import jalraria.onlineservices.quizapp.POJO.LearnQuizScoreList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;

public class LearnQuizActivity extends AppCompatActivity {


    ListView listView;
    LearnQuizAdapter learnQuizAdapter;
    ProgressDialog pd;
    ArrayList<LearnQuizList> learnQuizLists;
    SharedPreferences sp;
    ApiInterface apiService;
    ArrayList<String> resultStrings, resultNoStrings, resultTotalQueStrings;
    /**
     * Set by getResult before getLearnQuiz runs; getLearnQuiz iterates it for every level, so both
     * success and non-"True" branches of getResult assign a list, empty when there are no scores.
     */
    ArrayList<LearnQuizScoreList> learnQuizScoreLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_quiz);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        getSupportActionBar().setTitle("Select Level");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The permission request is asynchronous and does not hold back the network work that
        // follows.
        requestStoragePermission();
        // The same "pref" file supplies the uniqid sent with both requests and receives the total
        // marks.
        sp = getSharedPreferences("pref", MODE_PRIVATE);

        apiService = ApiClient.getClient().create(ApiInterface.class);


        listView = findViewById(R.id.learn_quiz_recycle);

        // Both requests start together and share one dialog; whichever answers first dismisses it.
        // getResult then shows a fresh dialog for getLearnQuiz.
        if (new ConnectionDetector(LearnQuizActivity.this).isConnectingToInternet()) {
            pd = new ProgressDialog(LearnQuizActivity.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();
            getResult();
            getTotalMarks();
        } else {
            new ConnectionDetector(LearnQuizActivity.this).connectiondetect();
        }
    }

    private void getTotalMarks() {
        // If no uniqid has been stored, an empty string is sent in its place.
        apiService.getTotalMarksData("getTotalScore", sp.getString("uniqid", "")).enqueue(new Callback<GetTotalMarksData>() {
            @Override
            public void onResponse(Call<GetTotalMarksData> call, retrofit2.Response<GetTotalMarksData> response) {
                pd.dismiss();
                if (response.body().status.equalsIgnoreCase("True")) {
                    // Both branches store totalMarks under "totalmark"; commit writes it before
                    // the callback returns.
                    sp.edit().putString("totalmark", response.body().totalMarks).commit();
                } else {
                    sp.edit().putString("totalmark", response.body().totalMarks).commit();
                }


            }

            @Override
            public void onFailure(Call<GetTotalMarksData> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(LearnQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void getResult() {
        // Asks for this user's "learnQuiz" scores; a "True" reply and any other status both lead
        // on to getLearnQuiz, and only a transport failure stops the chain.
        apiService.getLearnQuizScoreData("getScore", "0", sp.getString("uniqid", ""),"learnQuiz").enqueue(new Callback<GetLearnQuizScoreData>() {
            @Override
            public void onResponse(Call<GetLearnQuizScoreData> call, retrofit2.Response<GetLearnQuizScoreData> response) {
                pd.dismiss();
                if (response.body().status.equalsIgnoreCase("True")) {
                    resultStrings = new ArrayList<>();
                    resultTotalQueStrings = new ArrayList<>();
                    resultNoStrings = new ArrayList<>();
                    GetLearnQuizScoreData getQuizScoreData = response.body();
                    learnQuizScoreLists = new ArrayList<>();

                    for (int i = 0; i < getQuizScoreData.response.size(); i++) {

                        LearnQuizScoreList learnQuizScoreList = new LearnQuizScoreList();

                        // groupId becomes the id, which getLearnQuiz parses as an int and compares
                        // with level numbers starting at 1.
                        learnQuizScoreList.setId(getQuizScoreData.response.get(i).groupId);
                        learnQuizScoreList.setScore(getQuizScoreData.response.get(i).score);
                        learnQuizScoreList.setTotalQue(getQuizScoreData.response.get(i).totalQue);

                        learnQuizScoreLists.add(learnQuizScoreList);
                    }
                    // A new dialog covers the getLearnQuiz request, whose callbacks dismiss it.
                    pd = new ProgressDialog(LearnQuizActivity.this);
                    pd.setMessage("Please Wait...");
                    pd.setCancelable(false);
                    pd.show();
                    getLearnQuiz();
                } else {
                    // With no scores, an empty list still lets getLearnQuiz build every level at
                    // 0%.
                    pd = new ProgressDialog(LearnQuizActivity.this);
                    pd.setMessage("Please Wait...");
                    pd.setCancelable(false);
                    pd.show();
                    learnQuizScoreLists = new ArrayList<>();
                    getLearnQuiz();
                }
            }

            @Override
            public void onFailure(Call<GetLearnQuizScoreData> call, Throwable t) {
                // A failed score request ends the chain here, so getLearnQuiz never runs and the
                // level list stays empty.
                pd.dismiss();
                Toast.makeText(LearnQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getLearnQuiz() {
        // Only a level count comes back: response is a numeric string that becomes the loop limit,
        // so a non-numeric value makes Integer.parseInt throw.
        apiService.getLearnQuizData("getLetsGroupCount").enqueue(new Callback<GetLearnQuizData>() {
            @Override
            public void onResponse(Call<GetLearnQuizData> call, retrofit2.Response<GetLearnQuizData> response) {
                pd.dismiss();
                if (response.body().status.equalsIgnoreCase("True")) {

                    learnQuizLists = new ArrayList<>();


                    // For example, a response of "5" gives five levels numbered 1 to 5.
                    int limit = Integer.parseInt(response.body().response);

                    for (int i = 0; i < limit; i++) {

                        LearnQuizList learnQuizList = new LearnQuizList();

                        // Ids start at 0 while the displayed numbers start at 1.
                        learnQuizList.setId(String.valueOf(i));
                        learnQuizList.setNo(String.valueOf(i + 1));
                        // The label gives the level's question range: i = 1 yields "(11 થી 20)"
                        // and i = 4 yields "(41 થી 50)"; the first level has its own branch
                        // because the general form would print "(01 થી 10)" for i = 0, while this
                        // branch prints "(1 થી 10)".
                        if (i == 0) {

                            learnQuizList.setName("સામાન્ય જ્ઞાન " + "(" + (i + 1) + " થી " + (i + 1) + "0)");
                        } else {
                            learnQuizList.setName("સામાન્ય જ્ઞાન " + "(" + (i) + "1 થી " + (i + 1) + "0)");
                        }
                        // levels without a stored score count as 0%; a score belongs to the level
                        // its id names, wherever it stands in the list
                        learnQuizList.setPercentage("0");
                        for (LearnQuizScoreList scoreList : learnQuizScoreLists) {
                            // A stored score of "0" is skipped and leaves the row at "0"; when
                            // several entries share one id, the last match in the list sets the
                            // percentage.
                            if ((i + 1) == Integer.parseInt(scoreList.getId())
                                    && !scoreList.getScore().equalsIgnoreCase("0")) {
                                int score = Integer.parseInt(scoreList.getScore());
                                // A score out of 10 becomes a percentage by appending a zero, so 7
                                // becomes "70" and 10 becomes "100".
                                learnQuizList.setPercentage(score + "0");
                            }
                        }
                        // Every level shows the same fixed question-count label.
                        learnQuizList.setTotalQue("Q. 10");

                        learnQuizLists.add(learnQuizList);
                    }

                    // A new adapter is built on each reply and binds rows through the
                    // custom_learn_quiz layout.
                    learnQuizAdapter = new LearnQuizAdapter(LearnQuizActivity.this, R.layout.custom_learn_quiz, learnQuizLists);
                    listView.setAdapter(learnQuizAdapter);
                    learnQuizAdapter.addAll(learnQuizLists);
                    learnQuizAdapter.notifyDataSetChanged();
                    listView.invalidate();


                } else {
                    // On a non-"True" status the server's message is shown and no list is set.
                    Toast.makeText(LearnQuizActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetLearnQuizData> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(LearnQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code sent with the storage permission request, so a permission result can be matched
     * to it.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    private void requestStoragePermission() {
        // checkSelfPermission returns 0 for granted and -1 for denied, so the sum is 0 only when
        // both are granted; -1 or -2 means at least one is missing.
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            //If the user has denied the permission previously your code will come to this block

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // After an earlier refusal, an indefinite Snackbar explains the need and asks
                // again only when ENABLE is tapped.
                Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to Download photo",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The activity's requestPermissions exists from API 23 on; on
                                // older versions permissions are granted at install time and
                                // nothing is asked here.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{
                                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            STORAGE_PERMISSION_CODE);
                                }
                            }
                        }).show();
            }

            //And finally ask for the permission
            else {
                // With no earlier refusal, the request goes out straight away under the same API
                // 23 guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            STORAGE_PERMISSION_CODE);
                }
            }

        }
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
