/*
 * Lists current-affairs question groups from the server, one row per group, with its date and
 * question count. onCreate asks for storage permissions, builds the Retrofit service and a
 * vertical list. It fetches the groups only when a connection is detected, behind a progress
 * dialog that cannot be cancelled; offline, it shows the connection notice and leaves the list
 * empty. The reply's callbacks close the dialog, then attach a new adapter or toast the server
 * message or a generic error. onDestroy closes the dialog if the activity ends first, and the up
 * arrow acts as back.
 */
package jalraria.onlineservices.quizapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.Adapter.CurrentAffairsAdapter;
import jalraria.onlineservices.quizapp.GetData.GetCurrentAffairsData;
import jalraria.onlineservices.quizapp.POJO.CurrentAffairsList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentAffairsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    CurrentAffairsAdapter currentAffairsAdapter;
    /**
     * Null until the first successful reply, then replaced as a whole on each one.
     */
    ArrayList<CurrentAffairsList> currentAffairsLists;
    ApiInterface apiService;
    ProgressDialog pd;
    /**
     * Request code sent with the storage permission request so that its result can be matched to
     * it.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_affairs);
        MobileAds.initialize(this,getString(R.string.admob_app_id));
        getSupportActionBar().setTitle("Current Affair Level");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        requestStoragePermission();
        apiService = ApiClient.getClient().create(ApiInterface.class);

        recyclerView = findViewById(R.id.current_affairs_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // pd exists only when this branch runs, and getCurrentAffairs's callbacks dismiss it.
        if (new ConnectionDetector(CurrentAffairsActivity.this).isConnectingToInternet()){
            pd = new ProgressDialog(CurrentAffairsActivity.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();

            getCurrentAffairs();
        }else {
            new ConnectionDetector(CurrentAffairsActivity.this).connectiondetect();
        }

    }

    private void getCurrentAffairs() {
        // The action string selects the server's group-count query; the callbacks arrive on the
        // main thread after onCreate has returned.
        apiService.getCurrentAffairsData("getCurrentAffairGroupCount").enqueue(new Callback<GetCurrentAffairsData>() {
            @Override
            public void onResponse(Call<GetCurrentAffairsData> call, Response<GetCurrentAffairsData> response) {
                // Closed before the status check so neither the success branch nor the message
                // branch leaves the dialog showing.
                pd.dismiss();
                // Success only when the status equals "True" in any letter case; otherwise the
                // server's message is toasted.
                if (response.body().status.equalsIgnoreCase("True")) {
                    currentAffairsLists = new ArrayList<CurrentAffairsList>();
                    GetCurrentAffairsData getCurrentAffairsData = response.body();
                    for (int i = 0; i < getCurrentAffairsData.response.size(); i++){
                        CurrentAffairsList cl = new CurrentAffairsList();
                        // The row id is the row's position in the reply as text, "0" for the first
                        // group, not an id sent by the server.
                        cl.setId(String.valueOf(i));
                        // The server's groupId goes into no, and queDate into name.
                        cl.setNo(getCurrentAffairsData.response.get(i).groupId);
                        cl.setName(getCurrentAffairsData.response.get(i).queDate);
                        cl.setQueCount(getCurrentAffairsData.response.get(i).count);
                        // The count is kept raw and also as display text, so a count of 25 becomes
                        // "Q. 25".
                        cl.setTotalQue("Q. "+getCurrentAffairsData.response.get(i).count);
                        // Every row starts with score "0", because this reply carries no score.
                        cl.setScore("0");
                        currentAffairsLists.add(cl);
                    }
                    currentAffairsAdapter = new CurrentAffairsAdapter(CurrentAffairsActivity.this, currentAffairsLists);
                    recyclerView.setAdapter(currentAffairsAdapter);
                } else {
                    Toast.makeText(CurrentAffairsActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetCurrentAffairsData> call, Throwable t) {
                // A failure closes the dialog and shows a generic toast; the Throwable is not
                // used.
                pd.dismiss();
                Toast.makeText(CurrentAffairsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestStoragePermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so only two grants sum to 0 and
        // skip the request; one or two denials give -1 or -2.
        if (ContextCompat.checkSelfPermission(this,  Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            //If the app has not the permission then asking for the permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // When a rationale is due, the request waits for a tap on ENABLE in an indefinite
                // snackbar.
                Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to Download photo",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runtime requests need API 23 (M); older versions grant
                                // permissions at install, so nothing is asked.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            STORAGE_PERMISSION_CODE);
                                }
                            }
                        }).show();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_CODE);
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id comes from the up arrow enabled in onCreate and becomes a back press before
        // the superclass result is returned.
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
