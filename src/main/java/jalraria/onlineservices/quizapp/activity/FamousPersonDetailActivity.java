/*
 * Shows one famous person whose image, name and HTML description were stored in the "pref"
 * preferences, lets the user share that person, and fills a two-column grid with more people
 * fetched from the server using the stored person_id. onCreate asks for storage permission, loads
 * a banner ad and binds the stored fields. When a connection is detected it shows a blocking
 * progress dialog before getFamousPerson starts; the Retrofit callbacks dismiss the dialog and
 * either set the adapter or toast a message. The share button calls getLocalBitmapUri, which
 * writes the shown bitmap to external storage and records its path in sPath; the click handler
 * then reads that path before sending an image share. Back and the home arrow both request an
 * interstitial ad before the screen closes.
 */
package jalraria.onlineservices.quizapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.support.v7.widget.LinearLayoutManager;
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
import java.lang.reflect.Method;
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

public class FamousPersonDetailActivity extends AppCompatActivity {

    AdView adView;
    ImageView imageView, share;
    /**
     * Path of the last PNG written by getLocalBitmapUri, and null until that method first
     * succeeds; the share click reads it only after a non-null URI shows that it was set.
     */
    String sPath;
    TextView name, desc;
    RecyclerView recyclerView;
    ApiInterface apiService;
    FamousPersonAdapter famousPersonAdapter;
    ArrayList<FamousPersonList> famousPersonLists;
    ProgressDialog pd;
    SharedPreferences sp;
    private static final int STORAGE_PERMISSION_CODE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_person_detail);
        getSupportActionBar().setTitle("Famous Person");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        requestStoragePermission();

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        adView = findViewById(R.id.famous_person_detail_ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

        sp = getSharedPreferences("pref", Context.MODE_PRIVATE);

        imageView = findViewById(R.id.famous_person_detail_iv);
        share = findViewById(R.id.famous_person_detail_share);
        name = findViewById(R.id.famous_person_detail_name);
        desc = findViewById(R.id.famous_person_detail_desc);
        recyclerView = findViewById(R.id.famous_person_detail_recycle);

        // The person fields are read from preferences with an empty default, and the image with
        // none, so a missing key shows the placeholder image and blank text instead of failing.
        Picasso.with(this).load(sp.getString("person_image", null)).placeholder(R.drawable.ic_defalult).into(imageView);
        name.setText(Html.fromHtml(sp.getString("person_name", "")));
        desc.setText(Html.fromHtml(sp.getString("person_desc", "")));

        apiService = ApiClient.getClient().create(ApiInterface.class);

        // Two columns stacked vertically; nested scrolling is turned off so the grid does not take
        // scroll gestures for itself.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        // The dialog is created only on this branch, and getFamousPerson is only called right after
        // it is shown, so both callbacks can dismiss it.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            pd = new ProgressDialog(FamousPersonDetailActivity.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();

            getFamousPerson();

        } else {
            // Offline, no request is made and pd is never created, so it stays null; the check in
            // onDestroy allows for that.
            new ConnectionDetector(FamousPersonDetailActivity.this).connectiondetect();
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Allow sharing file:// URIs on newer Android versions
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

                String personDesc = sp.getString("person_desc", "");
                // The description is cut to at most 150 characters before "..." is added: a
                // 400-character description sends its first 150, and an 80-character one is sent
                // whole; the min keeps substring from passing the string's end.
                String shortDesc = personDesc.substring(0, Math.min(150, personDesc.length()));

                // Here the image key is read with an empty default, so both a missing key and an
                // empty value take this text-only branch and nothing is written to storage.
                if (sp.getString("person_image", "").equalsIgnoreCase("")) {
                    Intent sharingintent = new Intent();
                    sharingintent.setAction(Intent.ACTION_SEND);
                    sharingintent.putExtra("A", "A");
                    // Joining the Spanned from Html.fromHtml into a String keeps only its plain
                    // text, so tags in the description do not reach the shared message.
                    sharingintent.putExtra(Intent.EXTRA_TEXT, sp.getString("person_name", "") + "\n\n" + Html.fromHtml(shortDesc + "...")
                            + "\n\nHey!\nTo get updated with current affairs and general knowledge," + "\n" + "Download this app by tapping on this link!\n"
                            + getResources().getString(R.string.app_link));
                    sharingintent.setType("text/*");

                    startActivity(Intent.createChooser(sharingintent, "Share Famous Person"));
                } else {
                    Uri bmpUri = getLocalBitmapUri(imageView);

                    // getLocalBitmapUri returns null when the drawable is not a bitmap or the
                    // write fails, and in that case the click does nothing at all.
                    if (bmpUri != null && !sPath.equals("")) {
                        Intent sharingintent = new Intent();
                        sharingintent.setAction(Intent.ACTION_SEND);
                        sharingintent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        sharingintent.putExtra("A", "A");
                        sharingintent.putExtra("B", sPath);
                        sharingintent.putExtra(Intent.EXTRA_TEXT, sp.getString("person_name", "") + "\n\n" + Html.fromHtml(shortDesc + "...")
                                + "\n\nHey!\nTo get updated with current affairs and general knowledge," + "\n" + "Download this app by tapping on this link!\n"
                                + getResources().getString(R.string.app_link));
                        sharingintent.setType("image/*");

                        startActivity(Intent.createChooser(sharingintent, "Share Famous Person"));
                    }
                }
            }
        });
    }

    private void requestStoragePermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the two checks is 0
        // only when both read and write are granted; any denial makes it -1 or -2 and enters this
        // block.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The rationale check is true after an earlier denial, so the indefinite Snackbar
            // waits for ENABLE before asking; otherwise the request is made at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //If the user has denied the permission previously your code will come to this block
                //Explain here why you need this permission
                Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to Download photo", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Runtime requests exist only from API 23 (M); on older
                                        // versions nothing is asked here.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            //And finally ask for the permission
                                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                                        }
                                    }
                                }).show();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //And finally ask for the permission
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                }
            }
        }
    }

    /**
     * Saves the bitmap currently shown in imageView as a new PNG under a folder in external
     * storage, and returns a FileProvider content URI for it, setting sPath as a side effect. It
     * returns null when the drawable is not a BitmapDrawable or when writing throws IOException.
     * getUriForFile can also throw IllegalArgumentException, which is not caught here.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image to default external storage directory
        Uri bmpUri = null;
        try {
            // The current time in milliseconds makes each file name new, so a clock value of 123
            // gives "Online Gujarat Gk123.png"; files from earlier shares stay on storage.
            File file = new File(Environment.getExternalStorageDirectory() + "/Online Gujarat Gk", "Online Gujarat Gk" + System.currentTimeMillis() + ".png");
            // The result of mkdirs is ignored; if the folder still does not exist, opening the
            // stream throws the IOException caught below.
            file.getParentFile().mkdirs();

            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // Receivers get the content URI built from the package name plus ".fileprovider" as
            // authority, while sPath keeps the plain file path that the click handler puts in
            // extra "B".
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            sPath = file.getPath();

            // From KitKat the media scanner is asked to scan just this one file; older versions
            // get a MEDIA_MOUNTED broadcast for the whole external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    private void getFamousPerson() {

        // Sends the "getFamousPersonRendom" action with the stored person_id, or an empty id if
        // none was stored.
        Call<GetFamousPersonData> call = apiService.getFamousPersonRendomData("getFamousPersonRendom", sp.getString("person_id", ""));
        call.enqueue(new Callback<GetFamousPersonData>() {
            @Override
            public void onResponse(Call<GetFamousPersonData> call, Response<GetFamousPersonData> response) {
                pd.dismiss();

                // Success is a status of "True" compared without case; any other status toasts the
                // server's message and leaves the grid empty.
                if (response.body().status.equalsIgnoreCase("True")) {
                    GetFamousPersonData mainresponse = response.body();

                    famousPersonLists = new ArrayList<>();

                    // Each response item is copied into a new FamousPersonList (id, name, image,
                    // short description), and the list is then rebuilt from scratch on every
                    // reply.
                    for (int i = 0; i < mainresponse.response.size(); i++) {
                        FamousPersonList famousPersonList = new FamousPersonList();

                        famousPersonList.setId(mainresponse.response.get(i).iCatId);
                        famousPersonList.setName(mainresponse.response.get(i).vCatName);
                        famousPersonList.setImage(mainresponse.response.get(i).imageFile);
                        famousPersonList.setDesc(mainresponse.response.get(i).vShortDesc);

                        famousPersonLists.add(famousPersonList);
                    }

                    famousPersonAdapter = new FamousPersonAdapter(FamousPersonDetailActivity.this, famousPersonLists);
                    recyclerView.setAdapter(famousPersonAdapter);
                } else {
                    Toast.makeText(FamousPersonDetailActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetFamousPersonData> call, Throwable t) {
                pd.dismiss();

                Toast.makeText(FamousPersonDetailActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow follows the same path as the back key: request the ad, then
                // close.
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

    private void displayInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // A new ad is built and loaded on every call, so each back press starts its own load.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad shows only from the load callback, so it appears once loading finishes
                // and never at the moment of the call.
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
