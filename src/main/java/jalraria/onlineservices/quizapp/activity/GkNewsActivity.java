/*
 * Shows a grid of GK news items: after setting up the toolbar, a banner ad and a two-column
 * staggered grid, it checks connectivity and then either shows a blocking progress dialog and
 * fetches the news through the Retrofit service, or hands off to ConnectionDetector's
 * connectiondetect. The asynchronous reply closes the dialog; when its status reads "True" it maps
 * each returned item into a GkList and installs a fresh GkAdapter, and otherwise it shows the
 * server's message. The dialog field pd is shared by onCreate, both callbacks and onDestroy.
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

import jalraria.onlineservices.quizapp.Adapter.GkAdapter;
import jalraria.onlineservices.quizapp.GetData.GetGkData;
import jalraria.onlineservices.quizapp.POJO.GkList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;

public class GkNewsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<GkList> gkLists;
    GkAdapter gkAdapter;
    ProgressDialog pd;
    ApiInterface apiService;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk_news);
        getSupportActionBar().setTitle("GK News");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.gk_news_ad_view);

        // The builder registers one device as a test device, so ads requested on that device are
        // served as test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(adRequest);

        // The service must exist before getGkNews runs further down, since that method uses it
        // directly.
        apiService = ApiClient.getClient().create(ApiInterface.class);


        recyclerView = findViewById(R.id.gk_recycle);

        // Two vertical columns; the staggered manager lets cards of different heights pack without
        // lining up into rows.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog is only created on the connected path, so pd stays null when offline, which
        // the null check in onDestroy allows for.
        if (new ConnectionDetector(GkNewsActivity.this).isConnectingToInternet()) {
            pd = new ProgressDialog(GkNewsActivity.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();

            getGkNews();
        } else {
            new ConnectionDetector(GkNewsActivity.this).connectiondetect();
        }
    }

    private void getGkNews() {
        // The literal "getGkNews" is sent as the request's action; enqueue runs the call in the
        // background and delivers the callbacks on the main thread, so views can be touched inside
        // them.
        apiService.getGkData("getGkNews").enqueue(new Callback<GetGkData>() {
            @Override
            public void onResponse(Call<GetGkData> call, retrofit2.Response<GetGkData> response) {
                // Dismissing before the status check closes the dialog whatever the outcome.
                pd.dismiss();
                // The comparison ignores case, so "true" or "TRUE" also count as success.
                if (response.body().status.equalsIgnoreCase("True")) {
                    GetGkData getGkData = response.body();

                    // A new list on each reply, so the grid shows only this reply's items.
                    gkLists = new ArrayList<>();

                    for (int i = 0; i < getGkData.response.size(); i++) {

                        GkList gkList = new GkList();

                        // Four fields are copied from each item: category id and name, image file
                        // and short description.
                        gkList.setId(getGkData.response.get(i).iCatId);
                        gkList.setName(getGkData.response.get(i).vCatName);
                        gkList.setImage(getGkData.response.get(i).imageFile);
                        gkList.setDesc(getGkData.response.get(i).vShortDesc);

                        gkLists.add(gkList);
                    }
                    gkAdapter = new GkAdapter(GkNewsActivity.this, gkLists);
                    recyclerView.setAdapter(gkAdapter);
                } else {
                    Toast.makeText(GkNewsActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetGkData> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(GkNewsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onDestroy() {
        // A reply still pending would otherwise dismiss this dialog after its window is gone.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }
}
