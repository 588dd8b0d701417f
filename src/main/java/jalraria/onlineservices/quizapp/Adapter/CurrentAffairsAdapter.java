/*
 * Lists current-affairs quiz sets. Each row shows a number, a title followed by its question count
 * in parentheses, and the user's score, and every fifth row also shows a banner ad slot. Binding
 * builds a fresh ad request each time, sets the banner's visibility from the position, and fills
 * in the text. A tap on the number, title, score or row container commits the row's number as
 * "current_affair_id" in the "pref" preferences. It then starts CurrentAffairsQuizActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, and that screen reads the id from the same file.
 */
package jalraria.onlineservices.quizapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.CurrentAffairsList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.CurrentAffairsActivity;
import jalraria.onlineservices.quizapp.activity.CurrentAffairsQuizActivity;

public class CurrentAffairsAdapter extends RecyclerView.Adapter<CurrentAffairsAdapter.MyViewHolder> {

    Context context;
    ArrayList<CurrentAffairsList> currentAffairsLists;
    /**
     * This "pref" file carries the selected set's id to the quiz screen.
     */
    SharedPreferences sp;

    public CurrentAffairsAdapter(CurrentAffairsActivity context, ArrayList<CurrentAffairsList> currentAffairsLists)
    {
        this.context = context;
        this.currentAffairsLists = currentAffairsLists;

        sp = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public CurrentAffairsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View projectView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_current_affair, parent, false);
        return new CurrentAffairsAdapter.MyViewHolder(projectView);
    }

    @Override
    public void onBindViewHolder(CurrentAffairsAdapter.MyViewHolder holder, final int position) {

        // Ads are initialized and a request is loaded on every bind, including for rows whose
        // banner then stays hidden.
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        holder.adView.loadAd(adRequest);
        // Show the ad banner on every fifth row only
        if ((position+1)%5==0)
        {
            // For example, position 4 gives (4+1)%5 == 0 and shows the fifth row's banner, while
            // positions 0 to 3 hide theirs.
            holder.adView.setVisibility(View.VISIBLE);
        }else {
            // The banner is hidden explicitly so that a recycled holder that showed one before
            // does not keep it.
            holder.adView.setVisibility(View.GONE);
        }
        holder.no.setText(Html.fromHtml(currentAffairsLists.get(position).getNo()));
        // Only the name passes through Html.fromHtml, and the question count is appended as raw
        // text. A name "Week 1" with count "20" displays as "Week 1 ( 20 )", and joining it into a
        // String drops any span styling.
        holder.title.setText(Html.fromHtml(currentAffairsLists.get(position).getName())+" ( "+currentAffairsLists.get(position).getTotalQue()+" )");
        // The score is shown as given, with no parsing, so a non-numeric value still displays
        // without error.
        holder.score.setText("Score : "+currentAffairsLists.get(position).getScore());

        // The four listeners share one body. Each commits the id for the position captured at bind
        // time before starting the quiz, so the quiz screen reads the new id.
        holder.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().putString("current_affair_id",currentAffairsLists.get(position).getNo()).commit();
                context.startActivity(new Intent(context,CurrentAffairsQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().putString("current_affair_id",currentAffairsLists.get(position).getNo()).commit();
                context.startActivity(new Intent(context,CurrentAffairsQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().putString("current_affair_id",currentAffairsLists.get(position).getNo()).commit();
                context.startActivity(new Intent(context,CurrentAffairsQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().putString("current_affair_id",currentAffairsLists.get(position).getNo()).commit();
                context.startActivity(new Intent(context,CurrentAffairsQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The number of rows equals the list size, so an empty list leaves the view blank.
        return currentAffairsLists.size();
    }

    /**
     * The holder looks up each of the five views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView no, title,score;
        LinearLayout mainLayout;
        AdView adView;

        public MyViewHolder(View itemView) {
            super(itemView);

            no = itemView.findViewById(R.id.custom_current_affair_no);
            title = itemView.findViewById(R.id.custom_current_affair_title);
            score = itemView.findViewById(R.id.custom_current_affair_score);
            mainLayout = itemView.findViewById(R.id.custom_current_affair);
            adView = itemView.findViewById(R.id.custom_current_affair_ad_view);
        }
    }
}
