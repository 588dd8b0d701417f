/*
 * Binds GkList entries to RecyclerView rows built from custom_gk: the holder keeps the image, name
 * and description views, and each bind loads the entry's image through Picasso and sets its
 * HTML-parsed text. The row count is the current size of the list given by GkNewsActivity.
 */
package jalraria.onlineservices.quizapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.GkList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.GkNewsActivity;

/**
 * Lists GK items as image, name and short description. It has no click handling.
 */
public class GkAdapter extends RecyclerView.Adapter<GkAdapter.MyViewHolder> {

    ArrayList<GkList> gkLists;
    /**
     * Passed to Picasso.with when binding; it has no other use.
     */
    Context context;

    public GkAdapter(GkNewsActivity context, ArrayList<GkList> gkLists) {
        this.context=context;
        this.gkLists=gkLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gk,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind starts a new Picasso load for the row's ImageView, replacing any load still
        // pending from its earlier position; the placeholder fills the gap.
        Picasso.with(context)
                .load(gkLists.get(position).getImage())
                .placeholder(R.drawable.ic_defalult)
                .into(holder.iv);
        holder.name.setText(Html.fromHtml(gkLists.get(position).getName()));
        // Text is set as the parsed Spanned, keeping its styling.
        holder.desc.setText(Html.fromHtml(gkLists.get(position).getDesc()));
    }

    @Override
    public int getItemCount() {
        return gkLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv;
        TextView name, desc;
        public MyViewHolder(View view) {
            super(view);
            iv=view.findViewById(R.id.custom_gk_iv);
            name=view.findViewById(R.id.custom_gk_name);
            desc=view.findViewById(R.id.custom_gk_desc);
        }
    }
}
