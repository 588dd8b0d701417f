/*
 * Runs the app's home screen: a grid of tiles that each open a content screen, a side drawer with
 * links, and an exit-or-rate dialog on back. On the first creation with no stored id, it registers
 * a random number with the backend through Retrofit. It stores the returned id and the number in
 * the "pref" preferences so later launches skip that step. Every tile tap first starts loading an
 * interstitial ad through displayInterstitial and then starts the target activity; the ad shows
 * itself once loading ends. Drawer links open other screens or outside pages through ACTION_VIEW
 * intents, and onBackPressed chooses between closing the drawer and showing the dialog.
 */
package jalraria.onlineservices.quizapp.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

import jalraria.onlineservices.quizapp.GetData.GetUniqData;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * None of the view fields below is read outside onCreate once its click listener has been set.
 */
public class HomeActivity extends AppCompatActivity {

    ImageView home_menu;
    ImageView learn_iv, quiz_iv, affairs_iv, gk_iv, place_iv, person_iv, category_iv;
    ImageView bookmark_iv, topic_iv, old_iv, one_liner_iv;
    TextView learn_text, quiz_text, affairs_text, gk_text, place_text, person_text;
    TextView category_text, bookmark_text, topic_text, old_text, one_liner_text;
    LinearLayout learn_layout, quiz_layout, affairs_layout, gk_layout, place_layout;
    LinearLayout person_layout, category_layout, bookmark_layout, topic_layout;
    LinearLayout old_layout, one_liner_layout;

    LinearLayout aboutUs_layout, moreApps_layout, likeUs_layout;
    LinearLayout privacyPolicy_layout, home_layout, suggestedTopic_layout;
    TextView aboutUs_text, moreApps_text, likeUs_text;
    TextView privacyPolicy_text, home_text, suggestedTopic_text;
    ImageView aboutUs_iv, moreApps_iv, likeUs_iv;
    ImageView privacyPolicy_iv, home_iv, suggestedTopic_iv;

    /**
     * The "pref" file is shared by the registration flow (keys uniqid and uniqno) and the category
     * and one-liner tiles (key type). It must be assigned in onCreate before any of them can run.
     */
    SharedPreferences sp;
    /**
     * Built once in onCreate. addUnique uses it on every attempt, so it must be set before the
     * first registration call.
     */
    ApiInterface apiService;
    /**
     * Candidate number for registration. It has eight digits on the first try from onCreate and
     * six digits on each retry in addUnique. It is sent as a string and, once accepted, saved
     * under uniqno.
     */
    int n;
    /**
     * Replaced by a fresh ad object on every displayInterstitial call, so only the most recent one
     * is referenced here.
     */
    private InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The ads SDK is initialized here, before any tile tap can reach displayInterstitial.
        MobileAds.initialize(this,getString(R.string.admob_app_id));
        apiService = ApiClient.getClient().create(ApiInterface.class);

        sp = getSharedPreferences("pref", MODE_PRIVATE);

        // Registration runs only while no uniqid is stored; once addUnique saves one, later
        // launches skip this block. If the request fails or the device is offline, nothing is
        // saved, so the next onCreate tries again.
        if (sp.getString("uniqid", "").equalsIgnoreCase("")) {
            Random random = new Random();
            // nextInt(90000000) returns 0 to 89999999, and adding 10000000 shifts that to 10000000
            // to 99999999, so the number always has eight digits. A draw of 0 gives 10000000, and
            // a draw of 89999999 gives 99999999.
            n = random.nextInt(90000000) + 10000000;
            // addUnique is started only when a connection is reported. Otherwise
            // ConnectionDetector's connectiondetect is called instead and no request is made on
            // this launch.
            if (new ConnectionDetector(HomeActivity.this).isConnectingToInternet()) {
                addUnique();
            } else {
                new ConnectionDetector(HomeActivity.this).connectiondetect();
            }
        }

        // Each lookup here must find its view in activity_home before the listeners below are set.
        // A missing id would leave the field null, and the matching setOnClickListener call would
        // throw.
        home_menu = findViewById(R.id.content_home_menu);
        learn_layout = findViewById(R.id.conent_home_learn_layout);
        learn_iv = findViewById(R.id.conent_home_learn_iv);
        learn_text = findViewById(R.id.conent_home_learn_text);
        quiz_layout = findViewById(R.id.conent_home_quiz_layout);
        quiz_iv = findViewById(R.id.conent_home_quiz_iv);
        quiz_text = findViewById(R.id.conent_home_quiz_text);
        affairs_layout = findViewById(R.id.conent_home_affairs_layout);
        affairs_iv = findViewById(R.id.conent_home_affairs_iv);
        affairs_text = findViewById(R.id.conent_home_affairs_text);
        gk_layout = findViewById(R.id.conent_home_gk_layout);
        gk_iv = findViewById(R.id.conent_home_gk_iv);
        gk_text = findViewById(R.id.conent_home_gk_text);
        category_layout = findViewById(R.id.conent_home_category_layout);
        category_iv = findViewById(R.id.conent_home_category_iv);
        category_text = findViewById(R.id.conent_home_category_text);
        place_layout = findViewById(R.id.conent_home_place_layout);
        place_iv = findViewById(R.id.conent_home_place_iv);
        place_text = findViewById(R.id.conent_home_place_text);
        person_layout = findViewById(R.id.conent_home_person_layout);
        person_iv = findViewById(R.id.conent_home_person_iv);
        person_text = findViewById(R.id.conent_home_person_text);
        bookmark_layout = findViewById(R.id.conent_home_bookmark_layout);
        bookmark_iv = findViewById(R.id.conent_home_bookmark_iv);
        bookmark_text = findViewById(R.id.conent_home_bookmark_text);
        topic_layout = findViewById(R.id.conent_home_topic_wise_layout);
        topic_iv = findViewById(R.id.conent_home_topic_wise_iv);
        topic_text = findViewById(R.id.conent_home_topic_wise_text);
        old_layout = findViewById(R.id.conent_home_old_layout);
        old_iv = findViewById(R.id.conent_home_old_iv);
        old_text = findViewById(R.id.conent_home_old_text);
        one_liner_layout = findViewById(R.id.conent_home_one_liner_layout);
        one_liner_iv = findViewById(R.id.conent_home_one_liner_iv);
        one_liner_text = findViewById(R.id.conent_home_one_liner_text);

        // Each tile is wired three times, on its layout, icon and label, with identical listeners,
        // so a tap anywhere on the tile does the same thing. A change to a tile's target has to be
        // made on all three views.
        learn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad load starts here but runs asynchronously, so startActivity on the next
                // line runs first. If the ad loads, it is shown after the new screen has been
                // launched.
                displayInterstitial();
                // setFlags replaces all intent flags with FLAG_ACTIVITY_CLEAR_TOP. If
                // LearnQuizActivity is already in the task, the activities above it are closed
                // instead of a second copy being stacked.
                startActivity(new Intent(HomeActivity.this,LearnQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        learn_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,LearnQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        learn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,LearnQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        quiz_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,PlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        quiz_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,PlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        quiz_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,PlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        affairs_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,CurrentAffairsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        affairs_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,CurrentAffairsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        affairs_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,CurrentAffairsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        gk_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,GkNewsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        gk_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,GkNewsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        gk_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,GkNewsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // The category and one-liner tiles both open CategoryQuizActivity. The stored "type"
        // value, "category" here and "one_liner" below, is the only thing that differs between
        // them.
        category_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                // commit() writes synchronously, so the type is already persisted when the
                // activity is started on the next line.
                sp.edit().putString("type","category").commit();
                startActivity(new Intent(HomeActivity.this,CategoryQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        category_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                sp.edit().putString("type","category").commit();
                startActivity(new Intent(HomeActivity.this,CategoryQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        category_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                sp.edit().putString("type","category").commit();
                startActivity(new Intent(HomeActivity.this,CategoryQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        place_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,FamousPlaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        place_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,FamousPlaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        place_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,FamousPlaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // The bookmark, topic, old-paper and person tiles follow the same ad-then-launch pattern
        // and store no extra state.
        bookmark_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,BookmarkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        bookmark_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,BookmarkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        bookmark_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,BookmarkActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        topic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,TopicWiseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        topic_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,TopicWiseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        topic_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,TopicWiseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        old_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,OldPaperActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        old_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,OldPaperActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        old_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,OldPaperActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        person_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,FamousPersonActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        person_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,FamousPersonActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        person_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                startActivity(new Intent(HomeActivity.this,FamousPersonActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Same target as the category tile, but it records "one_liner" as the type. The key name
        // must match the one the category handlers write.
        one_liner_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                sp.edit().putString("type","one_liner").commit();
                startActivity(new Intent(HomeActivity.this,CategoryQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        one_liner_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                sp.edit().putString("type","one_liner").commit();
                startActivity(new Intent(HomeActivity.this,CategoryQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        one_liner_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
                sp.edit().putString("type","one_liner").commit();
                startActivity(new Intent(HomeActivity.this,CategoryQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });


        //Navigation Bar
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Opens the drawer from the start edge. onBackPressed checks and closes the same edge, so
        // both places must use Gravity.START.
        home_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The drawer entries are views inside the navigation view's first header, so each is
        // looked up through header.findViewById rather than the activity.
        View header = navigationView.getHeaderView(0);

        home_layout = header.findViewById(R.id.header_home_layout);
        home_iv = header.findViewById(R.id.header_home_iv);
        home_text = header.findViewById(R.id.header_home_text);

        suggestedTopic_layout = header.findViewById(R.id.header_suggested_layout);
        suggestedTopic_iv = header.findViewById(R.id.header_suggested_iv);
        suggestedTopic_text = header.findViewById(R.id.header_suggested_text);

        moreApps_layout = header.findViewById(R.id.header_more_layout);
        moreApps_iv = header.findViewById(R.id.header_more_iv);
        moreApps_text = header.findViewById(R.id.header_more_text);

        likeUs_layout = header.findViewById(R.id.header_like_layout);
        likeUs_iv = header.findViewById(R.id.header_like_iv);
        likeUs_text = header.findViewById(R.id.header_like_text);

        privacyPolicy_layout = header.findViewById(R.id.header_privacy_layout);
        privacyPolicy_iv = header.findViewById(R.id.header_privacy_iv);
        privacyPolicy_text = header.findViewById(R.id.header_privacy_text);

        // Drawer links start their targets directly and never call displayInterstitial, so no ad
        // is loaded for them.
        home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeActivity is already in the task. Under the default launch mode, CLEAR_TOP
                // finishes it and creates a new instance, which runs onCreate again, including the
                // registration check.
                startActivity(new Intent(HomeActivity.this,HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        home_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        home_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Opens SuggestTopicActivity with the same CLEAR_TOP behavior as the tiles, without an ad.
        suggestedTopic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,SuggestTopicActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        suggestedTopic_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,SuggestTopicActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        suggestedTopic_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,SuggestTopicActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        moreApps_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain ACTION_VIEW on a web address lets whichever installed app handles it,
                // such as the store app or a browser, open the publisher search.
                final Intent intent = new Intent(Intent.ACTION_VIEW)

                        .setData(Uri.parse
                                ("https://play.google.com/store/search?q=pub:" + "Example Apps"));
                startActivity(intent);
            }
        });
        moreApps_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW)

                        .setData(Uri.parse
                                ("https://play.google.com/store/search?q=pub:" + "Example Apps"));
                startActivity(intent);
            }
        });
        moreApps_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse
                                ("https://play.google.com/store/search?q=pub:" + "Example Apps"));
                startActivity(intent);
            }
        });

        likeUs_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    String facebookUrl = "fb://page/" + "000000000000000";
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.facebook.com/examplequizpage/")));
                }
            }
        });
        // Same app-or-web choice as the layout handler above; keep all three in step.
        likeUs_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    String facebookUrl = "fb://page/" + "000000000000000";
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.facebook.com/examplequizpage/")));
                }
            }
        });
        likeUs_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    String facebookUrl = "fb://page/" + "000000000000000";
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.facebook.com/examplequizpage/")));
                }
            }
        });

        privacyPolicy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy page is opened in whatever handles web addresses; there is no in-app
                // view of it.
                final Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(
                                "https://quizapp.example/2019/02/privacy-policy.html"));

                startActivity(intent);
            }
        });
        privacyPolicy_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(
                                "https://quizapp.example/2019/02/privacy-policy.html"));

                startActivity(intent);
            }
        });
        privacyPolicy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(
                                "https://quizapp.example/2019/02/privacy-policy.html"));

                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new ad request and ad object and starts loading. The ad is shown only from
     * onAdLoaded, so display waits for the network while the caller continues at once. Each call
     * drops the reference to the previous ad object, so rapid taps start several separate loads.
     */
    private void displayInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
        // The listener is attached right after loadAd. Its onAdLoaded reads the interstitial
        // field, which by then points at the newest ad object.
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // show() is called only when isLoaded confirms the ad is ready.
                if (interstitial.isLoaded())
                {
                    interstitial.show();
                }
            }
        });
    }
    /**
     * Sends the action "addUnique" with n as a string. On acceptance it saves the server's id and
     * n. Otherwise it draws a new number and calls itself again, so it keeps retrying until the
     * server accepts, the connection is reported gone, or a request fails.
     */
    private void addUnique() {
        Call<GetUniqData> call = apiService.getUniqData("addUnique", String.valueOf(n));

        // enqueue runs the request in the background, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread. That is why the handlers can write preferences and
        // show a toast directly.
        call.enqueue(new Callback<GetUniqData>() {
            @Override
            public void onResponse(Call<GetUniqData> call, Response<GetUniqData> response) {

                // A case-insensitive "True" status means n was accepted. Any other status, or none,
                // is taken as rejection, and a new number is tried.
                if ("True".equalsIgnoreCase(response.body().status)) {
                    // uniqid is the key onCreate tests, so writing it ends registration for every
                    // later launch. uniqno keeps the number the server accepted.
                    sp.edit().putString("uniqid", String.valueOf(response.body().id)).commit();
                    sp.edit().putString("uniqno", String.valueOf(n)).commit();

                } else {
                    Random random = new Random();
                    // Retries use nextInt(900000) + 100000, which gives 100000 to 999999, six
                    // digits, unlike the eight-digit first draw. A draw of 0 gives 100000, and a
                    // draw of 899999 gives 999999.
                    n = random.nextInt(900000) + 100000;
                    // Connectivity is checked again before each retry. With no connection,
                    // retrying stops and uniqid stays unset until a later onCreate.
                    if (new ConnectionDetector(HomeActivity.this).isConnectingToInternet()) {
                        addUnique();
                    } else {
                        new ConnectionDetector(HomeActivity.this).connectiondetect();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUniqData> call, Throwable t) {
                // A network or parsing failure only shows a toast and does not retry. Because
                // nothing is stored, the next onCreate starts registration again.
                Toast.makeText(HomeActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * super.onBackPressed is never called, so back never closes this screen directly. It either
     * closes the open drawer or offers the exit dialog.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);

        } else {
            // A new dialog is built and wired on every back press that finds the drawer closed.
            final Dialog dialog = new Dialog(HomeActivity.this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_box_rate);

            final Button rate_button = dialog.findViewById(R.id.dialog_box_rate_button);
            final Button yes = dialog.findViewById(R.id.dialog_box_yes);
            final Button no = dialog.findViewById(R.id.dialog_box_no);

            yes.setOnClickListener(new View.OnClickListener() {
                // finishAffinity exists from API 16 (JELLY_BEAN). The annotation only tells lint
                // about that level and adds no runtime check.
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    // finishAffinity closes this activity and those below it in the task with the
                    // same affinity. System.exit then ends the process, so no code after it runs.
                    finishAffinity();
                    System.exit(0);

                }
            });
            // "No" only dismisses the dialog and leaves the home screen as it was.
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            rate_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                    }
                }
            });
            // The close icon behaves like "No" and just dismisses the dialog.
            final ImageView cancle = dialog.findViewById(R.id.dialog_box_rate_cancle);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Nothing is shown until all four controls have their listeners, so every button works
            // from the first frame.
            dialog.show();
        }
    }
}
