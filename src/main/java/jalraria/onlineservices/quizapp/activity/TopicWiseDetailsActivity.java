/*
 * Shows one sub-topic whose id, name, description and image URL are read from shared preferences,
 * then fetches related sub-topics from the API and lists them in a grid. onCreate fills the header
 * views from the stored values, wires the share button, and starts the request only when a
 * connection is detected, behind a blocking progress dialog that both Retrofit callbacks dismiss.
 * Sharing either sends plain text or first writes the header bitmap to external storage through
 * getLocalBitmapUri, which sets the sPath field that the share click then checks. Leaving the
 * screen by back or by the up arrow starts an interstitial ad load.
 */
package jalraria.onlineservices.quizapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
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

public class TopicWiseDetailsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView imageView, share;
    TextView name,desc;
    AdView adView;
    ApiInterface apiService;
    SharedPreferences sp;
    ProgressDialog pd;
    ArrayList<SubTopicWiseList> subTopicWiseLists;
    SubTopicWiseAdapter subTopicWiseAdapter;
    /**
     * Path of the last PNG written by getLocalBitmapUri; only that method assigns it, and the
     * share click reads it right after calling that method.
     */
    String sPath;
    /**
     * Request code sent with both storage permissions in requestStoragePermission.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_wise_details);
        getSupportActionBar().setTitle("Topic Lists");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Asked as the screen opens, because sharing an image later writes a file to external
        // storage.
        requestStoragePermission();

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.topic_wise_detail_ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);

        // Retrofit service used by getSubTopicWise, which runs at the end of onCreate.
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // The sub_topic_* values are read from this file.
        sp = getSharedPreferences("pref", MODE_PRIVATE);

        imageView = findViewById(R.id.topic_wise_detail_iv);
        share = findViewById(R.id.topic_wise_detail_share);
        name = findViewById(R.id.topic_wise_detail_name);
        desc = findViewById(R.id.topic_wise_detail_desc);

        recyclerView = findViewById(R.id.topic_wise_detail_recycle);
        // Two columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        // Name and description go through Html.fromHtml because the stored text may hold markup; a
        // missing key gives an empty string for the text and null for the image URL.
        Picasso.with(TopicWiseDetailsActivity.this).load(sp.getString("sub_topic_image", null)).placeholder(R.drawable.ic_defalult).into(imageView);
        name.setText(Html.fromHtml(sp.getString("sub_topic_name", "")));
        desc.setText(Html.fromHtml(sp.getString("sub_topic_desc", "")));

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allow sharing file:// URIs without a FileUriExposedException
                try {
                    StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                String description = sp.getString("sub_topic_desc", "");
                // Caps the shared description at 150 characters: a 400-character text keeps its
                // first 150, and a 90-character text is kept whole.
                String shortDescription = description.substring(0, Math.min(150, description.length()));
                // A stored image URL that is empty or missing (the default is "") selects the
                // text-only share. Otherwise the bitmap now shown in the header is shared with the
                // same text.
                if (sp.getString("sub_topic_image", "").equalsIgnoreCase("")) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra("A", "A");
                    share.putExtra(Intent.EXTRA_TEXT, sp.getString("sub_topic_name", "") + "\n\n" + Html.fromHtml(shortDescription + "...") + "\n\nHey!\nTo get updated with current affairs and general knowledge,\nDownload this app by tapping on this link!\n" + getResources().getString(R.string.app_link));
                    share.setType("text/*");
                    startActivity(Intent.createChooser(share, "Share Famous SUB_PERSON"));
                } else {
                    // Writes the header bitmap to a new file and gets its content URI. When the
                    // image view holds no BitmapDrawable, or the write fails, the uri is null and
                    // the click shares nothing.
                    Uri uri = getLocalBitmapUri(imageView);
                    if (uri != null && !sPath.equals("")) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra("A", "A");
                        // Passes the saved file's path under key "B" alongside the content URI.
                        share.putExtra("B", sPath);
                        share.putExtra(Intent.EXTRA_TEXT, sp.getString("sub_topic_name", "") + "\n\n" + Html.fromHtml(shortDescription + "...") + "\n\nHey!\nTo get updated with current affairs and general knowledge,\nDownload this app by tapping on this link!\n" + getResources().getString(R.string.app_link));
                        share.setType("image/*");
                        startActivity(Intent.createChooser(share, "Share Famous Person"));
                    }
                }
            }
        });


        // pd is created only on this branch, and getSubTopicWise is called only here, so pd is
        // non-null in both callbacks.
        if (new ConnectionDetector(TopicWiseDetailsActivity.this).isConnectingToInternet()) {
            // Not cancelable, so only the callbacks in getSubTopicWise or onDestroy close it.
            pd = new ProgressDialog(TopicWiseDetailsActivity.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();
            getSubTopicWise();
        } else {
            // Without a connection no request is made, the grid stays empty and pd stays null.
            new ConnectionDetector(TopicWiseDetailsActivity.this).connectiondetect();
        }

    }

    private void getSubTopicWise() {
        // Sends the action name and the stored sub_topic_id; an unset id is sent as an empty
        // string.
        Call<GetSubTopicWiseData> call = apiService.getSubTopicWiseRendomData(
                "getSubTopicWiseRendom",
                sp.getString("sub_topic_id", ""));
        call.enqueue(new Callback<GetSubTopicWiseData>() {
            @Override
            public void onResponse(Call<GetSubTopicWiseData> call, Response<GetSubTopicWiseData> response) {
                // Dismissed first so the dialog closes on both the success branch and the
                // error-status branch.
                pd.dismiss();
                // status is compared case-insensitively, so "true" or "TRUE" also count as
                // success; any other value shows the server's message as a toast.
                if (response.body().status.equalsIgnoreCase("True")) {
                    GetSubTopicWiseData getSubTopicWiseData = response.body();
                    // A fresh list and adapter are built on every reply. Each response item's id,
                    // name, image and short description are copied into a SubTopicWiseList in
                    // server order, and an empty response gives an empty grid.
                    subTopicWiseLists = new ArrayList<>();
                    for (int i = 0; i < getSubTopicWiseData.response.size(); i++) {
                        SubTopicWiseList subTopicWiseList = new SubTopicWiseList();
                        subTopicWiseList.setId(getSubTopicWiseData.response.get(i).iCatId);
                        subTopicWiseList.setName(getSubTopicWiseData.response.get(i).vCatName);
                        subTopicWiseList.setImage(getSubTopicWiseData.response.get(i).imageFile);
                        subTopicWiseList.setDesc(getSubTopicWiseData.response.get(i).vShortDesc);
                        subTopicWiseLists.add(subTopicWiseList);
                    }
                    subTopicWiseAdapter = new SubTopicWiseAdapter(TopicWiseDetailsActivity.this, subTopicWiseLists);
                    recyclerView.setAdapter(subTopicWiseAdapter);
                } else {
                    Toast.makeText(TopicWiseDetailsActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetSubTopicWiseData> call, Throwable t) {
                // Network errors and response conversion errors end here; the dialog closes and a
                // generic toast is shown, with no retry.
                pd.dismiss();
                Toast.makeText(TopicWiseDetailsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();

            }
        });
    }


    private void requestStoragePermission() {
        // Adds the two check results: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the
        // sum is 0 only when both are granted. One denied gives -1 and both denied give -2, and
        // either leads to a request.
        if (ContextCompat.checkSelfPermission(TopicWiseDetailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(
                TopicWiseDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // If the user has already denied either permission, a persistent Snackbar explains why
            // and asks only once ENABLE is tapped; otherwise the request goes out at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(TopicWiseDetailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(TopicWiseDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to Download photo", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Activity.requestPermissions exists from API 23; on older releases
                        // storage permissions are granted at install, so no request is made.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                        }
                    }
                }).show();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                }
            }
        }
    }


    /**
     * Saves the image view's bitmap to a timestamped PNG in a folder on external storage, records
     * its path in sPath, and returns a FileProvider content URI. The authority is the package name
     * plus ".fileprovider", which must match a provider declared in the manifest.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else return null;
        Uri bmpUri = null;
        try {
            // The millisecond timestamp gives each share its own file, so repeated shares add
            // files rather than overwrite one.
            File file = new File(Environment.getExternalStorageDirectory() + "/Online Gujarat Gk", "Online Gujarat Gk" + System.currentTimeMillis() + ".png");
            // Creates the folder on first use; an existing folder is left as it is, and the result
            // is not checked.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            sPath = file.getPath();
            // Tells the media scanner about the new file so it appears in galleries; older
            // releases instead get a mount broadcast for the whole storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent share = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                share.setData(contentUri);
                sendBroadcast(share);
            } else
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (IOException e) {
            // An IOException can only come from opening, writing or closing the file, which
            // happens before the URI is made, so the method returns null and sPath keeps its
            // earlier value.
            e.printStackTrace();
        }
        return bmpUri;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like back: the ad is requested, then the activity finishes.
                displayInterstitial();
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        displayInterstitial();
        super.onBackPressed();
    }

    /**
     * Loads a new interstitial on every call and shows it from onAdLoaded once it arrives. Because
     * both callers finish the activity straight away, the ad appears after this screen has started
     * closing, or not at all if loading fails.
     */
    private void displayInterstitial() {
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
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
