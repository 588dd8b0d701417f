/*
 * Shows quiz categories as cards, each with an image loaded by Picasso and a name rendered from
 * HTML. A tap on the card, its inner layout, the image or the name commits the category's id as
 * "category_id" in the "pref" preferences and then opens the next screen. The target depends on
 * the "type" preference, which is set elsewhere. A value of "category" in any letter case opens
 * CategoryLevelQuizActivity, and any other value, including the "" default for a missing key,
 * opens OneLinerActivity. Both targets therefore pick up the selected category from the same
 * preferences file.
 */
package jalraria.onlineservices.quizapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.CategoryQuizList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.CategoryLevelQuizActivity;
import jalraria.onlineservices.quizapp.activity.CategoryQuizActivity;
import jalraria.onlineservices.quizapp.activity.OneLinerActivity;

public class CategoryQuizAdapter extends RecyclerView.Adapter<CategoryQuizAdapter.MyViewHolder> {

    /**
     * This is the Activity context passed in by CategoryQuizActivity. Picasso, intent creation and
     * screen launches all use it.
     */
    Context context;
    ArrayList<CategoryQuizList> categoryQuizLists;
    /**
     * The "pref" file holds both the "type" mode read on each tap and the "category_id" written
     * for the next screen.
     */
    SharedPreferences sp;

    public CategoryQuizAdapter(CategoryQuizActivity context, ArrayList<CategoryQuizList> categoryQuizLists)
    {
        this.context = context;
        this.categoryQuizLists = categoryQuizLists;

        // The file is opened once in the constructor and shared by all the listeners bound later.
        sp = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public CategoryQuizAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View projectView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_category_quiz, parent, false);
        return new CategoryQuizAdapter.MyViewHolder(projectView);
    }

    @Override
    public void onBindViewHolder(CategoryQuizAdapter.MyViewHolder holder, final int position) {

        // Picasso loads the image asynchronously and shows ic_defalult until it arrives. A new
        // into() on a recycled ImageView cancels that view's earlier request, so fast scrolling
        // does not paint another category's image into this row.
        Picasso.with(context)
                .load(categoryQuizLists.get(position).getImage())
                .placeholder(R.drawable.ic_defalult)
                .into(holder.iv);
        // getName() is rendered as HTML, so tags in the name become styled text.
        holder.name.setText(Html.fromHtml(categoryQuizLists.get(position).getName()));

        // The four listeners share one body. Because "type" is read when the user taps rather than
        // at bind time, a change to it after the list appears still changes where the tap leads.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The comparison ignores case, so "Category" and "CATEGORY" also take this branch.
                // A missing "type" key reads as "" and falls to the else branch.
                if (sp.getString("type","").equalsIgnoreCase("category")) {

                    Intent redirectIntent = new Intent(context, CategoryLevelQuizActivity.class);
                    // The id is committed synchronously before startActivity, so the level screen
                    // sees the new category when it reads preferences.
                    sp.edit().putString("category_id",categoryQuizLists.get(position).getId()).commit();
                    context.startActivity(redirectIntent);
                }else
                {
                    // Every value of "type" other than "category" lands here and opens
                    // OneLinerActivity with the same "category_id" key.
                    Intent redirectIntent = new Intent(context, OneLinerActivity.class);
                    sp.edit().putString("category_id",categoryQuizLists.get(position).getId()).commit();
                    context.startActivity(redirectIntent);
                }
            }
        });

        // The inner layout gets the same handler as the card, so a tap on any part of the card
        // navigates.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sp.getString("type","").equalsIgnoreCase("category")) {

                    Intent redirectIntent = new Intent(context, CategoryLevelQuizActivity.class);
                    sp.edit().putString("category_id",categoryQuizLists.get(position).getId()).commit();
                    context.startActivity(redirectIntent);
                }else
                {
                    Intent redirectIntent = new Intent(context, OneLinerActivity.class);
                    sp.edit().putString("category_id",categoryQuizLists.get(position).getId()).commit();
                    context.startActivity(redirectIntent);
                }
            }
        });

        // The image is clickable too, and its handler uses the captured position, which is the row
        // index at bind time.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sp.getString("type","").equalsIgnoreCase("category")) {

                    Intent redirectIntent = new Intent(context, CategoryLevelQuizActivity.class);
                    sp.edit().putString("category_id",categoryQuizLists.get(position).getId()).commit();
                    context.startActivity(redirectIntent);
                }else
                {
                    Intent redirectIntent = new Intent(context, OneLinerActivity.class);
                    sp.edit().putString("category_id",categoryQuizLists.get(position).getId()).commit();
                    context.startActivity(redirectIntent);
                }
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sp.getString("type","").equalsIgnoreCase("category")) {

                    Intent redirectIntent = new Intent(context, CategoryLevelQuizActivity.class);
                    sp.edit().putString("category_id",categoryQuizLists.get(position).getId()).commit();
                    context.startActivity(redirectIntent);
                }else
                {
                    Intent redirectIntent = new Intent(context, OneLinerActivity.class);
                    sp.edit().putString("category_id",categoryQuizLists.get(position).getId()).commit();
                    context.startActivity(redirectIntent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The number of cards equals the list size, and an empty list shows none.
        return categoryQuizLists.size();
    }

    /**
     * The holder caches the four views looked up from custom_category_quiz once per inflated card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView name;
        CardView cardView;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.custom_category_quiz_iv);
            name = itemView.findViewById(R.id.custom_category_quiz_name);
            cardView = itemView.findViewById(R.id.custom_category_quiz_card);
            linearLayout = itemView.findViewById(R.id.custom_category_quiz_layout);
        }
    }
}
