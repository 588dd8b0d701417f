/*
 * Shows the outcome of a finished learn-quiz level. Counts and level state are saved earlier as
 * strings in the "pref" SharedPreferences; this screen reads them and shows them as text and as a
 * four-slice pie chart. It builds a per-question review list by pairing, index by index, the
 * static playQuizLists and resultList held by LearnQuizMainActivity, so both must be filled before
 * this screen opens. The buttons share the score, move to the next level by incrementing
 * "learn_id", replay the same level or go home. An interstitial ad is requested during onCreate
 * and shown as soon as it loads.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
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

import jalraria.onlineservices.quizapp.Adapter.LearnQuizResultAdapter;
import jalraria.onlineservices.quizapp.POJO.LearnQuizResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

public class LearnQuizResultActivity extends AppCompatActivity {
    ApiInterface apiService;
    SharedPreferences sp;
    TextView resultStatus,resultTrue,resultFalse,resultSkip,levelScore;
    RecyclerView recyclerView;
    ProgressDialog pd;
    Button home,playAgain,shareFriends,playNext;
    PieChart pieChart;
    LearnQuizResultAdapter learnQuizResultAdapter;
    ArrayList<LearnQuizResultList> learnQuizResultLists;

    /** the colors that will be used for the chart */
    public static final int[] VORDIPLOM_COLORS = { Color.rgb(3,201,0),Color.rgb(234,55,55),Color.rgb(243,200,55),Color.rgb(0,129,255)};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_quiz_result);
        getSupportActionBar().hide();
        // The ads SDK is initialised before displayInterstitial builds its first request.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        displayInterstitial();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        sp=getSharedPreferences("pref", Context.MODE_PRIVATE);
        resultStatus=findViewById(R.id.learn_quiz_result_status);
        resultTrue=findViewById(R.id.learn_quiz_result_true);
        resultFalse=findViewById(R.id.learn_quiz_result_false);
        resultSkip=findViewById(R.id.learn_quiz_result_skip_que);
        levelScore=findViewById(R.id.learn_quiz_result_level_score);
        recyclerView=findViewById(R.id.learn_quiz_result_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        home=findViewById(R.id.learn_quiz_result_home);
        playAgain=findViewById(R.id.learn_quiz_result_play_again);
        playNext=findViewById(R.id.learn_quiz_result_play_next);
        shareFriends=findViewById(R.id.learn_quiz_result_share_friend);
        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message embeds the current level from "learn_id" and its score, the
                // "categorymark" the screen shows, and it ends with the app link.
                String sAux = "\u0aae\u0abf\u0aa4\u0acd\u0ab0\u0acb \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4 \u0aa8\u0ac0 \u0ab8\u0acc\u0aa5\u0ac0 \u0ab5\u0aa7\u0ac1 \u0a9a\u0abe\u0ab2\u0aa4\u0ac0 Online Gujarat Gk \u0a95\u0abf\u0ab5\u0a9d \u0a8f\u0aaa\u0aae\u0abe\u0a82 \u0ab9\u0aae\u0aa3\u0abe\u0a82 \u0a9c \u0aaa\u0ac1\u0ab0\u0abe \u0a95\u0ab0\u0ac7\u0ab2\u0abe \u0aae\u0abe\u0ab0\u0abe \u0ab2\u0ac7\u0ab5\u0ab2 " +sp.getString("learn_id", "")+ " \u0aa8\u0acb \u0ab8\u0acd\u0a95\u0acb\u0ab0 " +sp.getString("categorymark", "")+ " \u0aa5\u0aaf\u0acb \u0a9b\u0ac7 \u0ab6\u0ac1\u0a82 \u0aa4\u0aae\u0ac7 \u0aae\u0abe\u0ab0\u0abe \u0ab8\u0acd\u0a95\u0acb\u0ab0\u0aa8\u0ac7 Beat \u0a95\u0ab0\u0ac0 \u0ab6\u0a95\u0acb \u0a9b\u0acb?\n\n";
                sAux = sAux + "Download this app by tapping on this link!\n"+getResources().getString(R.string.app_link);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra("A","A");
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                sendIntent.setType("text/*");
                startActivity(Intent.createChooser(sendIntent, "Share Challenge"));
            }
        });
        playNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "learn_id" is stored as a string, so it is parsed, incremented and written back,
                // for example "3" becomes "4"; a missing key yields "" and parseInt throws
                // NumberFormatException. commit() writes synchronously, so the quiz screen started
                // next reads the new level.
                int i = Integer.parseInt(sp.getString("learn_id", "")) + 1;
                sp.edit().putString("learn_id", String.valueOf(i)).commit();
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                // LearnQuizMainActivity in the task instead of stacking another copy on top.
                startActivity(new Intent(LearnQuizResultActivity.this, LearnQuizMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike playNext, "learn_id" is left unchanged, so the same level is loaded
                // again.
                startActivity(new Intent(LearnQuizResultActivity.this, LearnQuizMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LearnQuizResultActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // The right and wrong counts are shown against a fixed denominator of 10 rather than the
        // list size.
        resultTrue.setText(sp.getString("learn_true", "")+" / 10");
        resultFalse.setText(sp.getString("learn_false", "")+" / 10");
        resultSkip.setText(sp.getString("learn_skip", ""));
        levelScore.setText(sp.getString("categorymark",""));
        pieChart=findViewById(R.id.learn_quiz_result_piechart);
        // With percent values on, each slice is labelled as its share of the sum of all four
        // entries, the "Total Que." entry included. For example, right 6, wrong 3, skip 1 and
        // total 10 sum to 20 and show as 30%, 15%, 5% and 50%.
        pieChart.setUsePercentValues(true);

        ArrayList<Entry> entries = new ArrayList<>();
        // The second Entry argument is the x-index that ties each value to the label at the same
        // position in labels and to the colour at that position in VORDIPLOM_COLORS. Each stored
        // count must parse as an int or onCreate throws.
        entries.add(new Entry(Integer.parseInt(sp.getString("learn_true", "")), 0));
        entries.add(new Entry(Integer.parseInt(sp.getString("learn_false", "")), 1));
        entries.add(new Entry(Integer.parseInt(sp.getString("learn_skip", "")), 2));
        entries.add(new Entry(LearnQuizMainActivity.playQuizLists.size(), 3));
        PieDataSet dataset = new PieDataSet(entries, "Old Paper Results");
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Right Answer");
        labels.add("Wrong Answer");
        labels.add("Skip Que.");
        labels.add("Total Que.");
        // This PieData constructor takes the x labels and the dataset, so labels must keep the
        // same order as the entries' indexes 0 to 3.
        PieData data = new PieData(labels, dataset);
        data.setValueFormatter(new PercentFormatter());
        dataset.setColors(VORDIPLOM_COLORS);
        pieChart.setData(data);
        // A level counts as failed with 5 or fewer right answers and finished with 6 or more; for
        // example, "5" gives "Level 3 Failed." when "learn_id" is "3".
        if(Integer.parseInt(sp.getString("learn_true", ""))<=5) {
            resultStatus.setText("Level " +  sp.getString("learn_id", "") +" Failed.");
        }else {
            resultStatus.setText("Level " +  sp.getString("learn_id", "") + " Finished.");
        }

        // The review list is built from in-memory quiz data on both paths; offline, the notice
        // is shown too.
        if(new ConnectionDetector(LearnQuizResultActivity.this).isConnectingToInternet()) {
            getLearnQuizResult();
        }
        else{
            new ConnectionDetector(LearnQuizResultActivity.this).connectiondetect();
            getLearnQuizResult();
        }
    }
    private void displayInterstitial() {
        // Request an interstitial ad for the application load.
        final AdRequest adRequest = new AdRequest.Builder().build();
        // Create the InterstitialAd and set the adUnitId (defined in values/strings.xml).
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        // Start loading the ad
        interstitial.loadAd(adRequest);
        // Show the ad as soon as it has loaded.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show() is only called after isLoaded confirms the ad is ready.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }
    /**
     * Copies each question's fields into a new result row and attaches the answer outcome from
     * resultList at the same index. If resultList is shorter than playQuizLists, get(i) throws
     * IndexOutOfBoundsException. Each call builds a fresh list and replaces the adapter.
     */
    private void getLearnQuizResult(){
        learnQuizResultLists=new ArrayList<>();
        for(int i=0;i< LearnQuizMainActivity.playQuizLists.size();i++){
            LearnQuizResultList learnQuizResultList=new LearnQuizResultList();
            learnQuizResultList.setId(LearnQuizMainActivity.playQuizLists.get(i).getId());
            learnQuizResultList.setiCatId(LearnQuizMainActivity.playQuizLists.get(i).getiCatId());
            learnQuizResultList.setQue(LearnQuizMainActivity.playQuizLists.get(i).getQue());
            learnQuizResultList.setAns1(LearnQuizMainActivity.playQuizLists.get(i).getAns1());
            learnQuizResultList.setAns2(LearnQuizMainActivity.playQuizLists.get(i).getAns2());
            learnQuizResultList.setAns3(LearnQuizMainActivity.playQuizLists.get(i).getAns3());
            learnQuizResultList.setAns4(LearnQuizMainActivity.playQuizLists.get(i).getAns4());
            learnQuizResultList.setRightAns(LearnQuizMainActivity.playQuizLists.get(i).getRightAns());
            learnQuizResultList.setAttendResult(LearnQuizMainActivity.resultList.get(i));
            learnQuizResultLists.add(learnQuizResultList);
        }
        learnQuizResultAdapter=new LearnQuizResultAdapter(LearnQuizResultActivity.this,learnQuizResultLists);
        recyclerView.setAdapter(learnQuizResultAdapter);
    }
    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply finish this screen; it opens
        // LearnQuizActivity and clears anything above it in the task, skipping the finished quiz
        // screen.
        startActivity(new Intent(this, LearnQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
