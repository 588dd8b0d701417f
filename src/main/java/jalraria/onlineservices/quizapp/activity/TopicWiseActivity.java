/*
 * Shows the full list of top-level topics fetched from the server in a two-column grid. onCreate
 * loads a banner ad and sets up the grid. When online, it shows a blocking progress dialog and
 * calls getTopicWise; offline, it only shows the connection notice, so pd stays null. getTopicWise
 * sends the getTopicWise request through Retrofit. Its callback dismisses the dialog, then either
 * maps each returned item's id and name into a TopicWiseList for TopicWiseAdapter or toasts the
 * server's message.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.Adapter.TopicWiseAdapter;
import jalraria.onlineservices.quizapp.GetData.GetTopicWiseData;
import jalraria.onlineservices.quizapp.POJO.TopicWiseList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicWiseActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TopicWiseAdapter topicWiseAdapter;
    ProgressDialog pd;
    ApiInterface apiService;
    ArrayList<TopicWiseList> topicWiseLists;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_wise);
        getSupportActionBar().setTitle("Full Detailed Topics");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.topic_wise_ad_view);
        // The builder marks one device id as a test device, so that device receives test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        recyclerView = findViewById(R.id.famous_person_recycle);
        // Two vertical columns with staggered packing, so cells of different heights need not line
        // up in rows.
        StaggeredGridLayoutManager sm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(sm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (new ConnectionDetector(TopicWiseActivity.this).isConnectingToInternet()) {
            pd = new ProgressDialog(TopicWiseActivity.this);
            pd.setMessage("Please Wait...");
            // Not cancelable; it closes only from the Retrofit callbacks or onDestroy.
            pd.setCancelable(false);
            pd.show();
            getTopicWise();
        } else {
            new ConnectionDetector(TopicWiseActivity.this).connectiondetect();
        }
    }

    private void getTopicWise() {
        // This request takes only the action name, unlike the sub-topic request, which also passes
        // a topic id.
        apiService.getTopicWiseData("getTopicWise").enqueue(new Callback<GetTopicWiseData>() {
            @Override
            public void onResponse(Call<GetTopicWiseData> call, Response<GetTopicWiseData> response) {
                // Dismissed before the status check so both outcomes close the dialog.
                pd.dismiss();
                // Success is the status text "True" in any letter case.
                if (response.body().status.equalsIgnoreCase("True")) {
                    GetTopicWiseData getTopicWiseData = response.body();
                    topicWiseLists = new ArrayList<>();
                    // Only id and name are copied from each item; an empty response list gives an
                    // empty grid.
                    for (int i = 0; i < getTopicWiseData.response.size(); i++) {
                        TopicWiseList topicWiseList = new TopicWiseList();
                        topicWiseList.setId(getTopicWiseData.response.get(i).iCatId);
                        topicWiseList.setName(getTopicWiseData.response.get(i).vCatName);
                        topicWiseLists.add(topicWiseList);
                    }
                    topicWiseAdapter = new TopicWiseAdapter(TopicWiseActivity.this, topicWiseLists);
                    recyclerView.setAdapter(topicWiseAdapter);
                } else {
                    Toast.makeText(TopicWiseActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetTopicWiseData> call, Throwable t) {
                // Network errors and replies Retrofit cannot convert end up here and show a
                // generic toast.
                pd.dismiss();
                Toast.makeText(TopicWiseActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow acts as the back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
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
