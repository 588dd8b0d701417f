/*
 * Shows quiz categories from the server in a two-column grid. onCreate asks for storage
 * permissions, loads a banner ad, builds the Retrofit service and sets up the list. It then calls
 * getCategory only when a connection is detected, after showing a progress dialog that cannot be
 * cancelled. Offline, it shows the connection notice and leaves the grid empty. The asynchronous
 * callback dismisses that dialog and installs a fresh adapter, onDestroy also dismisses it in case
 * the activity closes first, and the action-bar up arrow acts as back.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.Adapter.CategoryQuizAdapter;
import jalraria.onlineservices.quizapp.GetData.GetCategoryQuizData;
import jalraria.onlineservices.quizapp.POJO.CategoryQuizList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryQuizActivity extends AppCompatActivity{
    RecyclerView recyclerView;
    CategoryQuizAdapter categoryQuizAdapter;
    /**
     * Rebuilt on each successful reply and handed to a new adapter; it stays null until then.
     */
    ArrayList<CategoryQuizList>categoryQuizLists;
    ApiInterface apiService;
    /**
     * Created only on the online path in onCreate, so it is null when the activity starts offline;
     * getCategory's callbacks rely on it existing.
     */
    ProgressDialog pd;
    AdView adView;


    /**
     * Request code sent with the storage permission request so that its result can be matched to
     * it.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_quiz);
        getSupportActionBar().setTitle("Select Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        requestStoragePermission();

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.category_quiz_ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(adRequest);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        recyclerView = findViewById(R.id.category_quiz_recycle);
        // Two columns laid out top to bottom, with item heights allowed to differ.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog must exist before getCategory runs, because both of its callbacks dismiss it.
        if (new ConnectionDetector(CategoryQuizActivity.this).isConnectingToInternet()){
            pd = new ProgressDialog(CategoryQuizActivity.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();

            getCategory();
        }else {
            new ConnectionDetector(CategoryQuizActivity.this).connectiondetect();
        }
    }

    private void getCategory() {

        // The call runs asynchronously; onResponse or onFailure runs later on the main thread,
        // after onCreate has returned.
        apiService.getCategoryQuizData("getCategory").enqueue(new Callback<GetCategoryQuizData>() {
            @Override
            public void onResponse(Call<GetCategoryQuizData> call, Response<GetCategoryQuizData> response) {
                // Dismissed before the status check so the dialog closes on both the success
                // branch and the message branch.
                pd.dismiss();
                // Case-insensitive match, so "True", "true" and "TRUE" all count as success; any
                // other status shows the server's message instead.
                if (response.body().status.equalsIgnoreCase("True")) {
                    GetCategoryQuizData getCategoryQuizData = response.body();
                    categoryQuizLists = new ArrayList<CategoryQuizList>();
                    // Copies each item's id, name and image into a new CategoryQuizList in server
                    // order; an empty response gives an empty grid.
                    for (int i = 0; i < getCategoryQuizData.response.size(); i++){
                        CategoryQuizList cl = new CategoryQuizList();
                        cl.setId(getCategoryQuizData.response.get(i).iCatId);
                        cl.setName(getCategoryQuizData.response.get(i).vCatName);
                        cl.setImage(getCategoryQuizData.response.get(i).imageFile);
                        categoryQuizLists.add(cl);
                    }
                    categoryQuizAdapter = new CategoryQuizAdapter(CategoryQuizActivity.this, categoryQuizLists);
                    recyclerView.setAdapter(categoryQuizAdapter);
                } else {
                    Toast.makeText(CategoryQuizActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetCategoryQuizData> call, Throwable t) {
                // Network and parse failures arrive here; the dialog closes and a generic toast is
                // shown in place of the Throwable's detail.
                pd.dismiss();
                Toast.makeText(CategoryQuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate reports android.R.id.home; it becomes a back press, and
        // the superclass result is still returned.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestStoragePermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
        // permissions are held; one denial gives -1 and two give -2, and either leads to a
        // request.
        if (ContextCompat.checkSelfPermission(this,  Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            //If the app has not the permission then asking for the permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // When a rationale is due, an indefinite snackbar waits for a tap on ENABLE before
                // the permissions are requested.
                Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to Download photo",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runtime permission requests exist only from API 23 (M); older
                                // versions grant permissions at install, so nothing is asked.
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
    protected void onDestroy() {
        // A reply still pending would otherwise dismiss this dialog after its window is gone.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }
}
