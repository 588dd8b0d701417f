/*
 * Runs a one-liner quiz screen: it fetches a set of random questions for the stored category,
 * keeps them in one_linerLists, and pages through them with the next and previous arrows, showing
 * the stored right answer only when asked. The position queCount and the total mainCount are
 * shared by the click handlers; mainCount stays "0" until the fetch succeeds, which keeps the
 * arrows inert before then. Bookmark taps flip the two icons and the item's flag at once, then
 * send an add or remove request. Share, report and screenshot buttons build intents from the
 * question on screen, and a banner plus periodic interstitial ads load alongside.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

import jalraria.onlineservices.quizapp.GetData.GetAddWishlistData;
import jalraria.onlineservices.quizapp.GetData.GetOneLinerData;
import jalraria.onlineservices.quizapp.GetData.GetRemoveWishlistData;
import jalraria.onlineservices.quizapp.POJO.OneLinerList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneLinerActivity extends AppCompatActivity {
    TextView que_no, que, ans,giveAns;
    ImageView next_iv, pre_iv, empty_wishlist, wishlist, bug_iv, share_iv,screenshot_iv;
    /**
     * Zero-based index of the shown question; it is displayed and shared as queCount + 1, so index
     * 0 reads as question 1.
     */
    int queCount = 0;
    SharedPreferences sp;
    ProgressDialog pd;
    ApiInterface apiService;
    ArrayList<OneLinerList> one_linerLists;
    /**
     * mainCount holds the question total as text and is parsed on every next tap; sQueId holds the
     * id of the question the latest bookmark tap acted on, read by the add and remove requests.
     */
    String sQueId,mainCount = "0";
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_liner);
        getSupportActionBar().hide();

        MobileAds.initialize(this,getString(R.string.admob_app_id));
        adView = findViewById(R.id.one_liner_ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB") .build();
        adView.loadAd(adRequest);

        // The same "pref" store supplies uniqid for all three requests and category_id for the
        // question fetch.
        sp = getSharedPreferences("pref", MODE_PRIVATE);
        // One API interface instance is shared by the question fetch and both bookmark calls.
        apiService = ApiClient.getClient().create(ApiInterface.class);
        que_no = findViewById(R.id.one_liner_que_no);
        que = findViewById(R.id.one_liner_que);
        ans = findViewById(R.id.one_liner_ans);
        giveAns = findViewById(R.id.one_liner_give_ans);
        next_iv = findViewById(R.id.one_liner_right_iv);
        pre_iv = findViewById(R.id.one_liner_left_iv);

        empty_wishlist = findViewById(R.id.one_liner_empty_wishlist);
        wishlist = findViewById(R.id.one_liner_wishlist);
        bug_iv = findViewById(R.id.one_liner_bug);
        share_iv = findViewById(R.id.one_liner_share);
        screenshot_iv = findViewById(R.id.one_liner_screenshot);

        screenshot_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                takeScreenshot();
            }
        });

        share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra("A", "A");
                // The text numbers the question as shown on screen, e.g. queCount 4 gives "5) ",
                // then adds the question, the answer line as it currently reads (only "Ans : "
                // unless revealed) and the app link.
                sendIntent.putExtra(Intent.EXTRA_TEXT,(queCount + 1) + ") " + que.getText().toString() + "\n" + ans.getText().toString() + "\n\n" + getResources().getString(R.string.app_link));
                sendIntent.setType("text/*");
                startActivity(Intent.createChooser(sendIntent, "Share Question"));
            }
        });

        bug_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("message/rfc822");
                // The mailto: data is what limits matching to mail handlers; the recipient,
                // subject and body travel as extras.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@quizapp.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Report Of Mistake In This Question");
                // The body carries the quiz name, the numbered question and the answer line as
                // currently shown, so a report made before revealing the answer carries only "Ans
                // : ".
                intent.putExtra(Intent.EXTRA_TEXT, "Quiz Name : One Liner Quiz\n" + (queCount + 1) + ") " + que.getText().toString() + "\n" + ans.getText().toString() + "\n\nPlease Mention here what is the mistake of Questions Answer : ");
                // If no app can take the intent, the exception is caught and a toast replaces the
                // crash.
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(OneLinerActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        next_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves forward only while another question remains: with 10 questions and
                // queCount 9, the check 10 < 10 fails and the tap does nothing. Before data
                // arrives mainCount is "0", so 1 < 0 fails as well.
                if ((queCount + 1) < Integer.parseInt(mainCount)) {
                    // Resets the answer line so each newly shown question starts with its answer
                    // hidden.
                    ans.setText("Ans : ");
                    queCount += 1;
                    setQue(queCount);
                }
            }
        });

        pre_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first question; at index 0 the check -1 >= 0 fails.
                if (((queCount - 1) >= 0)) {
                    ans.setText("Ans : ");
                    queCount -= 1;
                    // setPreQue refreshes the number, the text and the bookmark icons, and moving
                    // back never loads an interstitial.
                    setPreQue(queCount);
                }
            }
        });

        empty_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is loaded before the reply, or at all without a connection.
                if (one_linerLists == null) {
                    return;
                }
                // The id is captured before the connection check so addWishlistData sends the
                // question shown at tap time.
                sQueId = one_linerLists.get(queCount).getId();
                if (new ConnectionDetector(OneLinerActivity.this).isConnectingToInternet()) {
                    // The icons and the question's flag are swapped before the request is sent.
                    // Neither callback changes them again.
                    empty_wishlist.setVisibility(View.GONE);
                    wishlist.setVisibility(View.VISIBLE);
                    one_linerLists.get(queCount).setWishList("Yes");
                    addWishlistData();
                } else {
                    new ConnectionDetector(OneLinerActivity.this).connectiondetect();
                }
            }
        });

        wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is loaded before the reply, or at all without a connection.
                if (one_linerLists == null) {
                    return;
                }
                sQueId = one_linerLists.get(queCount).getId();
                if (new ConnectionDetector(OneLinerActivity.this).isConnectingToInternet()) {
                    empty_wishlist.setVisibility(View.VISIBLE);
                    wishlist.setVisibility(View.GONE);
                    one_linerLists.get(queCount).setWishList("No");
                    removeWishlistData();
                } else {
                    new ConnectionDetector(OneLinerActivity.this).connectiondetect();
                }
            }
        });

        // The dialog cannot be cancelled by the user and stays up until getQuizData's reply or
        // failure dismisses it.
        if (new ConnectionDetector(OneLinerActivity.this).isConnectingToInternet()) {
            pd = new ProgressDialog(OneLinerActivity.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();
            getQuizData();
        } else {
            new ConnectionDetector(OneLinerActivity.this).connectiondetect();
        }

        giveAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is loaded before the reply, or at all without a connection.
                if (one_linerLists == null) {
                    return;
                }
                // rightAns names one of the four answer fields and is compared ignoring case; any
                // other value leaves the line at "Ans : ". Html.fromHtml renders markup stored in
                // the answer text.
                if(one_linerLists.get(queCount).getRightAns().equalsIgnoreCase("ans1")){
                    ans.setText(Html.fromHtml("Ans : "+one_linerLists.get(queCount).getAns1()));
                }else if(one_linerLists.get(queCount).getRightAns().equalsIgnoreCase("ans2")){
                    ans.setText(Html.fromHtml("Ans : "+one_linerLists.get(queCount).getAns2()));
                }else if(one_linerLists.get(queCount).getRightAns().equalsIgnoreCase("ans3")){
                    ans.setText(Html.fromHtml("Ans : "+one_linerLists.get(queCount).getAns3()));
                }else if(one_linerLists.get(queCount).getRightAns().equalsIgnoreCase("ans4")){
                    ans.setText(Html.fromHtml("Ans : "+one_linerLists.get(queCount).getAns4()));
                }
            }
        });
    }

    private void addWishlistData() {

        // Sends the add action, a list type, the user's uniqid (empty string if never stored) and
        // sQueId as set by the tap.
        Call<GetAddWishlistData> call = apiService.getAddWishlistData("addBookmark", "categoryQuiz", sp.getString("uniqid", ""), sQueId);
        call.enqueue(new Callback<GetAddWishlistData>() {
            @Override
            public void onResponse(Call<GetAddWishlistData> call, Response<GetAddWishlistData> response) {
                pd.dismiss();
                // Only a status equal to "True", ignoring case, brings the confirmation toast; any
                // other status passes silently.
                if (response.body().status.equalsIgnoreCase("True")) {
                    Toast.makeText(OneLinerActivity.this, getResources().getString(R.string.addBookmark), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAddWishlistData> call, Throwable t) {
                Toast.makeText(OneLinerActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a fresh interstitial on each call and shows it from its own load callback, so the ad
     * appears only once loading finishes.
     */
    private void displayInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        final InterstitialAd interstitial = new InterstitialAd(OneLinerActivity.this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    private void setQue(int quiPosition) {
        // Called with the index after a forward step, so an ad is requested at indexes 10, 20, 30
        // and so on; index 0 never arrives here because the first forward step lands on 1.
        if (quiPosition % 10 == 0) {
            displayInterstitial();
        }
        // The counter is one-based, e.g. index 10 of 25 questions reads "11 / 25".
        que_no.setText(String.valueOf(quiPosition + 1) + " / " + mainCount);
        que.setText(Html.fromHtml(one_linerLists.get(quiPosition).getQue()));
        // Exactly one of the two bookmark icons is visible, chosen by the item's flag, which a
        // bookmark tap may have changed earlier.
        if (one_linerLists.get(quiPosition).getWishList().equalsIgnoreCase("Yes")) {
            empty_wishlist.setVisibility(View.GONE);
            wishlist.setVisibility(View.VISIBLE);
        } else {
            empty_wishlist.setVisibility(View.VISIBLE);
            wishlist.setVisibility(View.GONE);
        }
    }

    private void setPreQue(int quiPosition) {
        que_no.setText(String.valueOf(quiPosition + 1) + " / " + mainCount);
        que.setText(Html.fromHtml(one_linerLists.get(quiPosition).getQue()));
        if (one_linerLists.get(quiPosition).getWishList().equalsIgnoreCase("Yes")) {
            empty_wishlist.setVisibility(View.GONE);
            wishlist.setVisibility(View.VISIBLE);
        } else {
            empty_wishlist.setVisibility(View.VISIBLE);
            wishlist.setVisibility(View.GONE);
        }
    }

    private void removeWishlistData() {

        // Mirrors addWishlistData with the remove action and its own list type, and does not touch
        // the progress dialog.
        Call<GetRemoveWishlistData> call = apiService.getRemoveWishlistData("removeBookmark", "quiz", sp.getString("uniqid", ""), sQueId);
        call.enqueue(new Callback<GetRemoveWishlistData>() {
            @Override
            public void onResponse(Call<GetRemoveWishlistData> call, Response<GetRemoveWishlistData> response) {
                if (response.body().status.equalsIgnoreCase("True")) {
                    Toast.makeText(OneLinerActivity.this, getResources().getString(R.string.removeBookmark), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetRemoveWishlistData> call, Throwable t) {
                Toast.makeText(OneLinerActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getQuizData() {
        // Asks for random one-liner questions for the stored category_id and uniqid; an empty
        // string is sent for either one if it was never saved.
        Call<GetOneLinerData> call = apiService.getOneLinerData("getRandomQuestionByOneLiner", sp.getString("category_id", ""), sp.getString("uniqid", ""));
        call.enqueue(new Callback<GetOneLinerData>() {
            @Override
            public void onResponse(Call<GetOneLinerData> call, Response<GetOneLinerData> response) {
                pd.dismiss();
                // Both checks must pass before index 0 is read below: a "True" status with an
                // empty list falls to the else branch.
                if (response.body().status.equalsIgnoreCase("True") && !response.body().response.isEmpty()) {

                    GetOneLinerData getOneLinerData = response.body();

                    // The list is rebuilt from scratch, copying each server record field by field
                    // into a OneLinerList item, in server order.
                    one_linerLists = new ArrayList<>();
                    for (int i = 0; i < getOneLinerData.response.size(); i++) {

                        OneLinerList one_liner = new OneLinerList();
                        one_liner.setId(getOneLinerData.response.get(i).iQueId);
                        one_liner.setiCatId(getOneLinerData.response.get(i).iCatId);
                        one_liner.setQue(getOneLinerData.response.get(i).vQuestion);
                        one_liner.setAns1(getOneLinerData.response.get(i).ans1);
                        one_liner.setAns2(getOneLinerData.response.get(i).ans2);
                        one_liner.setAns3(getOneLinerData.response.get(i).ans3);
                        one_liner.setAns4(getOneLinerData.response.get(i).ans4);
                        one_liner.setWishList(getOneLinerData.response.get(i).wishlist);
                        one_liner.setRightAns(getOneLinerData.response.get(i).rightAns);
                        one_linerLists.add(one_liner);

                    }
                    // mainCount is set only here, to the list size: 25 questions give "25", after
                    // which the next arrow allows indexes up to 24.
                    mainCount = String.valueOf(getOneLinerData.response.size());
                    // queCount is still 0 here, so the counter reads "1 / 25" and question 0 is
                    // shown directly, without the ad check in setQue.
                    que_no.setText(String.valueOf(queCount + 1) + " / " + mainCount);
                    que.setText(Html.fromHtml(one_linerLists.get(0).getQue()));
                    if (one_linerLists.get(0).getWishList().equalsIgnoreCase("Yes")) {
                        empty_wishlist.setVisibility(View.GONE);
                        wishlist.setVisibility(View.VISIBLE);
                    } else {
                        empty_wishlist.setVisibility(View.VISIBLE);
                        wishlist.setVisibility(View.GONE);
                    }

                } else {
                    // For a status other than "True", or no questions, the server message is
                    // shown. Ok leaves through super.onBackPressed, which skips the exit
                    // confirmation in this class.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OneLinerActivity.this);
                    // The message comes from the same reply body whose status was checked.
                    alertDialogBuilder.setMessage(response.body().message);
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            OneLinerActivity.super.onBackPressed();
                        }
                    });
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();
                }
            }

            @Override
            public void onFailure(Call<GetOneLinerData> call, Throwable t) {
                // The dialog is dismissed, but one_linerLists stays null, so the screen shows no
                // question and the guarded handlers do nothing.
                pd.dismiss();
                Toast.makeText(OneLinerActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the default back action with a confirmation. Yes starts CategoryQuizActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so if an instance already sits in the task, the activities above
     * it, this one included, are finished; No only closes the dialog.
     */
    public void onBackPressed() {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OneLinerActivity.this);
        alertDialogBuilder.setMessage("Are You Sure Want To Exit From Quiz!");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(OneLinerActivity.this, CategoryQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.show();

    }

    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // folder on external storage for the screenshots
            String mPath = Environment.getExternalStorageDirectory() + "/" + "Online Gujarat Gk";

            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            // With the drawing cache enabled, getDrawingCache returns the current rendering of the
            // whole window; createBitmap copies it, so the cache can be switched off right after.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            // The file name embeds Date.toString() of the capture time.
            File imageFile = new File(mPath, "Online Gujarat Gk" + " " + now + ".jpg");
            File parentDir = imageFile.getParentFile();
            // If the folder cannot be made, opening the stream throws and the catch below prints
            // the error.
            parentDir.mkdirs();
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // JPEG at quality 100, the highest setting, written through the stream that is then
            // flushed and closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // inform system of the new file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KitKat on, a scan request names the single new file; earlier versions get a
                // media-mounted broadcast for the whole external storage root instead.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(imageFile));
                sendBroadcast(intent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            // share the screenshot
            openScreenshot(imageFile);

        } catch (Throwable e) {
            // Any failure, storage errors included, is printed, and nothing is shared.
            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile) {

        Uri uri = Uri.fromFile(imageFile);
        // The shared URI comes from the FileProvider registered under the package name plus
        // ".fileprovider"; if the file lies outside that provider's configured paths,
        // getUriForFile throws, and takeScreenshot's catch receives it.
        Uri screenshotUri = FileProvider.getUriForFile(OneLinerActivity.this, getPackageName() + ".fileprovider", imageFile);
        if (screenshotUri != null) {

            if (!imageFile.getPath().equals("")) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Receivers read the image through the content URI in EXTRA_STREAM, with the
                // promotional text added alongside.
                sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                sendIntent.putExtra("A", "A");
                sendIntent.putExtra("B", imageFile.getPath());
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTo get updated with current affairs and general knowledge,\nDownload this app by tapping on this link!\n" + getResources().getString(R.string.app_link));
                sendIntent.setType("image/*");
                startActivity(Intent.createChooser(sendIntent, "Share One Liner Questions"));
                // The toast follows the chooser launch, confirming the capture whether or not the
                // user completes the share.
                Toast.makeText(OneLinerActivity.this, "Screenshot Captured", Toast.LENGTH_SHORT).show();

            }
        }else
            Toast.makeText(OneLinerActivity.this, "Internal Storage File Not Found", Toast.LENGTH_SHORT).show();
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
