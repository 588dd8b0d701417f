/*
 * Fetches the list of exam papers from the server, shows it as a selectable list and refreshes the
 * user's total score in preferences. onCreate first asks for storage read and write permission. If
 * the device is online, it shows one blocking progress dialog and starts two Retrofit calls at
 * once: getOldPaper fills the RecyclerView and getTotalMarks stores "totalmark". Both callbacks
 * dismiss the same dialog, so whichever answers first closes it. Offline, only the connectivity
 * notice is shown and nothing is loaded.
 */
package jalraria.onlineservices.quizapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.Adapter.OldPaperAdapter;
import jalraria.onlineservices.quizapp.GetData.GetOldPaperData;
import jalraria.onlineservices.quizapp.GetData.GetTotalMarksData;
import jalraria.onlineservices.quizapp.POJO.OldPaperList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldPaperActivity extends AppCompatActivity {
    ApiInterface apiService;
    SharedPreferences sp;
    RecyclerView recyclerView;
    OldPaperAdapter oldPaperAdapter;
    ArrayList<OldPaperList> oldPaperLists;
    ProgressDialog pd;
    private static final int STORAGE_PERMISSION_CODE =123 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_paper);
        // This runs after setContentView because the rationale Snackbar attaches to
        // android.R.id.content, which needs the layout in place.
        requestStoragePermission();
        getSupportActionBar().setTitle("Select Exam");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sp=getSharedPreferences("pref", Context.MODE_PRIVATE);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        recyclerView=findViewById(R.id.old_paper_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if(new ConnectionDetector(OldPaperActivity.this).isConnectingToInternet()) {
            // pd is only created on the online path, so onDestroy checks it for null.
            pd = new ProgressDialog(this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();
            getOldPaper();
            getTotalMarks();
        }
        else{
            new ConnectionDetector(OldPaperActivity.this).connectiondetect();
        }
    }
    private void getTotalMarks(){
        // The server action name "getTotalScore" is sent with the user id stored under "uniqid",
        // or "" if none is stored.
        Call<GetTotalMarksData> call=apiService.getTotalMarksData("getTotalScore",sp.getString("uniqid",""));
        call.enqueue(new Callback<GetTotalMarksData>() {
            @Override
            public void onResponse(Call<GetTotalMarksData> call, Response<GetTotalMarksData> response) {
                // Dismissing a dialog that the other callback has already dismissed does nothing,
                // so the two calls can finish in either order.
                pd.dismiss();
                // Both branches store the returned totalMarks, so "totalmark" is overwritten
                // whatever the status says.
                if(response.body().status.equalsIgnoreCase("True")){
                    sp.edit().putString("totalmark",response.body().totalMarks).commit();
                }
                else{
                    sp.edit().putString("totalmark",response.body().totalMarks).commit();
                }
            }

            @Override
            public void onFailure(Call<GetTotalMarksData> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(OldPaperActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getOldPaper(){
        Call<GetOldPaperData> call=apiService.getOldPaperData("getOldPaper");
        call.enqueue(new Callback<GetOldPaperData>() {
            @Override
            public void onResponse(Call<GetOldPaperData> call, Response<GetOldPaperData> response) {
                pd.dismiss();
                // The status is compared to "True" without regard to case.
                if(response.body().status.equalsIgnoreCase("True")){
                    GetOldPaperData getOldPaperData=response.body();
                    // Each exam's iExamId and vExamName become the id and name of a new row, in
                    // server order.
                    oldPaperLists=new ArrayList<>();
                    for(int i=0;i<getOldPaperData.response.size();i++){
                        OldPaperList oldPaperList=new OldPaperList();
                        oldPaperList.setId(getOldPaperData.response.get(i).iExamId);
                        oldPaperList.setName(getOldPaperData.response.get(i).vExamName);
                        oldPaperLists.add(oldPaperList);
                    }
                    oldPaperAdapter=new OldPaperAdapter(OldPaperActivity.this,oldPaperLists);
                    recyclerView.setAdapter(oldPaperAdapter);
                }
                else{
                    // When the status is not "True", the server's own message is shown and the
                    // list stays empty.
                    Toast.makeText(OldPaperActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetOldPaperData> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(OldPaperActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar up arrow behaves like the back key.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestStoragePermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals
        // PERMISSION_GRANTED only when both permissions are granted. For example, 0 + -1 = -1
        // leads to a request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)+ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)||ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                //If the user has denied the permission previously your code will come to this block
                Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to Download photo",
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Activity.requestPermissions exists only from API 23. On older
                                // versions permissions are granted at install, so nothing is
                                // requested.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                                }
                            }
                        }).show();


            } else {
                // No explanation needed; request the permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                }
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
