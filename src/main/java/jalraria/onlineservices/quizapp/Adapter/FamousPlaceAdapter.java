/*
 * Fills each RecyclerView row from the FamousPlaceList entry at its position: onCreateViewHolder
 * inflates custom_famous_place, MyViewHolder caches the image and two text views, and
 * onBindViewHolder sets them. getItemCount follows the size of the list the activity passed in.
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

import jalraria.onlineservices.quizapp.POJO.FamousPlaceList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.FamousPlaceActivity;

/**
 * Lists famous places as image, name and short description. It has no click handling.
 */
public class FamousPlaceAdapter extends RecyclerView.Adapter<FamousPlaceAdapter.MyViewHolder> {

    ArrayList<FamousPlaceList> famousPlaceLists;
    /**
     * Only Picasso needs it, to load row images.
     */
    Context context;

    public FamousPlaceAdapter(FamousPlaceActivity context, ArrayList<FamousPlaceList> famousPlaceLists) {
        this.context=context;
        this.famousPlaceLists=famousPlaceLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_famous_place,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Picasso binds the request to the ImageView, so a recycled row drops its earlier load;
        // the default drawable shows until the image arrives.
        Picasso.with(context)
                .load(famousPlaceLists.get(position).getImage())
                .placeholder(R.drawable.ic_defalult)
                .into(holder.iv);
        holder.name.setText(Html.fromHtml(famousPlaceLists.get(position).getName()));
        // The Spanned from Html.fromHtml is set as it is, so markup such as bold in the name or
        // description stays visible as styling.
        holder.desc.setText(Html.fromHtml(famousPlaceLists.get(position).getDesc()));
    }

    @Override
    public int getItemCount() {
        return famousPlaceLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv;
        TextView name, desc;
        public MyViewHolder(View view) {
            super(view);
            iv=view.findViewById(R.id.custom_famous_place_iv);
            name=view.findViewById(R.id.custom_famous_place_name);
            desc=view.findViewById(R.id.custom_famous_place_desc);
        }
    }
}
