/*
 * Lists the levels of the selected category, each with the user's score shown as a percentage, in
 * a RecyclerView. onCreate, when online, starts getResult and getTotalMarks together;
 * getTotalMarks only saves the user's total score in shared preferences, while getResult loads
 * per-level scores and then calls getCategory. getCategory fetches how many levels the category
 * has, builds one row per level and matches each row with its score from learnQuizScoreLists, so
 * it must run after getResult has filled that list. The pd field is shared: whichever reply
 * arrives dismisses the current dialog, and getResult replaces it with a new one before starting
 * getCategory.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.Adapter.CategoryLevelAdapter;
import jalraria.onlineservices.quizapp.GetData.GetCategoryLevelQuizData;
import jalraria.onlineservices.quizapp.GetData.GetLearnQuizScoreData;
import jalraria.onlineservices.quizapp.GetData.GetTotalMarksData;
import jalraria.onlineservices.quizapp.POJO.CategoryLevelQuizList;
import jalraria.onlineservices.quizapp.POJO.LearnQuizScoreList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryLevelQuizActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    CategoryLevelAdapter categoryLevelAdapter;
    ArrayList<CategoryLevelQuizList> categoryLevelQuizLists;
    ProgressDialog pd;
    ApiInterface apiService;
    SharedPreferences sp;
    /**
     * Score rows from the server for this category, one per level that has a stored result.
     */
    ArrayList<String> resultStrings;
    ArrayList<String> resultNoStrings;
    ArrayList<String> resultTotalQueStrings;
    ArrayList<LearnQuizScoreList> learnQuizScoreLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_level_quiz);
        MobileAds.initialize(CategoryLevelQuizActivity.this, getString(R.string.admob_app_id));
        getSupportActionBar().setTitle("Select Level");
        // back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sp = getSharedPreferences("pref", MODE_PRIVATE);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        recyclerView = findViewById(R.id.category_level_quiz_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The category comes from the "category_id" preference and the user from "uniqid"; both
        // default to "" if missing.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            pd = new ProgressDialog(this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();

            getResult();

            // This call runs alongside getResult and does not affect the list; its reply only
            // stores a value.
            getTotalMarks();
        } else {
            new ConnectionDetector(this).connectiondetect();
        }
    }

    private void getTotalMarks() {

        // Requests the user's total score across the app.
        Call<GetTotalMarksData> user = apiService.getTotalMarksData("getTotalScore", sp.getString("uniqid", ""));
        user.enqueue(new Callback<GetTotalMarksData>() {
            @Override
            public void onResponse(Call<GetTotalMarksData> call, Response<GetTotalMarksData> response) {
                pd.dismiss();

                // Both branches store the server's totalMarks under "totalmark", so the stored
                // value follows the reply whatever its status; commit writes it before returning.
                if (response.body().status.equalsIgnoreCase("True")) {

                    /*save total mark in shared preference*/
                    sp.edit().putString("totalmark", response.body().totalMarks).commit();

                } else {
                    sp.edit().putString("totalmark", response.body().totalMarks).commit();
                }
            }

            @Override
            public void onFailure(Call<GetTotalMarksData> call, Throwable t) {
                pd.dismiss();

                Toast.makeText(CategoryLevelQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the user's per-level scores, then builds the level list; on a failed request
     * getCategory is never called and the list stays empty.
     */
    private void getResult() {

        // The score type sent is "categoryQuiz" for this category and user.
        Call<GetLearnQuizScoreData> user = apiService.getLearnQuizScoreData("getScore", sp.getString("category_id", ""),
                sp.getString("uniqid", ""), "categoryQuiz");
        user.enqueue(new Callback<GetLearnQuizScoreData>() {
            @Override
            public void onResponse(Call<GetLearnQuizScoreData> call, Response<GetLearnQuizScoreData> response) {
                pd.dismiss();

                if (response.body().status.equalsIgnoreCase("True")) {

                    GetLearnQuizScoreData getLearnQuizScoreData = response.body();

                    learnQuizScoreLists = new ArrayList<>();

                    for (int i = 0; i < getLearnQuizScoreData.response.size(); i++) {
                        LearnQuizScoreList list = new LearnQuizScoreList();
                        // The server's groupId is kept as the row id; getCategory later parses it
                        // as a one-based level number.
                        list.setId(getLearnQuizScoreData.response.get(i).groupId);
                        list.setScore(getLearnQuizScoreData.response.get(i).score);
                        list.setTotalQue(getLearnQuizScoreData.response.get(i).totalQue);

                        learnQuizScoreLists.add(list);
                    }

                    // A new dialog covers the second request, since the first one was dismissed on
                    // arrival of this reply.
                    pd = new ProgressDialog(CategoryLevelQuizActivity.this);
                    pd.setMessage("Please Wait...");
                    pd.setCancelable(false);
                    pd.show();

                    getCategory();
                } else {

                    pd = new ProgressDialog(CategoryLevelQuizActivity.this);
                    pd.setMessage("Please Wait...");
                    pd.setCancelable(false);
                    pd.show();

                    // With no scores the list is empty rather than null, so getCategory can still
                    // loop over it and every level shows 0.
                    learnQuizScoreLists = new ArrayList<>();

                    resultStrings = new ArrayList<>();
                    resultNoStrings = new ArrayList<>();
                    resultTotalQueStrings = new ArrayList<>();

                    getCategory();
                }

            }

            @Override
            public void onFailure(Call<GetLearnQuizScoreData> call, Throwable t) {
                pd.dismiss();

                Toast.makeText(CategoryLevelQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void getCategory() {

        // The reply carries the number of levels in the category as text, not a list.
        Call<GetCategoryLevelQuizData> user = apiService.getCategoryLevelQuizData("getCategoryGroupCount", sp.getString("category_id", ""));
        user.enqueue(new Callback<GetCategoryLevelQuizData>() {
            @Override
            public void onResponse(Call<GetCategoryLevelQuizData> call, Response<GetCategoryLevelQuizData> response) {
                pd.dismiss();

                if (response.body().status.equalsIgnoreCase("True")) {


                    categoryLevelQuizLists = new ArrayList<>();
                    // A count of "3" yields rows with ids "0", "1", "2" and numbers "1", "2", "3".
                    for (int i = 0; i < Integer.parseInt(response.body().response); i++) {
                        CategoryLevelQuizList list = new CategoryLevelQuizList();
                        list.setId(String.valueOf(i));
                        list.setNo(String.valueOf(i + 1));
                        // The label shows the range of questions in the level, built by joining
                        // digits: i = 0 gives 1 and 10, i = 1 joins 1 with "1" and 2 with "0" to
                        // give 11 and 20, and i = 2 gives 21 and 30.
                        if (i == 0)
                        list.setName("લેવલ" + " " + "(" + (i + 1) + " " + "થી" + " " + (i + 1) + "0" + ")");
                        else
                            list.setName("લેવલ" + " " + "(" + i + "1" + " " + "થી" + " " + (i + 1) + "0" + ")");

                        // levels without a stored score count as 0
                        list.setPercentage("0");
                        // Scores are matched by id: the entry whose id equals level i + 1 counts,
                        // wherever it stands in the list.
                        for (LearnQuizScoreList scoreList : learnQuizScoreLists) {
                            // A stored score of "0" is skipped, which leaves the default "0" in
                            // place; if two entries share an id, the later one wins.
                            if ((i + 1) == Integer.parseInt(scoreList.getId())
                                    && !scoreList.getScore().equalsIgnoreCase("0")) {
                                    // The score is out of 10 questions, so appending "0" turns it
                                    // into a percentage, for example a score of 7 becomes "70" and
                                    // 10 becomes "100".
                                    int percentage = Integer.parseInt(scoreList.getScore());
                                    list.setPercentage(percentage + "0");
                            }
                        }
                        // Every level is shown as holding 10 questions, which is also what the
                        // percentage step assumes.
                        list.setTotalQue("Q. 10");
                        categoryLevelQuizLists.add(list);
                    }

                    /*Set adapter in recycle view*/
                    categoryLevelAdapter = new CategoryLevelAdapter(CategoryLevelQuizActivity.this, categoryLevelQuizLists);
                    recyclerView.setAdapter(categoryLevelAdapter);

                } else {
                    Toast.makeText(CategoryLevelQuizActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GetCategoryLevelQuizData> call, Throwable t) {
                pd.dismiss();

                Toast.makeText(CategoryLevelQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar acts as the back button, closing this screen.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();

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
