/*
 * Fills the result list for an old exam paper quiz, with one row for each OldPaperQuizResultList
 * entry. onCreateViewHolder inflates the row layout, and MyViewHolder caches its eight views.
 * onBindViewHolder writes the numbered question, the four labelled options and an
 * exam-name-and-date line. It then colours the correct option green, copies its text onto the
 * answer line, and chooses a correct or wrong icon. getItemCount ties the row count to the list
 * handed to the constructor, which the adapter keeps by reference and reads on each bind.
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

import jalraria.onlineservices.quizapp.POJO.OldPaperQuizResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.OldPaperQuizResultActivity;

public class OldPaperQuizResultAdapter extends RecyclerView.Adapter<OldPaperQuizResultAdapter.MyViewHolder> {
    /**
     * Needed only for resources, to turn colour ids into colour values during binding.
     */
    Context context;
    /**
     * Stored as given, not copied. The adapter reads its current contents at bind time, so rows
     * change on screen only after RecyclerView is told the data changed.
     */
    ArrayList<OldPaperQuizResultList>oldPaperQuizResultLists;

    /**
     * Accepts only the result activity, which is stored as a general Context.
     */
    public OldPaperQuizResultAdapter(OldPaperQuizResultActivity context, ArrayList<OldPaperQuizResultList> oldPaperQuizResultLists) {
        this.context = context;
        this.oldPaperQuizResultLists = oldPaperQuizResultLists;
    }


    @NonNull
    @Override
    public OldPaperQuizResultAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets layout params, but it is not attached,
        // because RecyclerView attaches it when needed.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_old_paper_quiz_result,parent,false);

        OldPaperQuizResultAdapter.MyViewHolder obj_view_holder=new OldPaperQuizResultAdapter.MyViewHolder(view);

        return obj_view_holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OldPaperQuizResultAdapter.MyViewHolder holder, int position) {
        // Adding 1 to the zero-based position makes row 0 read as question 1. The HTML-parsed text
        // is joined into a String, so only its plain text, with tags removed, is shown.
        holder.que.setText("પ્રશ્ન નંબર "+(position+1)+" : "+Html.fromHtml(oldPaperQuizResultLists.get(position).getQue()));
        holder.ans1.setText("અ : "+Html.fromHtml(oldPaperQuizResultLists.get(position).getAns1()));
        holder.ans2.setText("બ : "+Html.fromHtml(oldPaperQuizResultLists.get(position).getAns2()));
        holder.ans3.setText("ક : "+Html.fromHtml(oldPaperQuizResultLists.get(position).getAns3()));
        holder.ans4.setText("ડ : "+Html.fromHtml(oldPaperQuizResultLists.get(position).getAns4()));
        // Shows the exam name followed by the date in parentheses. For example, name "X" and date
        // "Y" give "X ( Y )".
        holder.date.setText(Html.fromHtml(oldPaperQuizResultLists.get(position).getExamName())+" ( "+Html.fromHtml(oldPaperQuizResultLists.get(position).getDate())+" )");

        // getRightAns must not be null. It is matched against "ans1" to "ans4" ignoring case. Any
        // other value leaves all four options black and the right-answer line empty.
        if (oldPaperQuizResultLists.get(position).getRightAns().equalsIgnoreCase("ans1")){
            // All four options get a colour in every branch. A recycled holder keeps the colours
            // of the row it showed before, so setting only the green one could leave two options
            // green.
            holder.ans1.setTextColor(context.getResources().getColor(R.color.green));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(oldPaperQuizResultLists.get(position).getAns1()));
        }
        else if (oldPaperQuizResultLists.get(position).getRightAns().equalsIgnoreCase("ans2")){
            holder.ans2.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(oldPaperQuizResultLists.get(position).getAns2()));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        }
        else if (oldPaperQuizResultLists.get(position).getRightAns().equalsIgnoreCase("ans3")){
            holder.ans3.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(oldPaperQuizResultLists.get(position).getAns3()));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        }
        else if (oldPaperQuizResultLists.get(position).getRightAns().equalsIgnoreCase("ans4")){
            holder.ans4.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(oldPaperQuizResultLists.get(position).getAns4()));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
        }
        else {
            // An empty answer line replaces any text left from the holder's earlier row.
            holder.rightAns.setText("");
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        }

        // A null attend result would throw here. A case-insensitive match on "true" selects the
        // correct icon, and every other value selects the wrong icon.
        if (oldPaperQuizResultLists.get(position).getAttendResult().equalsIgnoreCase("true")){
            holder.iv.setImageResource(R.drawable.correct);
        }
        else {
            holder.iv.setImageResource(R.drawable.wrong);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows nothing.
        return oldPaperQuizResultLists.size();
    }

    /**
     * Holds the row's view references, found once when the row is created, so each bind can set
     * them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv;
        /**
         * date holds the combined exam-name and date line, which only this result row shows.
         */
        TextView que,ans1,ans2,ans3,ans4,rightAns,date;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.custom_old_paper_quiz_result_iv);
            que=itemView.findViewById(R.id.custom_old_paper_quiz_result_que);
            ans1=itemView.findViewById(R.id.custom_old_paper_quiz_result_ans1);
            ans2=itemView.findViewById(R.id.custom_old_paper_quiz_result_ans2);
            ans3=itemView.findViewById(R.id.custom_old_paper_quiz_result_ans3);
            ans4=itemView.findViewById(R.id.custom_old_paper_quiz_result_ans4);
            rightAns=itemView.findViewById(R.id.custom_old_paper_quiz_result_main_ans);
            date=itemView.findViewById(R.id.custom_old_paper_quiz_result_date);
        }
    }
}
