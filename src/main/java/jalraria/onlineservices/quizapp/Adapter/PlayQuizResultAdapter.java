/*
 * Lays out the results of a played quiz, one row for each PlayQuizResultList entry. Rows are
 * inflated in onCreateViewHolder, where MyViewHolder resolves the question, option, answer and
 * icon views once. onBindViewHolder copies a list entry into those views: it numbers the question,
 * prefixes each option with a letter label, paints the correct option green and writes it on the
 * answer line, and sets a correct or wrong icon. The list passed to the constructor is kept by
 * reference, and getItemCount reads its size directly.
 */
package jalraria.onlineservices.quizapp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.PlayQuizResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.PlayQuizResultActivity;

public class PlayQuizResultAdapter extends RecyclerView.Adapter<PlayQuizResultAdapter.MyViewHolder> {
    /**
     * Only used to fetch colour values from resources when a row is bound.
     */
    Context context;
    /**
     * Kept as the same list object the caller passed. New or removed entries reach the screen once
     * RecyclerView is notified.
     */
    ArrayList<PlayQuizResultList>playQuizResultLists;

    /**
     * Only that activity type can be passed in, and it is kept as a Context.
     */
    public PlayQuizResultAdapter(PlayQuizResultActivity context, ArrayList<PlayQuizResultList> playQuizResultLists) {
        this.context = context;
        this.playQuizResultLists = playQuizResultLists;
    }


    @NonNull
    @Override
    public PlayQuizResultAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params,
        // while RecyclerView stays in charge of adding it.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_play_quiz_result,parent,false);

        PlayQuizResultAdapter.MyViewHolder obj_view_holder=new PlayQuizResultAdapter.MyViewHolder(view);

        return obj_view_holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PlayQuizResultAdapter.MyViewHolder holder, int position) {
        // The shown number is position plus one, so the top row is question 1. Joining
        // Html.fromHtml output into a String keeps its text but drops any styling.
        holder.que.setText("પ્રશ્ન નંબર "+(position+1)+" : "+Html.fromHtml(playQuizResultLists.get(position).getQue()));
        holder.ans1.setText("અ : "+Html.fromHtml(playQuizResultLists.get(position).getAns1()));
        holder.ans2.setText("બ : "+Html.fromHtml(playQuizResultLists.get(position).getAns2()));
        holder.ans3.setText("ક : "+Html.fromHtml(playQuizResultLists.get(position).getAns3()));
        holder.ans4.setText("ડ : "+Html.fromHtml(playQuizResultLists.get(position).getAns4()));

        // getRightAns must not be null. It is matched against "ans1" to "ans4" ignoring case. Any
        // other value leaves all four options black and the right-answer line empty.
        if (playQuizResultLists.get(position).getRightAns().equalsIgnoreCase("ans1")){
            // Resetting the three other options to black in each branch matters because holders
            // are reused. Without it, a green option from a previous row would carry over.
            holder.ans1.setTextColor(context.getResources().getColor(R.color.green));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(playQuizResultLists.get(position).getAns1()));
        }
        else if (playQuizResultLists.get(position).getRightAns().equalsIgnoreCase("ans2")){
            holder.ans2.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(playQuizResultLists.get(position).getAns2()));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        }
        else if (playQuizResultLists.get(position).getRightAns().equalsIgnoreCase("ans3")){
            holder.ans3.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(playQuizResultLists.get(position).getAns3()));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        }
        else if (playQuizResultLists.get(position).getRightAns().equalsIgnoreCase("ans4")){
            holder.ans4.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(playQuizResultLists.get(position).getAns4()));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
        }
        else {
            // Blanking the answer line keeps a reused holder from showing a stale correct answer.
            holder.rightAns.setText("");
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        }

        // getAttendResult must be non-null. "True" or "TRUE" shows the correct icon, and anything
        // else, "false" included, shows the wrong one.
        if (playQuizResultLists.get(position).getAttendResult().equalsIgnoreCase("true")){
            holder.iv.setImageResource(R.drawable.correct);
        }
        else {
            holder.iv.setImageResource(R.drawable.wrong);
        }

    }

    @Override
    public int getItemCount() {
        // The adapter shows exactly as many rows as the list holds, and none when it is empty.
        return playQuizResultLists.size();
    }

    /**
     * Finds the row's views once, when the holder is made, so they can be reused across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv;
        TextView que,ans1,ans2,ans3,ans4,rightAns;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.custom_play_quiz_result_iv);
            que=itemView.findViewById(R.id.custom_play_quiz_result_que);
            ans1=itemView.findViewById(R.id.custom_play_quiz_result_ans1);
            ans2=itemView.findViewById(R.id.custom_play_quiz_result_ans2);
            ans3=itemView.findViewById(R.id.custom_play_quiz_result_ans3);
            ans4=itemView.findViewById(R.id.custom_play_quiz_result_ans4);
            rightAns=itemView.findViewById(R.id.custom_play_quiz_result_main_ans);
        }
    }
}
