/*
 * Lists famous places in a two-column grid, fetched from the server with the "getFamousPlace"
 * action and no other parameter. onCreate loads a banner ad, and when a connection is detected it
 * shows a non-cancelable progress dialog and starts getFamousPlace. Its Retrofit callbacks dismiss
 * the dialog, then either build the adapter from the response items or toast a message. Without a
 * connection no request is made and pd stays null, which onDestroy allows for.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.Adapter.FamousPlaceAdapter;
import jalraria.onlineservices.quizapp.GetData.GetFamousPlaceData;
import jalraria.onlineservices.quizapp.POJO.FamousPlaceList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamousPlaceActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ApiInterface apiService;
    ProgressDialog pd;
    FamousPlaceAdapter famousPlaceAdapter;
    ArrayList<FamousPlaceList> famousPlaceLists;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_place);
        getSupportActionBar().setTitle("Famous Place");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        adView = findViewById(R.id.famous_place_ad_view);
        // Banner requests from the listed test device are served test ads, while other devices get
        // normal ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        recyclerView = findViewById(R.id.famous_place_recycle);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog is created only on this branch, right before the request, so both callbacks
        // below can dismiss it.
        if (new ConnectionDetector(FamousPlaceActivity.this).isConnectingToInternet()) {
            pd = new ProgressDialog(FamousPlaceActivity.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();

            getFamousPlace();
        } else {
            new ConnectionDetector(FamousPlaceActivity.this).connectiondetect();
        }
    }

    private void getFamousPlace() {
        Call<GetFamousPlaceData> call = apiService.getFamousPlaceData("getFamousPlace");
        call.enqueue(new Callback<GetFamousPlaceData>() {
            @Override
            public void onResponse(Call<GetFamousPlaceData> call, Response<GetFamousPlaceData> response) {
                pd.dismiss();

                // A status of "True", compared without case, means success; any other status shows
                // the server's message and sets no adapter.
                if (response.body().status.equalsIgnoreCase("True")) {
                    GetFamousPlaceData mainresponse = response.body();

                    famousPlaceLists = new ArrayList<>();

                    // Each response item becomes a FamousPlaceList with id, name, image and short
                    // description, kept in server order.
                    for (int i = 0; i < mainresponse.response.size(); i++) {
                        FamousPlaceList famousPlaceList = new FamousPlaceList();

                        famousPlaceList.setId(mainresponse.response.get(i).iCatId);
                        famousPlaceList.setName(mainresponse.response.get(i).vCatName);
                        famousPlaceList.setImage(mainresponse.response.get(i).imageFile);
                        famousPlaceList.setDesc(mainresponse.response.get(i).vShortDesc);

                        famousPlaceLists.add(famousPlaceList);
                    }

                    famousPlaceAdapter = new FamousPlaceAdapter(FamousPlaceActivity.this, famousPlaceLists);
                    recyclerView.setAdapter(famousPlaceAdapter);

                } else {
                    Toast.makeText(FamousPlaceActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetFamousPlaceData> call, Throwable t) {
                // Network or parsing errors come here; only a generic toast is shown and the grid
                // stays empty.
                pd.dismiss();

                Toast.makeText(FamousPlaceActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Unlike the person screen, the home arrow here closes without requesting an
            // interstitial ad.
            case android.R.id.home:
                super.onBackPressed();
                break;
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
