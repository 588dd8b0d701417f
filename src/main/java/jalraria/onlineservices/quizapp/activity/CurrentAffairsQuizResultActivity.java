/*
 * Shows the result screen after a current affairs quiz level. Each question held in
 * CurrentAffairsQuizActivity's static bookmarkLists is copied into a CurrentAffairsQuizResultList
 * item, and the items are listed through CurrentAffairsQuizResultAdapter in a vertical
 * RecyclerView. The level number is the "current_affair_id" string in the "pref" SharedPreferences
 * file: it is shown in the status line and raised by one when the user picks the next level. An
 * interstitial ad is requested on creation and shown as soon as it loads. The buttons and the back
 * key route to the quiz, home or current affairs screens with FLAG_ACTIVITY_CLEAR_TOP.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.Adapter.CurrentAffairsQuizResultAdapter;
import jalraria.onlineservices.quizapp.POJO.CurrentAffairsQuizResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

public class CurrentAffairsQuizResultActivity extends AppCompatActivity {
    TextView resultStatus;
    RecyclerView recyclerView;
    ArrayList<CurrentAffairsQuizResultList> currentAffairsQuizResultLists;
    CurrentAffairsQuizResultAdapter currentAffairsQuizResultAdapter;
    ApiInterface apiService;
    SharedPreferences sp;
    ProgressDialog pd;
    Button home,playNext,playAgain,shareFriends;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affairs_quiz_result);
        getSupportActionBar().hide();

        //Admob Ads
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // The ad loads asynchronously, so it can appear over the screen at any point after
        // onCreate, independent of the list setup below.
        displayInterstitial();

        //API initialization
        apiService = ApiClient.getClient().create(ApiInterface.class);

        //Preference
        sp = getSharedPreferences("pref", MODE_PRIVATE);

        //widget initialization
        resultStatus = findViewById(R.id.current_affairs_quiz_result_status);
        recyclerView = findViewById(R.id.current_affairs_quiz_result_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        home = findViewById(R.id.current_affairs_quiz_result_home);
        playAgain = findViewById(R.id.current_affairs_quiz_result_play_again);
        playNext = findViewById(R.id.current_affairs_quiz_result_play_next);
        shareFriends = findViewById(R.id.current_affairs_quiz_result_share_friend);

        //widget click
        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text share and lets the user choose the target app through the
                // system chooser titled "Share Challenge". The shared text ends with the app_link
                // string resource.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra("A", "A");
                intent.putExtra(Intent.EXTRA_TEXT, "\u0aae\u0abf\u0aa4\u0acd\u0ab0\u0acb \u0ab9\u0ac1\u0a82  Online Gujarat Gk \u0a95\u0abf\u0ab5\u0a9d \u0a8f\u0aaa \u0aa6\u0acd\u0ab5\u0abe\u0ab0\u0abe \u0a9c\u0aa8\u0ab0\u0ab2 \u0aa8\u0acb\u0ab2\u0ac7\u0a9c, \u0ab8\u0abe\u0ab9\u0abf\u0aa4\u0acd\u0aaf, Current Affairs, Current News \u0ab5\u0a97\u0ac7\u0ab0\u0ac7 \u0aa8\u0ac0 \u0aa4\u0ac8\u0aaf\u0abe\u0ab0\u0ac0 \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0aa8\u0ac0 \u0aa6\u0ab0\u0ac7\u0a95 \u0aad\u0ab0\u0aa4\u0ac0 \u0aae\u0abe\u0a9f\u0ac7 \u0aa4\u0ac8\u0aaf\u0abe\u0ab0 \u0a9b\u0ac1\u0a82 \u0ab6\u0ac1\u0a82 \u0aa4\u0aae\u0ac7 \u0a86\u0aae \u0a95\u0ab0\u0ab5\u0abe \u0aae\u0abe\u0a82\u0a97\u0acb \u0a9b\u0acb ?\n\nDownload this app by tapping on this link!\n" + getResources().getString(R.string.app_link));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Challenge"));
            }
        });

        playNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level id is stored as a string, so it is parsed, incremented and written
                // back; for example "3" becomes "4". This requires the key to already hold a
                // decimal integer. commit() writes synchronously, so the quiz screen started next
                // reads the new value.
                int count = Integer.parseInt(sp.getString("current_affair_id",""))+1;
                sp.edit().putString("current_affair_id",String.valueOf(count)).commit();

                // With CLEAR_TOP, if a quiz screen is already in the task, every screen above it
                // is removed, this one included.
                startActivity(new Intent(CurrentAffairsQuizResultActivity.this,CurrentAffairsQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as play next, but the stored id is left unchanged, so the same level
                // is played again.
                startActivity(new Intent(CurrentAffairsQuizResultActivity.this,CurrentAffairsQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CurrentAffairsQuizResultActivity.this,HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        // Shows the stored id as it stands, for example "Level 3 Finished.". Play next raises it
        // only after this text is set.
        resultStatus.setText("Level "+sp.getString("current_affair_id","")+" Finished.");

        //Internet Detector
        if (new ConnectionDetector(CurrentAffairsQuizResultActivity.this).isConnectingToInternet()) {//check internet conn
            // Both branches build the list because it comes from in-memory quiz data, not from the
            // network. The offline branch only adds the connection prompt first.
            getCurrentAffairsQuizResult();
        } else {
            new ConnectionDetector(CurrentAffairsQuizResultActivity.this).connectiondetect();
            getCurrentAffairsQuizResult();
        }
    }

    /**
     * Creates a new interstitial on each call and shows it from onAdLoaded. The isLoaded check
     * guards show() so it only runs on an ad that is ready.
     */
    private void displayInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * Rebuilds the list from scratch. For each entry in CurrentAffairsQuizActivity.bookmarkLists,
     * in the same order, it copies the id, category id, question, four options and right answer
     * into a new item. An empty static list yields an empty RecyclerView. Because a separate list
     * is bound, later additions to or removals from the static list do not change the rows shown.
     */
    private void getCurrentAffairsQuizResult() {
        currentAffairsQuizResultLists = new ArrayList<>();
        for (int i = 0; i < CurrentAffairsQuizActivity.bookmarkLists.size(); i++) {
            CurrentAffairsQuizResultList currentAffairsQuizResultList = new CurrentAffairsQuizResultList();
            currentAffairsQuizResultList.setId(CurrentAffairsQuizActivity.bookmarkLists.get(i).getId());
            currentAffairsQuizResultList.setiCatId(CurrentAffairsQuizActivity.bookmarkLists.get(i).getiCatId());
            currentAffairsQuizResultList.setQue(CurrentAffairsQuizActivity.bookmarkLists.get(i).getQue());
            currentAffairsQuizResultList.setAns1(CurrentAffairsQuizActivity.bookmarkLists.get(i).getAns1());
            currentAffairsQuizResultList.setAns2(CurrentAffairsQuizActivity.bookmarkLists.get(i).getAns2());
            currentAffairsQuizResultList.setAns3(CurrentAffairsQuizActivity.bookmarkLists.get(i).getAns3());
            currentAffairsQuizResultList.setAns4(CurrentAffairsQuizActivity.bookmarkLists.get(i).getAns4());
            currentAffairsQuizResultList.setRightAns(CurrentAffairsQuizActivity.bookmarkLists.get(i).getRightAns());
            currentAffairsQuizResultLists.add(currentAffairsQuizResultList);
        }
        currentAffairsQuizResultAdapter = new CurrentAffairsQuizResultAdapter(CurrentAffairsQuizResultActivity.this, currentAffairsQuizResultLists);
        recyclerView.setAdapter(currentAffairsQuizResultAdapter);
    }



    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen. Instead the current affairs
        // screen is brought forward with CLEAR_TOP.
        startActivity(new Intent(CurrentAffairsQuizResultActivity.this,CurrentAffairsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
