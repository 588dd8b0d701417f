/*
 * Shows the user's bookmarked quiz questions one at a time and lets the user step through them,
 * reveal the right answer and remove the current bookmark. When a connection is present, onCreate
 * shows a progress dialog and calls getQuizData, which fills bookmarkLists and mainCount and shows
 * the first question. The next and previous arrows move queCount and redraw through setQue or
 * setPreQue, which may also show an interstitial ad. Removing a bookmark calls the server with the
 * current question's id and, on success, reloads the whole list through getQuizData, which starts
 * again at the first question.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.GetData.GetBookmarkData;
import jalraria.onlineservices.quizapp.GetData.GetRemoveWishlistData;
import jalraria.onlineservices.quizapp.POJO.BookmarkList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookmarkActivity extends AppCompatActivity {
    /**
     * Views for the "position / total" label, the question text and the revealed answer, which the
     * arrows reset to "Ans : ".
     */
    TextView que_no, que, ans;
    TextView giveAns;
    /**
     * Zero-based index into bookmarkLists of the question now shown; getQuizData resets it to 0
     * after each load.
     */
    int queCount = 0;
    ImageView next_iv, pre_iv, wishlist;
    /**
     * Number of loaded bookmarks, kept as text. It is "0" until getQuizData sets it, and parsed
     * again on every next click.
     */
    String mainCount = "0";

    /**
     * Stays null until the first successful getQuizData reply, which is why the answer and remove
     * handlers check it first.
     */
    ArrayList<BookmarkList> bookmarkLists;
    /**
     * Created only when a connection is found in onCreate, so later code that dismisses it relies
     * on that first load having started.
     */
    ProgressDialog pd;
    SharedPreferences sp;
    ApiInterface apiService;
    /**
     * Id of the question to remove, copied from the current bookmark just before
     * removeWishlistData runs.
     */
    String sQueId;

    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        getSupportActionBar().hide();

        // get app id
        MobileAds.initialize(BookmarkActivity.this, getString(R.string.admob_app_id));
        // admob banner ads
        adView = findViewById(R.id.bookmark_ad_view);
        // The named device gets test ads rather than live ones; other devices are unaffected.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

        // The same "pref" file holds the user's "uniqid", which both server calls send, or "" if
        // it is missing.
        sp = getSharedPreferences("pref", MODE_PRIVATE);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        que_no = findViewById(R.id.bookmark_que_no);
        que = findViewById(R.id.bookmark_que);
        ans = findViewById(R.id.bookmark_ans);
        giveAns = findViewById(R.id.bookmark_give_ans);

        next_iv = findViewById(R.id.bookmark_right_iv);
        pre_iv = findViewById(R.id.bookmark_left_iv);
        wishlist = findViewById(R.id.bookmark_wishlist);

        next_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only while a later bookmark exists: with 3 bookmarks at index 2, 2
                // + 1 < 3 is false and nothing happens. Before any load mainCount is "0", so the
                // arrow does nothing.
                if ((queCount + 1) < Integer.parseInt(mainCount)) {
                    ans.setText("Ans : ");
                    queCount++;
                    setQue(queCount);
                }
            }
        });

        pre_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first question; at index 0 the check 0 - 1 >= 0 fails.
                if ((queCount - 1) >= 0) {
                    ans.setText("Ans : ");
                    queCount--;
                    setPreQue(queCount);
                }
            }
        });

        wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is loaded before the reply, or at all without a connection.
                if (bookmarkLists == null) {
                    return;
                }
                // The id must be taken before the request, because the reload after removal
                // replaces bookmarkLists and resets queCount.
                sQueId = bookmarkLists.get(queCount).getQueId();
                if (new ConnectionDetector(BookmarkActivity.this).isConnectingToInternet()) {
                    removeWishlistData();
                } else {
                    new ConnectionDetector(BookmarkActivity.this).connectiondetect();
                }
            }
        });

        // Without a connection the bookmarks are never fetched, so every handler below finds
        // nothing loaded and returns or does nothing.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            pd = new ProgressDialog(this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.show();


            getQuizData();
        } else {
            new ConnectionDetector(this).connectiondetect();
        }

        giveAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is loaded before the reply, or at all without a connection.
                if (bookmarkLists == null) {
                    return;
                }
                // rightAns names which of the four answers is correct, matched ignoring case; any
                // other value leaves the answer line unchanged.
                if (bookmarkLists.get(queCount).getRightAns().equalsIgnoreCase("ans1")) {

                    // fromHtml renders any markup held in the stored answer text.
                    ans.setText(Html.fromHtml("Ans : " + bookmarkLists.get(queCount).getAns1()));
                } else if (bookmarkLists.get(queCount).getRightAns().equalsIgnoreCase("ans2")) {

                    ans.setText(Html.fromHtml("Ans : " + bookmarkLists.get(queCount).getAns2()));
                } else if (bookmarkLists.get(queCount).getRightAns().equalsIgnoreCase("ans3")) {

                    ans.setText(Html.fromHtml("Ans : " + bookmarkLists.get(queCount).getAns3()));
                } else if (bookmarkLists.get(queCount).getRightAns().equalsIgnoreCase("ans4")) {

                    ans.setText(Html.fromHtml("Ans : " + bookmarkLists.get(queCount).getAns4()));
                }
            }
        });
    }


    /**
     * Builds a new interstitial on each call and shows it only once its ad has loaded, so the ad
     * appears some time after the question changes.
     */
    private void displayInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        final InterstitialAd interstitial = new InterstitialAd(BookmarkActivity.this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });

    }


    private void setQue(int quePosition) {
        // Shows an ad whenever the new index is a multiple of 10, for example on reaching index
        // 10, the eleventh question.
        if (quePosition % 10 == 0) {
            displayInterstitial();
        }
        // The label is one-based: index 0 of 5 shows "1 / 5".
        que_no.setText(String.valueOf(quePosition + 1) + " / " + mainCount);
        que.setText(Html.fromHtml(bookmarkLists.get(quePosition).getQue()));

    }

    private void setPreQue(int quePosition) {
        // Going back also counts, so returning to index 0 or index 10 shows an ad.
        if (quePosition % 10 == 0) {
            displayInterstitial();
        }
        que_no.setText(String.valueOf(quePosition + 1) + " / " + mainCount);
        que.setText(Html.fromHtml(bookmarkLists.get(quePosition).getQue()));
    }

    private void removeWishlistData() {

        // Asks the server to remove this question from the user's "quiz" bookmarks.
        Call<GetRemoveWishlistData> user = apiService.getRemoveWishlistData("removeBookmark", "quiz", sp.getString("uniqid", ""), sQueId);
        user.enqueue(new Callback<GetRemoveWishlistData>() {
            @Override
            public void onResponse(Call<GetRemoveWishlistData> call, Response<GetRemoveWishlistData> response) {

                pd.dismiss();

                // Only a status of "True", in any case, counts as removed; the toast and reload
                // happen only then.
                if (response.body().status.equalsIgnoreCase("True")) {

                    Toast.makeText(BookmarkActivity.this, getResources().getString(R.string.removeBookmark), Toast.LENGTH_SHORT).show();

                    // Fetches the list again rather than editing it locally, so the shown question
                    // and count come from the server and the view goes back to the first question.
                    getQuizData();
                }
            }

            @Override
            public void onFailure(Call<GetRemoveWishlistData> call, Throwable t) {

                Toast.makeText(BookmarkActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getQuizData() {

        Call<GetBookmarkData> user = apiService.getBookmarkData("getBookmark", sp.getString("uniqid", ""));
        user.enqueue(new Callback<GetBookmarkData>() {
            @Override
            public void onResponse(Call<GetBookmarkData> call, Response<GetBookmarkData> response) {
                pd.dismiss();
                // Only a status of "True" (any case) with at least one bookmark is treated as
                // success. Otherwise the server's message is shown.
                if (response.body().status.equalsIgnoreCase("True") && !response.body().response.isEmpty()) {

                    GetBookmarkData getBookmarkData = response.body();

                    // A fresh list replaces any earlier one, so a reload after removal leaves no
                    // stale entries.
                    bookmarkLists = new ArrayList<>();

                    // Copies each server record into a BookmarkList; the server field iQueId
                    // becomes the queId that removal sends back.
                    for (int i = 0; i < getBookmarkData.response.size(); i++) {
                        BookmarkList bookmarkList = new BookmarkList();
                        bookmarkList.setId(getBookmarkData.response.get(i).id);
                        bookmarkList.setiCatId(getBookmarkData.response.get(i).iCatId);
                        bookmarkList.setQueId(getBookmarkData.response.get(i).iQueId);
                        bookmarkList.setQue(getBookmarkData.response.get(i).vQuestion);
                        bookmarkList.setAns1(getBookmarkData.response.get(i).ans1);
                        bookmarkList.setAns2(getBookmarkData.response.get(i).ans2);
                        bookmarkList.setAns3(getBookmarkData.response.get(i).ans3);
                        bookmarkList.setAns4(getBookmarkData.response.get(i).ans4);
                        bookmarkList.setRightAns(getBookmarkData.response.get(i).rightAns);

                        bookmarkLists.add(bookmarkList);
                    }

                    // Saved as text so the label can append it and the next arrow can parse it
                    // back.
                    mainCount = String.valueOf(getBookmarkData.response.size());
                    queCount = 0;
                    que_no.setText(String.valueOf(queCount + 1) + " / " + mainCount);

                    que.setText(Html.fromHtml(bookmarkLists.get(0).getQue()));
                } else {
                    Toast.makeText(BookmarkActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetBookmarkData> call, Throwable t) {
                pd.dismiss();

                Toast.makeText(BookmarkActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving; "No" just closes the dialog and stays here.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder
                .setMessage("Are You Sure Want To Exit From Quiz!")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(BookmarkActivity.this, HomeActivity.class);
                        // With CLEAR_TOP, an existing HomeActivity in the task is brought forward
                        // and the activities above it, this one included, are closed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog updateQuizDialogbox = alertDialogBuilder.create();
        updateQuizDialogbox.show();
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
