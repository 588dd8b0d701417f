/*
 * Binds a list of sub-topic items to RecyclerView rows, each showing an image loaded through
 * Picasso and a name rendered from HTML. A tap on the image, the name or either frame in a row has
 * the same effect. It saves that item's id, name, image and description under the sub_topic_* keys
 * of the private "pref" preferences file, then starts TopicWiseDetailsActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. The Intent carries no extras, so the chosen item is passed on only
 * through those preference keys. The two constructors differ only in which activity they accept.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.SubTopicWiseList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.SubTopicWiseActivity;
import jalraria.onlineservices.quizapp.activity.TopicWiseDetailsActivity;

public class SubTopicWiseAdapter extends RecyclerView.Adapter<SubTopicWiseAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so changes the owner makes to this list show up only after
     * the adapter is notified and rows are rebound.
     */
    ArrayList<SubTopicWiseList> subTopicWiseLists;
    Context context;
    /**
     * Opened once in the constructor in private mode; it is the same "pref" file TopicWiseAdapter
     * writes its topic_* keys to.
     */
    SharedPreferences sp;

    public SubTopicWiseAdapter(SubTopicWiseActivity context, ArrayList<SubTopicWiseList> subTopicWiseLists) {
        this.context=context;
        this.subTopicWiseLists=subTopicWiseLists;
        sp= this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * Same body as the other constructor, so the list can also be shown from the details screen; a
     * tap there starts that same activity again, and FLAG_ACTIVITY_CLEAR_TOP clears any activities
     * above an existing copy in the task.
     */
    public SubTopicWiseAdapter(TopicWiseDetailsActivity context, ArrayList<SubTopicWiseList> subTopicWiseLists) {
        this.context=context;
        this.subTopicWiseLists=subTopicWiseLists;
        sp= this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_sub_topic_wise,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Shows the placeholder until the image arrives; Picasso cancels any earlier request on a
        // recycled ImageView, so a reused row does not show the previous item's picture.
        Picasso.with(context)
                .load(subTopicWiseLists.get(position).getImage())
                .placeholder(R.drawable.ic_defalult)
                .into(holder.iv);
        // Renders HTML tags and entities in the name for display only; the raw string is what gets
        // saved on tap.
        holder.name.setText(Html.fromHtml(subTopicWiseLists.get(position).getName()));
        // position is fixed when the row is bound, so every tap in this row reads the item at that
        // index; after items move, the list must be rebound for taps to match what is shown.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each put uses its own editor with a synchronous commit(), so all four values are
                // written before startActivity runs below.
                sp.edit().putString("sub_topic_id",subTopicWiseLists.get(position).getId()).commit();
                sp.edit().putString("sub_topic_name",subTopicWiseLists.get(position).getName()).commit();
                sp.edit().putString("sub_topic_image",subTopicWiseLists.get(position).getImage()).commit();
                sp.edit().putString("sub_topic_desc",subTopicWiseLists.get(position).getDesc()).commit();
                context.startActivity(new Intent(context, TopicWiseDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().putString("sub_topic_id",subTopicWiseLists.get(position).getId()).commit();
                sp.edit().putString("sub_topic_name",subTopicWiseLists.get(position).getName()).commit();
                sp.edit().putString("sub_topic_image",subTopicWiseLists.get(position).getImage()).commit();
                sp.edit().putString("sub_topic_desc",subTopicWiseLists.get(position).getDesc()).commit();
                context.startActivity(new Intent(context, TopicWiseDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().putString("sub_topic_id",subTopicWiseLists.get(position).getId()).commit();
                sp.edit().putString("sub_topic_name",subTopicWiseLists.get(position).getName()).commit();
                sp.edit().putString("sub_topic_image",subTopicWiseLists.get(position).getImage()).commit();
                sp.edit().putString("sub_topic_desc",subTopicWiseLists.get(position).getDesc()).commit();
                context.startActivity(new Intent(context, TopicWiseDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        holder.frame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().putString("sub_topic_id",subTopicWiseLists.get(position).getId()).commit();
                sp.edit().putString("sub_topic_name",subTopicWiseLists.get(position).getName()).commit();
                sp.edit().putString("sub_topic_image",subTopicWiseLists.get(position).getImage()).commit();
                sp.edit().putString("sub_topic_desc",subTopicWiseLists.get(position).getDesc()).commit();
                context.startActivity(new Intent(context, TopicWiseDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so the list passed to the constructor must not be null;
        // an empty list shows no rows.
        return subTopicWiseLists.size();
    }

    /**
     * Looks up the row's four views once when the row is inflated, so binding only sets content
     * and listeners on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv;
        TextView name;
        FrameLayout frame, frame1;
        public MyViewHolder(View view) {
            super(view);
            iv=view.findViewById(R.id.custom_sub_topic_wise_iv);
            name=view.findViewById(R.id.custom_sub_topic_wise_name);
            frame=view.findViewById(R.id.custom_sub_topic_wise_frame);
            frame1=view.findViewById(R.id.custom_sub_topic_wise_frame1);
        }
    }
}
