/*
 * Shows the outcome of a finished category quiz level, using values in the "pref" shared
 * preferences and the static lists of CategoryPlayQuizActivity. onCreate starts an interstitial ad
 * that shows once it loads, then fills in the right, wrong and skipped counts and the level score.
 * It also draws a four-slice pie chart, sets the pass or fail line and builds a per-question
 * review list. The buttons share the score, replay the level, move to the next level or go home,
 * and back returns to the level list. The stored counts must already hold integer strings, because
 * several of them are parsed.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.Adapter.CategoryResultAdapter;
import jalraria.onlineservices.quizapp.POJO.CategoryResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

public class CategoryResultActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    CategoryResultAdapter categoryResultAdapter;
    ArrayList<CategoryResultList> categoryResultLists;
    ApiInterface apiService;
    TextView resultStatus, resultTrue, resultFalse, resultSkip, levelScore;
    Button home, playAgain, playNext, shareFriends;
    /**
     * Read for category_true, category_false, category_skip, categorymark and category_level_id;
     * all are stored as strings.
     */
    SharedPreferences sp;
    ProgressDialog pd;
    PieChart pieChart;

    /**
     * Slice colors in entry order: green for right, red for wrong, yellow for skipped and blue for
     * the total.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(3, 201, 0), Color.rgb(234, 55, 55), Color.rgb(243, 200, 55),  Color.rgb(0, 129, 255)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_result);
        getSupportActionBar().hide();

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // Started before the layout is filled; the ad appears by itself once loading finishes.
        displayInterstitial();

        apiService = ApiClient.getClient().create(ApiInterface.class);

        sp = getSharedPreferences("pref", MODE_PRIVATE);

        resultStatus = findViewById(R.id.category_result_status);
        resultTrue = findViewById(R.id.category_result_true);
        resultFalse = findViewById(R.id.category_result_false);
        resultSkip = findViewById(R.id.category_result_skip_que);
        levelScore = findViewById(R.id.category_result_level_score);
        recyclerView = findViewById(R.id.category_result_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        home = findViewById(R.id.category_result_home);
        playAgain = findViewById(R.id.category_result_play_again);
        playNext = findViewById(R.id.category_result_play_next);
        shareFriends = findViewById(R.id.category_result_share_friend);

        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra("A", "A");
                // The message embeds the stored level id and mark and ends with the app link from
                // resources; a missing preference shows as an empty string.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "મિત્રો ગુજરાત ની સૌથી વધુ ચાલતી Online Gujarat Gk કિવઝ એપમાં હમણાં જ પુરા કરેલા મારા લેવલ "+sp.getString("category_level_id","")+" નો સ્કોર "+sp.getString("categorymark","")+" થયો છે શું તમે મારા સ્કોરને Beat કરી શકો છો?\n\nDownload this app by tapping on this link!\n"+getResources().getString(R.string.app_link));
                sendIntent.setType("text/*");
                startActivity(Intent.createChooser(sendIntent, "Share Challenge"));
            }
        });

        playNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored level id must be a decimal integer, or parseInt throws
                // NumberFormatException; level "3" becomes "4".
                int levelid = Integer.parseInt(sp.getString("category_level_id",""));
                levelid = levelid + 1;
                // commit() writes synchronously, so the new level is already stored when the quiz
                // screen starts.
                sp.edit().putString("category_level_id",String.valueOf(levelid)).commit();
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance of
                // the target in the task instead of stacking another copy.
                startActivity(new Intent(CategoryResultActivity.this,CategoryPlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the same level, because category_level_id is left unchanged here.
                startActivity(new Intent(CategoryResultActivity.this,CategoryPlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoryResultActivity.this,HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // The "/ 10" suffix is fixed text and does not follow the size of the question list.
        resultTrue.setText(sp.getString("category_true","")+" / 10");
        resultFalse.setText(sp.getString("category_false","")+" / 10");
        resultSkip.setText(sp.getString("category_skip",""));
        levelScore.setText(sp.getString("categorymark",""));

        pieChart = findViewById(R.id.category_result_piechart);
        // With percent values and the PercentFormatter below, each slice shows its share of the
        // sum of all four entries. For example, 6 right, 3 wrong, 1 skipped and 10 total sum to
        // 20, so the right slice reads 30%.
        pieChart.setUsePercentValues(true);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // Each Entry pairs a value with an x index; indices 0 to 3 match the label order in xVals
        // and the color order.
        yVals1.add(new Entry(Integer.parseInt(sp.getString("category_true","")), 0));
        yVals1.add(new Entry(Integer.parseInt(sp.getString("category_false","")), 1));
        yVals1.add(new Entry(Integer.parseInt(sp.getString("category_skip","")), 2));
        // The fourth value is the number of questions in the played list, not a stored preference.
        yVals1.add(new Entry(CategoryPlayQuizActivity.playQuizLists.size(), 3));

        PieDataSet dataSet = new PieDataSet(yVals1, "Category Results");
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("Right Answer");
        xVals.add("Wrong Answer");
        xVals.add("Skip Que.");
        xVals.add("Total Que.");

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        dataSet.setColors(VORDIPLOM_COLORS);
        pieChart.setData(data);

        // Five or fewer right answers marks the level failed and six or more marks it finished, so
        // 5 shows "Failed" and 6 shows "Finished".
        if (Integer.parseInt(sp.getString("category_true","")) <= 5){
            resultStatus.setText("Level "+sp.getString("category_level_id","")+" Failed.");
        }else {
            resultStatus.setText("Level "+sp.getString("category_level_id","")+" Finished.");
        }

        // The result list is built from in-memory data on both paths; offline, the notice is shown
        // too.
        if (new ConnectionDetector(CategoryResultActivity.this).isConnectingToInternet()) {
            getCategoryResult();
        }else {
            new ConnectionDetector(CategoryResultActivity.this).connectiondetect();
            getCategoryResult();
        }

    }

    /**
     * A local ad object is shown from its listener as soon as loading completes, with isLoaded
     * checked before the show call.
     */
    private void displayInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        final InterstitialAd interstitial = new InterstitialAd(CategoryResultActivity.this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * Pairs question i of CategoryPlayQuizActivity.playQuizLists with entry i of resultList, the
     * recorded answer, so resultList must hold at least as many entries as the question list. An
     * empty question list gives an empty review.
     */
    private void getCategoryResult() {

        categoryResultLists = new ArrayList<CategoryResultList>();
        for (int i =0; i < CategoryPlayQuizActivity.playQuizLists.size(); i++){
            CategoryResultList lql = new CategoryResultList();
            lql.setId(CategoryPlayQuizActivity.playQuizLists.get(i).getId());
            lql.setiCatId(CategoryPlayQuizActivity.playQuizLists.get(i).getiCatId());
            lql.setQue(CategoryPlayQuizActivity.playQuizLists.get(i).getQue());
            lql.setAns1(CategoryPlayQuizActivity.playQuizLists.get(i).getAns1());
            lql.setAns2(CategoryPlayQuizActivity.playQuizLists.get(i).getAns2());
            lql.setAns3(CategoryPlayQuizActivity.playQuizLists.get(i).getAns3());
            lql.setAns4(CategoryPlayQuizActivity.playQuizLists.get(i).getAns4());
            lql.setRightAns(CategoryPlayQuizActivity.playQuizLists.get(i).getRightAns());
            lql.setAttendResult(CategoryPlayQuizActivity.resultList.get(i));
            categoryResultLists.add(lql);
        }

        categoryResultAdapter = new CategoryResultAdapter(CategoryResultActivity.this, categoryResultLists);
        recyclerView.setAdapter(categoryResultAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back never calls the superclass; it starts CategoryLevelQuizActivity with CLEAR_TOP,
        // which removes this screen when that activity already sits lower in the task.
        startActivity(new Intent(this, CategoryLevelQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
