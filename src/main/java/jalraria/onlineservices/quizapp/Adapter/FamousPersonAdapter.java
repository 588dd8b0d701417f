package jalraria.onlineservices.quizapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.FamousPersonList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.FamousPersonDetailActivity;

/**
 * Lists famous persons as image plus name. A tap on an item saves that person to the "pref" file
 * and opens FamousPersonDetailActivity.
 */
public class FamousPersonAdapter extends RecyclerView.Adapter<FamousPersonAdapter.MyViewHolder> {

    ArrayList<FamousPersonList> famousPersonLists;
    Context context;
    SharedPreferences sp;

    /**
     * Called with FamousPersonActivity or FamousPersonDetailActivity, so startActivity needs no
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public FamousPersonAdapter(Context context, ArrayList<FamousPersonList> famousPersonLists) {
        this.context=context;
        this.famousPersonLists=famousPersonLists;
        sp= this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_famous_person,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Picasso.with(context)
                .load(famousPersonLists.get(position).getImage())
                .placeholder(R.drawable.ic_defalult)
                .into(holder.iv);
        holder.name.setText(Html.fromHtml(famousPersonLists.get(position).getName()));
        // The item root gets the one listener; its child views are not clickable, so a tap
        // anywhere on the item reaches it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FamousPersonDetailActivity reads the person from preferences, not Intent extras.
                sp.edit().putString("person_id",famousPersonLists.get(position).getId()).commit();
                sp.edit().putString("person_name",famousPersonLists.get(position).getName()).commit();
                sp.edit().putString("person_image",famousPersonLists.get(position).getImage()).commit();
                sp.edit().putString("person_desc",famousPersonLists.get(position).getDesc()).commit();
                context.startActivity(new Intent(context, FamousPersonDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public int getItemCount() {
        return famousPersonLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv;
        TextView name;
        public MyViewHolder(View view) {
            super(view);
            iv=view.findViewById(R.id.custom_famous_person_iv);
            name=view.findViewById(R.id.custom_famous_person_name);
        }
    }
}
