/*
 * Shows a two-column staggered grid of famous people fetched from the server. onCreate sets up the
 * up button and a banner ad. Then, only when online, it shows a blocking progress dialog and calls
 * getFamousPerson, whose Retrofit callback maps each returned record into a FamousPersonList and
 * binds the list to FamousPersonAdapter. A response whose status is not "True" (ignoring case)
 * shows the server's message instead, and a failed request shows a generic toast. Offline, nothing
 * is requested and only the connection prompt runs.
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

import jalraria.onlineservices.quizapp.Adapter.FamousPersonAdapter;
import jalraria.onlineservices.quizapp.GetData.GetFamousPersonData;
import jalraria.onlineservices.quizapp.POJO.FamousPersonList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamousPersonActivity extends AppCompatActivity {
    ArrayList<FamousPersonList> famousPersonLists;
    FamousPersonAdapter famousPersonAdapter;
    ApiInterface apiService;
    ProgressDialog pd;
    RecyclerView recyclerView;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_person);
        //ActionBar
        getSupportActionBar().setTitle("Famous Person");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Admob Ads
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.famous_person_ad_view);
        // The request marks one device as a test device, so that device receives test ads while
        // others receive normal ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);


        //API initialization
        apiService = ApiClient.getClient().create(ApiInterface.class);

        //widget initialization
        recyclerView = findViewById(R.id.famous_person_recycle);
        // Two vertical columns whose cells may differ in height, so rows need not line up.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Internet Detector
        if (new ConnectionDetector(this).isConnectingToInternet()) {//check internet conn
            // The dialog is created only on this branch, and getFamousPerson runs only after it, so
            // pd is set when either callback dismisses it. It is not cancelable, so the screen
            // stays blocked until the request returns.
            pd = new ProgressDialog(FamousPersonActivity.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();
            getFamousPerson();
        } else {
            // Offline there is no dialog and no request, so the grid stays empty.
            new ConnectionDetector(this).connectiondetect();
        }
    }

    private void getFamousPerson() {
        // The string argument selects the server action for this endpoint. enqueue runs the
        // request off the main thread, and Retrofit on Android delivers both callbacks on the main
        // thread, so they can touch views directly.
        Call<GetFamousPersonData> call = apiService.getFamousPersonData("getFamousPerson");
        call.enqueue(new Callback<GetFamousPersonData>() {
            @Override
            public void onResponse(Call<GetFamousPersonData> call, Response<GetFamousPersonData> response) {
                pd.dismiss();
                // The status field is compared as text, ignoring case. Any other value is treated
                // as a refusal, and the server's message field is shown.
                if (response.body().status.equalsIgnoreCase("True")) {
                    GetFamousPersonData getFamousPersonData = response.body();
                    famousPersonLists = new ArrayList<>();
                    // Maps the server fields iCatId, vCatName, imageFile and vShortDesc to id,
                    // name, image and desc, keeping the response order. An empty response gives an
                    // empty grid.
                    for (int i = 0; i < getFamousPersonData.response.size(); i++) {
                        FamousPersonList famousPersonList = new FamousPersonList();
                        famousPersonList.setId(getFamousPersonData.response.get(i).iCatId);
                        famousPersonList.setName(getFamousPersonData.response.get(i).vCatName);
                        famousPersonList.setImage(getFamousPersonData.response.get(i).imageFile);
                        famousPersonList.setDesc(getFamousPersonData.response.get(i).vShortDesc);
                        famousPersonLists.add(famousPersonList);
                    }
                    // A new adapter is created for each successful response, replacing any earlier
                    // one.
                    famousPersonAdapter = new FamousPersonAdapter(FamousPersonActivity.this, famousPersonLists);
                    recyclerView.setAdapter(famousPersonAdapter);
                } else {
                    Toast.makeText(FamousPersonActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GetFamousPersonData> call, Throwable t) {
                // Network and parsing errors end here. The dialog is dismissed first so the screen
                // becomes usable again.
                pd.dismiss();
                Toast.makeText(FamousPersonActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //ActionBar back button id click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar up button is handled, and it acts like the back key. Control then
        // still falls through to the superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home: // ID of back button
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
