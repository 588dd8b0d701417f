/*
 * Shows the result screen for an old-paper quiz, using counts that are stored as strings in the
 * "pref" SharedPreferences and the static question and answer lists of OldPaperQuizActivity.
 * onCreate binds the views, draws a four-slice pie chart from those counts, wires the navigation
 * and share buttons, and then calls getOldPaperQuizResult. That method pairs each question with
 * its recorded answer by index for the RecyclerView and fills the score and status text. An
 * interstitial ad is requested at startup and shown as soon as it loads.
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

import jalraria.onlineservices.quizapp.Adapter.OldPaperQuizResultAdapter;
import jalraria.onlineservices.quizapp.POJO.OldPaperQuizResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

public class OldPaperQuizResultActivity extends AppCompatActivity{

    RecyclerView recyclerView;
    TextView resultStatus,resultTrue,resultFalse,levelScore,resultSkip;
    SharedPreferences sp;
    ApiInterface apiService;
    OldPaperQuizResultAdapter oldPaperQuizResultAdapter;
    ArrayList<OldPaperQuizResultList> oldPaperQuizResultLists;
    Button playAgain,playNext,home,shareFriends;
    PieChart pieChart;
    /**
     * Slice colors are applied by index, so right, wrong, skip and total get green, red, yellow
     * and blue, in the order the entries are added.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(3, 201, 0),
            Color.rgb(234, 55, 55),
            Color.rgb(243, 200, 55),
            Color.rgb(0,129, 255)
    };

    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_paper_quiz_result);

        getSupportActionBar().hide();

        // Initializes the ads SDK with the app id before displayInterstitial issues its first
        // request.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        displayInterstitial();

        apiService = ApiClient.getClient().create(ApiInterface.class);

        sp = getSharedPreferences("pref",MODE_PRIVATE);

        resultStatus = findViewById(R.id.old_paper_quiz_result_status);
        resultTrue = findViewById(R.id.old_paper_quiz_result_true);
        resultFalse = findViewById(R.id.old_paper_quiz_result_false);
        resultSkip = findViewById(R.id.old_paper_result_skip_que);
        levelScore = findViewById(R.id.old_paper_quiz_result_level_score);
        pieChart = findViewById(R.id.old_paper_quiz_result_level_piechart);
        // With percent values on, each slice shows its share of the sum of all four entries,
        // including the total. For example, 6 right, 3 wrong, 1 skip and 10 total sum to 20, so
        // "Right Answer" shows 30%.
        pieChart.setUsePercentValues(true);

        ArrayList<Entry> yvalues = new ArrayList<Entry>();
        // These keys must hold integer strings; Integer.parseInt throws NumberFormatException on
        // the empty default or on any non-numeric value, which would stop onCreate.
        yvalues.add(new Entry(Integer.parseInt(sp.getString("old_paper_true","")), 0));
        yvalues.add(new Entry(Integer.parseInt(sp.getString("old_paper_false","")), 1));
        yvalues.add(new Entry(Integer.parseInt(sp.getString("old_paper_skip","")), 2));
        // The fourth slice is the question count itself, not a derived value. Each entry's second
        // argument is the x index that matches its label in xVals.
        yvalues.add(new Entry(OldPaperQuizActivity.playQuizLists.size(), 3));
        PieDataSet dataSet = new PieDataSet(yvalues, "Old Paper Results");
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("Right Answer");
        xVals.add("Wrong Answer");
        xVals.add("Skip Que.");
        xVals.add("Total Que.");
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        dataSet.setColors(VORDIPLOM_COLORS);
        pieChart.setData(data);

        // The list view must be bound here, because getOldPaperQuizResult sets its adapter at the
        // end of onCreate.
        recyclerView=findViewById(R.id.old_paper_quiz_result_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        home = findViewById(R.id.old_paper_quiz_result_home);
        playAgain = findViewById(R.id.old_paper_quiz_result_play_again);
        playNext = findViewById(R.id.old_paper_quiz_result_play_next);
        shareFriends= findViewById(R.id.old_paper_quiz_result_share_friend);

        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra("A", "A");
                // The shared score is the level score the screen shows, "categorymark".
                i.putExtra(Intent.EXTRA_TEXT, "મિત્રો ગુજરાત ની સૌથી વધુ ચાલતી Online Gujarat Gk કિવઝ એપમાં હમણાં જ પુરા કરેલા મારા લેવલ નો સ્કોર "+sp.getString("categorymark","")+" થયો છે શું તમે મારા સ્કોરને Beat કરી શકો છો?" + "\n\n" + "Download this app by tapping on this link!" + "\n" + getResources().getString(R.string.app_link));
                i.setType("text/*");
                startActivity(Intent.createChooser(i, "Share Challenge"));
            }
        });

        playNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OldPaperQuizResultActivity.this, OldPaperQuizActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an OldPaperQuizActivity already in the back stack
                // is brought forward and the activities above it, including this one, are cleared.
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OldPaperQuizResultActivity.this, OldPaperQuizActivity.class);
                // Does the same thing as playNext; both buttons restart OldPaperQuizActivity.
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OldPaperQuizResultActivity.this, HomeActivity.class);
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Both paths fill the answer list and the score text from in-memory data; offline, the
        // notice is shown too.
        if (new ConnectionDetector(OldPaperQuizResultActivity.this).isConnectingToInternet()) {
            getOldPaperQuizResult();
        }else
        {
            new ConnectionDetector(OldPaperQuizResultActivity.this).connectiondetect();
            getOldPaperQuizResult();
        }
    }

    private void displayInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Marked final so the anonymous listener can check and show this same instance.
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads, so it appears over the result screen without
                // any user action.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    private void getOldPaperQuizResult()
    {
        // Rebuilt on each call, so rows are never appended to an older list.
        oldPaperQuizResultLists = new ArrayList<>();

        // Loops over playQuizLists by index; resultList must have at least as many entries, or
        // get(i) throws IndexOutOfBoundsException.
        for (int i=0;i<OldPaperQuizActivity.playQuizLists.size();i++) {
            OldPaperQuizResultList list = new OldPaperQuizResultList();
            list.setId(OldPaperQuizActivity.playQuizLists.get(i).getId());
            list.setiCatId(OldPaperQuizActivity.playQuizLists.get(i).getiCatId());
            list.setQue(OldPaperQuizActivity.playQuizLists.get(i).getQue());
            list.setAns1(OldPaperQuizActivity.playQuizLists.get(i).getAns1());
            list.setAns2(OldPaperQuizActivity.playQuizLists.get(i).getAns2());
            list.setAns3(OldPaperQuizActivity.playQuizLists.get(i).getAns3());
            list.setAns4(OldPaperQuizActivity.playQuizLists.get(i).getAns4());
            list.setRightAns(OldPaperQuizActivity.playQuizLists.get(i).getRightAns());
            list.setDate(OldPaperQuizActivity.playQuizLists.get(i).getDate());
            // Pairs the answer recorded for question i with that question. The adapter relies on
            // both static lists staying in the same order.
            list.setAttendResult(OldPaperQuizActivity.resultList.get(i));
            list.setExamName(OldPaperQuizActivity.playQuizLists.get(i).getExamName());
            oldPaperQuizResultLists.add(list);
        }

        oldPaperQuizResultAdapter=new OldPaperQuizResultAdapter(this,oldPaperQuizResultLists);
        recyclerView.setAdapter(oldPaperQuizResultAdapter);

        // Each count is shown against the question count. For example, "6 / 10" means 6 of 10
        // questions were answered correctly.
        resultTrue.setText(sp.getString("old_paper_true","")+" / "+OldPaperQuizActivity.playQuizLists.size());
        resultFalse.setText(sp.getString("old_paper_false","")+" / "+OldPaperQuizActivity.playQuizLists.size());
        resultSkip.setText(sp.getString("old_paper_skip","")+" / "+OldPaperQuizActivity.playQuizLists.size());
        levelScore.setText(sp.getString("categorymark",""));


        // Integer division sets the pass mark strictly above half. With 10 questions, 10/2 = 5, so
        // 5 right gives "Failed" and 6 gives "Finished". With 9 questions, 9/2 = 4, so 5 right
        // passes.
        if (Integer.parseInt(sp.getString("old_paper_true",""))<=OldPaperQuizActivity.playQuizLists.size()/2)
            resultStatus.setText("Level "+sp.getString("old_paper_id","")+" Failed.");
        else
            resultStatus.setText("Level "+sp.getString("old_paper_id","")+" Finished.");

    }

    @Override
    public void onBackPressed() {
        // Back goes to HomeActivity instead of returning to the quiz, and clears any activities
        // stacked above an existing HomeActivity.
        Intent intent = new Intent(OldPaperQuizResultActivity.this, HomeActivity.class);
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

}
