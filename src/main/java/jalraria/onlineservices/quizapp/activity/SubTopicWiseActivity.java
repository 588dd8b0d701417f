/*
 * Lists the sub-topics of the topic whose id and name an earlier screen stored in the "pref"
 * SharedPreferences. onCreate titles the action bar with topic_name, loads a banner ad and sets up
 * a two-column grid. When online, it also shows a blocking progress dialog and calls
 * getSubTopicWise, which sends the getSubTopicWise request with topic_id through Retrofit. The
 * callback dismisses the dialog, then either maps each returned item into a SubTopicWiseList for
 * SubTopicWiseAdapter or toasts the server's message. Offline, only the connection notice appears
 * and no request is made, which leaves pd null.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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

import jalraria.onlineservices.quizapp.Adapter.SubTopicWiseAdapter;
import jalraria.onlineservices.quizapp.GetData.GetSubTopicWiseData;
import jalraria.onlineservices.quizapp.POJO.SubTopicWiseList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubTopicWiseActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SubTopicWiseAdapter subTopicWiseAdapter;
    ApiInterface apiService;
    ArrayList<SubTopicWiseList> subTopicWiseLists;
    ProgressDialog pd;
    SharedPreferences sp;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_topic_wise);
        sp = getSharedPreferences("pref", MODE_PRIVATE);
        // topic_name falls back to an empty title if the key was never written.
        getSupportActionBar().setTitle(sp.getString("topic_name",""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.sub_topic_wise_ad_view);
        // The builder registers one device id as a test device, so ad requests from that device
        // are served test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        recyclerView = findViewById(R.id.sub_famous_person_recycle);
        // Two vertical columns; the staggered layout lets cells of different heights pack without
        // forming aligned rows.
        StaggeredGridLayoutManager sm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(sm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (new ConnectionDetector(SubTopicWiseActivity.this).isConnectingToInternet()) {
            pd = new ProgressDialog(SubTopicWiseActivity.this);
            pd.setMessage("Please Wait...");
            // Not cancelable, so back or an outside touch cannot close it; only the Retrofit
            // callbacks or onDestroy dismiss it.
            pd.setCancelable(false);
            pd.show();
            getSubTopicWise();
        } else {
            new ConnectionDetector(SubTopicWiseActivity.this).connectiondetect();
        }
    }

    private void getSubTopicWise() {
        apiService.getSubTopicWiseData("getSubTopicWise",sp.getString("topic_id","")).enqueue(new Callback<GetSubTopicWiseData>() {
            @Override
            public void onResponse(Call<GetSubTopicWiseData> call, Response<GetSubTopicWiseData> response) {
                // Dismissed before the status check so the dialog closes on both the success path
                // and the false-status path.
                pd.dismiss();
                // Status is compared without regard to case, so "true" or "TRUE" also count as
                // success.
                if (response.body().status.equalsIgnoreCase("True")) {
                    GetSubTopicWiseData getSubTopicWiseData = response.body();
                    subTopicWiseLists = new ArrayList<>();
                    // Each server item supplies its id, name, image file and short description; an
                    // empty response list gives an empty grid.
                    for (int i = 0; i < getSubTopicWiseData.response.size(); i++) {
                        SubTopicWiseList sublist = new SubTopicWiseList();
                        sublist.setId(getSubTopicWiseData.response.get(i).iCatId);
                        sublist.setName(getSubTopicWiseData.response.get(i).vCatName);
                        sublist.setImage(getSubTopicWiseData.response.get(i).imageFile);
                        sublist.setDesc(getSubTopicWiseData.response.get(i).vShortDesc);
                        subTopicWiseLists.add(sublist);
                    }
                    subTopicWiseAdapter = new SubTopicWiseAdapter(SubTopicWiseActivity.this, subTopicWiseLists);
                    recyclerView.setAdapter(subTopicWiseAdapter);
                } else {
                    // On a false status the server's own message text is shown.
                    Toast.makeText(SubTopicWiseActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetSubTopicWiseData> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(SubTopicWiseActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the back key.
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
