/*
 * Shows each OldPaperList entry as a one-line row and turns a tap into a stored choice plus a
 * screen change: the click writes that entry's id to the "pref" file, then starts
 * OldPaperQuizActivity, which reads the id back from there. onBindViewHolder sets the name and
 * replaces the row's listener on every bind.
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
import android.widget.TextView;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.OldPaperList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.OldPaperActivity;
import jalraria.onlineservices.quizapp.activity.OldPaperQuizActivity;

/**
 * Lists old exam papers by name. Tapping a row stores its exam id as "old_paper_id" and opens
 * OldPaperQuizActivity.
 */
public class OldPaperAdapter extends RecyclerView.Adapter<OldPaperAdapter.MyViewHolder> {

    Context context;
    ArrayList<OldPaperList> oldPaperLists;
    SharedPreferences sp;

    public OldPaperAdapter(OldPaperActivity context, ArrayList<OldPaperList> oldPaperLists)
    {
        this.context = context;
        this.oldPaperLists = oldPaperLists;
        // Private "pref" file shared with the quiz screen; opening it once here keeps the handle
        // ready for every click.
        sp = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public OldPaperAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View projectView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_old_paper, parent, false);
        return new OldPaperAdapter.MyViewHolder(projectView);
    }

    @Override
    public void onBindViewHolder(OldPaperAdapter.MyViewHolder holder, final int position) {
        holder.name.setText(Html.fromHtml(oldPaperLists.get(position).getName()));
        // Setting a fresh listener on each bind ties the row to the position it now shows, not the
        // one it was first created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OldPaperQuizActivity keeps only the questions of the exam stored here.
                sp.edit().putString("old_paper_id",oldPaperLists.get(position).getId()).commit();
                // commit() writes before returning, and FLAG_ACTIVITY_CLEAR_TOP closes any
                // activities above an existing OldPaperQuizActivity in the task rather than
                // stacking another one on top.
                context.startActivity(new Intent(context,OldPaperQuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public int getItemCount() {
        return oldPaperLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.custom_old_paper_name);
        }
    }
}
