/*
 * Binds a list of topics to RecyclerView rows, each showing just the topic name rendered from
 * HTML. A tap on the card, the inner layout or the name has the same effect. It saves the topic's
 * id and name under topic_id and topic_name in the private "pref" preferences file, then starts
 * SubTopicWiseActivity with FLAG_ACTIVITY_CLEAR_TOP and no Intent extras. The preferences are the
 * only channel that carries the choice to the next screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.TopicWiseList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.SubTopicWiseActivity;
import jalraria.onlineservices.quizapp.activity.TopicWiseActivity;

public class TopicWiseAdapter extends RecyclerView.Adapter<TopicWiseAdapter.MyViewHolder> {

    /**
     * Held by reference; the owner must notify the adapter after changing it.
     */
    ArrayList<TopicWiseList> topicWiseLists;
    Context context;
    /**
     * Same "pref" file that SubTopicWiseAdapter writes its sub_topic_* keys to, so a topic choice
     * and a sub-topic choice sit side by side in one store.
     */
    SharedPreferences sp;

    public TopicWiseAdapter(TopicWiseActivity context, ArrayList<TopicWiseList> topicWiseLists) {
        this.context=context;
        this.topicWiseLists=topicWiseLists;
        sp= this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView adds the row; parent supplies layout params.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_topic_wise,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only the displayed text is HTML-rendered; the raw name is what the click handlers save.
        holder.name.setText(Html.fromHtml(topicWiseLists.get(position).getName()));
        // The same handler is set on three nested views, so a tap anywhere on the row acts the
        // same whichever view receives it.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two separate commit() calls write synchronously, so both keys are stored before
                // the next activity is started.
                sp.edit().putString("topic_id",topicWiseLists.get(position).getId()).commit();
                sp.edit().putString("topic_name",topicWiseLists.get(position).getName()).commit();
                context.startActivity(new Intent(context, SubTopicWiseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().putString("topic_id",topicWiseLists.get(position).getId()).commit();
                sp.edit().putString("topic_name",topicWiseLists.get(position).getName()).commit();
                context.startActivity(new Intent(context, SubTopicWiseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().putString("topic_id",topicWiseLists.get(position).getId()).commit();
                sp.edit().putString("topic_name",topicWiseLists.get(position).getName()).commit();
                context.startActivity(new Intent(context, SubTopicWiseActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list yields zero rows.
        return topicWiseLists.size();
    }

    /**
     * Caches the name text and the two tappable containers, found once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView name;
        CardView cardView;
        LinearLayout linearLayout;
        public MyViewHolder(View view) {
            super(view);
            name=view.findViewById(R.id.custom_topic_wise_name);
            cardView=view.findViewById(R.id.custom_topic_wise_card);
            linearLayout=view.findViewById(R.id.custom_topic_wise_layout);
        }
    }
}
