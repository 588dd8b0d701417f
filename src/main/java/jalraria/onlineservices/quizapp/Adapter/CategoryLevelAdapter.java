/*
 * Shows a list of category levels, where each row has a number, a title, a completion percentage,
 * a question count and a progress bar, and every fifth row also shows a banner ad. Rows are read
 * by position from the list the activity passes in. Each holder caches its views once, and each
 * bind fills them in and attaches the click listeners. A tap anywhere on a row commits that row's
 * number as "category_level_id" in the "pref" preferences and then starts
 * CategoryPlayQuizActivity, which has to read the selected level from that same preferences file.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.CategoryLevelQuizList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.CategoryLevelQuizActivity;
import jalraria.onlineservices.quizapp.activity.CategoryPlayQuizActivity;

public class CategoryLevelAdapter extends RecyclerView.Adapter<CategoryLevelAdapter.MyViewHolder> {

    /**
     * The constructor accepts only CategoryLevelQuizActivity, so this is always an Activity
     * context. It is used to start screens and to load the ad app id string.
     */
    Context context;
    ArrayList<CategoryLevelQuizList> categoryLevelQuizLists;
    /**
     * This is the "pref" preferences file shared with the other screens. It is the channel that
     * carries the chosen level id to the play screen.
     */
    SharedPreferences sp;

    public CategoryLevelAdapter(CategoryLevelQuizActivity context, ArrayList<CategoryLevelQuizList> categoryLevelQuizLists)
    {
        this.context = context;
        this.categoryLevelQuizLists = categoryLevelQuizLists;

        // The file is opened once here so that every click listener reuses the same instance.
        sp = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public CategoryLevelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View projectView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_category_level_quiz, parent, false);
        return new CategoryLevelAdapter.MyViewHolder(projectView);
    }

    @Override
    public void onBindViewHolder(CategoryLevelAdapter.MyViewHolder holder, final int position) {

        // Ad setup and a fresh request run on every bind, recycled holders included. The banner
        // loads even on rows where the code below then hides it.
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        holder.adView.loadAd(adRequest);
        // Show the ad banner on every fifth row only
        if ((position+1)%5==0)
        {
            // Positions are 0-based, so position 4 gives (4+1)%5 == 0 and its banner shows on the
            // fifth visible row. Positions 9, 14 and so on follow the same pattern.
            holder.adView.setVisibility(View.VISIBLE);
        }else {
            // The banner is hidden explicitly because a recycled holder that last showed one would
            // otherwise keep it visible on an unrelated row.
            holder.adView.setVisibility(View.GONE);
        }
        // Each text goes through Html.fromHtml so that markup in the item strings renders. For the
        // percentage, a literal "%" is appended before conversion.
        holder.no.setText(Html.fromHtml(categoryLevelQuizLists.get(position).getNo()));
        holder.title.setText(Html.fromHtml(categoryLevelQuizLists.get(position).getName()));
        holder.percentage.setText(Html.fromHtml(categoryLevelQuizLists.get(position).getPercentage()+"%"));
        holder.totalQue.setText(Html.fromHtml(categoryLevelQuizLists.get(position).getTotalQue()));
        // The percentage string must be a plain integer. Integer.parseInt throws
        // NumberFormatException on values such as "45.5" or an empty string, and that exception
        // stops the bind.
        holder.progressBar.setProgress(Integer.parseInt(categoryLevelQuizLists.get(position).getPercentage()));

        // The five listeners below share one body. Each one captures the final position from bind
        // time and reads the row at that index when tapped. commit() writes the id synchronously
        // before startActivity runs, so the next screen finds the new value.
        holder.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().putString("category_level_id",categoryLevelQuizLists.get(position).getNo()).commit();
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing CategoryPlayQuizActivity in the task
                // is brought forward and the activities above it are closed, instead of a second
                // copy being stacked.
                context.startActivity(new Intent(context,CategoryPlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().putString("category_level_id",categoryLevelQuizLists.get(position).getNo()).commit();
                context.startActivity(new Intent(context,CategoryPlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.percentage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().putString("category_level_id",categoryLevelQuizLists.get(position).getNo()).commit();
                context.startActivity(new Intent(context,CategoryPlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.totalQue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().putString("category_level_id",categoryLevelQuizLists.get(position).getNo()).commit();
                context.startActivity(new Intent(context,CategoryPlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        // The row container gets the same listener, so a tap on blank space in the row still
        // selects the level.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.edit().putString("category_level_id",categoryLevelQuizLists.get(position).getNo()).commit();
                context.startActivity(new Intent(context,CategoryPlayQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return categoryLevelQuizLists.size();
    }

    /**
     * The holder looks up each child view once per inflated row, and later binds reuse those
     * references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView no, title,percentage,totalQue;
        LinearLayout mainLayout;
        ProgressBar progressBar;
        AdView adView;

        public MyViewHolder(View itemView) {
            super(itemView);

            no = itemView.findViewById(R.id.custom_category_level_quiz_no);
            title = itemView.findViewById(R.id.custom_category_level_quiz_title);
            percentage = itemView.findViewById(R.id.custom_category_level_quiz_percent);
            totalQue = itemView.findViewById(R.id.custom_category_level_quiz_total_que);
            mainLayout = itemView.findViewById(R.id.custom_category_level_quiz);
            progressBar = itemView.findViewById(R.id.custom_category_level_quiz_progressBar);
            // The ad view lives in every row layout, and only the visibility toggle in
            // onBindViewHolder decides whether it shows.
            adView = itemView.findViewById(R.id.custom_category_level_quiz_ad_view);
        }
    }
}
