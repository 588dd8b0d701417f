/*
 * Shows the outcome of a finished quiz round using values the quiz screen leaves behind. The right
 * count, wrong count and level score come from the "pref" SharedPreferences, and the per-question
 * review is rebuilt from PlayQuizActivity's static playQuizLists and resultList. onCreate fills
 * the counters, draws a three-slice pie chart and picks the pass or fail label. getPlayQuizResult
 * then pairs each question with the outcome at the same index and gives the list to the
 * RecyclerView adapter. An interstitial ad is requested on entry and shown once it loads, and
 * every button plus the back key leads to the quiz or home screen with FLAG_ACTIVITY_CLEAR_TOP.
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

import jalraria.onlineservices.quizapp.Adapter.PlayQuizResultAdapter;
import jalraria.onlineservices.quizapp.POJO.PlayQuizResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

public class PlayQuizResultActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView resultStatus, resultTrue, resultFalse, levelScore;
    Button shareFriends, playNext, playAgain, home;
    ProgressDialog pd;
    SharedPreferences sp;
    ApiInterface apiService;
    PlayQuizResultAdapter playQuizResultAdapter;
    ArrayList<PlayQuizResultList> playQuizResultLists;
    PieChart pieChart;
    /**
     * Slice colours by entry index: green for right answers, red for wrong answers, blue for the
     * question total; setColors applies them in this order.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(3, 201, 0), Color.rgb(234, 55, 55), Color.rgb(0, 129, 255)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz_result);
        getSupportActionBar().hide();
        // MobileAds is initialised with the app id before displayInterstitial builds its ad
        // request.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        displayInterstitial();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        sp = getSharedPreferences("pref", MODE_PRIVATE);
        resultStatus = findViewById(R.id.play_quiz_result_status);
        resultTrue = findViewById(R.id.play_quiz_result_true);
        resultFalse = findViewById(R.id.play_quiz_result_false);
        levelScore = findViewById(R.id.play_quiz_result_level_score);
        recyclerView = findViewById(R.id.play_quiz_result_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        home = findViewById(R.id.play_quiz_result_home);
        playAgain = findViewById(R.id.play_quiz_result_play_again);
        playNext = findViewById(R.id.play_quiz_result_play_next);
        shareFriends = findViewById(R.id.play_quiz_result_share_friend);

        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra("A", "A");
                // categorymark falls back to an empty string, so the message still goes out with a
                // blank score if the key was never written.
                i.putExtra(Intent.EXTRA_TEXT, "મિત્રો ગુજરાત ની સૌથી વધુ ચાલતી Online Gujarat Gk કિવઝ એપમાં હમણાં જ પુરા કરેલા મારા લેવલ નો સ્કોર " + sp.getString("categorymark", "") + " થયો છે શું તમે મારા સ્કોરને Beat કરી શકો છો?\n\n" +
                        "Download this app by tapping on this link!\n" + getResources().getString(R.string.app_link));
                i.setType("text/*");
                startActivity(Intent.createChooser(i, "Share Challenge"));
            }
        });

        playNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next and Play Again do the same thing: with CLEAR_TOP, if a PlayQuizActivity is
                // already in the task, this screen and anything above it are closed and the quiz
                // comes back to the front.
                Intent home = new Intent(PlayQuizResultActivity.this, PlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
        });

        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(PlayQuizResultActivity.this, PlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home clears back to HomeActivity the same way when it is already in the task.
                Intent home = new Intent(PlayQuizResultActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
        });

        // play_true and play_false are stored as strings; the "/ 10" denominator is fixed text and
        // does not follow the size of playQuizLists.
        resultTrue.setText(sp.getString("play_true", "") + " / 10");
        resultFalse.setText(sp.getString("play_false", "") + " / 10");
        levelScore.setText(sp.getString("categorymark", ""));
        pieChart = findViewById(R.id.play_quiz_result_piechart);
        // With percent values on, each slice shows its share of the sum of all three entries; for
        // example 7 right, 3 wrong and 10 questions sum to 20, giving 35%, 15% and 50%.
        pieChart.setUsePercentValues(true);

        ArrayList<Entry> entries = new ArrayList<>();
        // Both counts must be integer strings when this runs, because Integer.parseInt throws
        // NumberFormatException on the empty default; the quiz screen has to write these keys
        // before starting this one.
        entries.add(new Entry(Integer.parseInt(sp.getString("play_true", "")), 0));
        entries.add(new Entry(Integer.parseInt(sp.getString("play_false", "")), 1));
        // The third entry's value is the question count; the second Entry argument is the x-index
        // that ties each value to the label at the same position below.
        entries.add(new Entry(PlayQuizActivity.playQuizLists.size(),2));

        PieDataSet dataset = new PieDataSet(entries, "Play Quiz Results");
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Right Answer");
        labels.add("Wrong Answer");
        labels.add("Total Que.");

        // PieData pairs labels with entries by index, so the label order must match the entry
        // order above.
        PieData data = new PieData(labels, dataset);
        data.setValueFormatter(new PercentFormatter());
        dataset.setColors(VORDIPLOM_COLORS);
        pieChart.setData(data);

        // Six or more right answers finish the level; 5 right out of 10 still shows Level Failed.
        if(Integer.parseInt(sp.getString("play_true","")) <= 5) {
            resultStatus.setText("Level Failed.");
        } else {
            resultStatus.setText("Level Finished.");
        }

        // The review list is built from in-memory data on both paths; offline, the notice is
        // shown too.
        if (new ConnectionDetector(PlayQuizResultActivity.this).isConnectingToInternet()) {
            getPlayQuizResult();
        } else {
            new ConnectionDetector(PlayQuizResultActivity.this).connectiondetect();
            getPlayQuizResult();
        }
    }

    /**
     * Builds a fresh interstitial on every call; loading is asynchronous, so the listener attached
     * after loadAd still receives onAdLoaded and shows the ad as soon as it is ready.
     */
    private void displayInterstitial() {
        final AdRequest request = new AdRequest.Builder().build();
        final InterstitialAd interstitial = new InterstitialAd(PlayQuizResultActivity.this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(request);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * Rebuilds the review list from scratch: question i's fields are copied from playQuizLists and
     * its attend result is taken from resultList at the same index, so resultList needs at least
     * as many entries as playQuizLists or get(i) throws IndexOutOfBoundsException.
     */
    private void getPlayQuizResult() {
        playQuizResultLists = new ArrayList<>();

        for (int i = 0; i < PlayQuizActivity.playQuizLists.size(); i++) {
            PlayQuizResultList plresultlist = new PlayQuizResultList();
            plresultlist.setId(PlayQuizActivity.playQuizLists.get(i).getId());
            plresultlist.setiCatId(PlayQuizActivity.playQuizLists.get(i).getiCatId());
            plresultlist.setQue(PlayQuizActivity.playQuizLists.get(i).getQue());
            plresultlist.setAns1(PlayQuizActivity.playQuizLists.get(i).getAns1());
            plresultlist.setAns2(PlayQuizActivity.playQuizLists.get(i).getAns2());
            plresultlist.setAns3(PlayQuizActivity.playQuizLists.get(i).getAns3());
            plresultlist.setAns4(PlayQuizActivity.playQuizLists.get(i).getAns4());
            plresultlist.setRightAns(PlayQuizActivity.playQuizLists.get(i).getRightAns());
            plresultlist.setAttendResult(PlayQuizActivity.resultList.get(i));
            playQuizResultLists.add(plresultlist);
        }
        // A new adapter is built around the new list each call rather than an old one being
        // updated.
        playQuizResultAdapter = new PlayQuizResultAdapter(this, playQuizResultLists);
        recyclerView.setAdapter(playQuizResultAdapter);

    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so this screen is not simply finished; like the Next button,
        // it returns to the quiz through CLEAR_TOP.
        Intent as = new Intent(this, PlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(as);
    }
}
