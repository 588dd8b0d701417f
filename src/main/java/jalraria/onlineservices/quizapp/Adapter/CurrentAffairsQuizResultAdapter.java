/*
 * Binds each CurrentAffairsQuizResultList entry to one review row in a RecyclerView: a numbered
 * question, four options with Gujarati letter prefixes, and the right option drawn green and
 * repeated on its own line. onCreateViewHolder inflates the row layout and MyViewHolder looks up
 * its six text views once. onBindViewHolder then refills those views from the entry at the bound
 * position on every bind. getItemCount reads the size of the caller's list each time it is asked.
 */
package jalraria.onlineservices.quizapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.CurrentAffairsQuizResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.CurrentAffairsQuizResultActivity;

/**
 * Shows the current-affairs questions for review with the right answer marked. Unlike
 * CategoryResultAdapter it has no correct/wrong icon, since the list carries no answer given.
 */
public class CurrentAffairsQuizResultAdapter extends RecyclerView.Adapter<CurrentAffairsQuizResultAdapter.MyViewHolder> {

    /**
     * Used only to look up the black and green colour resources while binding; the constructor
     * receives the result activity, which serves as this Context.
     */
    Context context;
    /**
     * Held as passed, not copied; row i shows element i, so its question number is i + 1.
     */
    ArrayList<CurrentAffairsQuizResultList> currentAffairsQuizResultLists;

    public CurrentAffairsQuizResultAdapter(CurrentAffairsQuizResultActivity context, ArrayList<CurrentAffairsQuizResultList> currentAffairsQuizResultLists)
    {
        this.context = context;
        this.currentAffairsQuizResultLists = currentAffairsQuizResultLists;
    }

    @Override
    public CurrentAffairsQuizResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false: the parent supplies the layout params, and the RecyclerView
        // attaches the row itself when it places it.
        View projectView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_current_affairs_quiz_result, parent, false);
        return new CurrentAffairsQuizResultAdapter.MyViewHolder(projectView);
    }

    @Override
    public void onBindViewHolder(CurrentAffairsQuizResultAdapter.MyViewHolder holder, final int i) {

        // Same numbering and option labels as CategoryResultAdapter.
        holder.que.setText("પ્રશ્ન નંબર "+(1+i )+" : "+Html.fromHtml(currentAffairsQuizResultLists.get(i).getQue()));
        // Html.fromHtml parses each option, and joining the result to its prefix keeps only its
        // plain text, so tags are dropped and entities decoded but no styling reaches the view.
        holder.ans1.setText("અ : "+Html.fromHtml(currentAffairsQuizResultLists.get(i).getAns1()));
        holder.ans2.setText("બ : "+Html.fromHtml(currentAffairsQuizResultLists.get(i).getAns2()));
        holder.ans3.setText("ક : "+Html.fromHtml(currentAffairsQuizResultLists.get(i).getAns3()));
        holder.ans4.setText("ડ : "+Html.fromHtml(currentAffairsQuizResultLists.get(i).getAns4()));

        // All four are reset to black and the right-answer line cleared first, because a recycled
        // holder keeps earlier colours and text; then the right option ("ans1" to "ans4", any
        // case) turns green and is repeated on the right-answer line.
        holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
        holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
        holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
        holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        holder.rightAns.setText("");
        // The match ignores case, so "ANS3" or "Ans3" also pick the third option; a value naming
        // none of the four leaves every option black and the right-answer line empty, as reset
        // above.
        if (currentAffairsQuizResultLists.get(i).getRightAns().equalsIgnoreCase("ans1"))
        {
            holder.ans1.setTextColor(context.getResources().getColor(R.color.green));
            // The right-answer line repeats the option text without its letter, e.g. rightAns
            // "ans2" shows the label followed by the second option's text.
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(currentAffairsQuizResultLists.get(i).getAns1()));
        }else if (currentAffairsQuizResultLists.get(i).getRightAns().equalsIgnoreCase("ans2"))
        {
            holder.ans2.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(currentAffairsQuizResultLists.get(i).getAns2()));
        }else if (currentAffairsQuizResultLists.get(i).getRightAns().equalsIgnoreCase("ans3"))
        {
            holder.ans3.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(currentAffairsQuizResultLists.get(i).getAns3()));
        }else if (currentAffairsQuizResultLists.get(i).getRightAns().equalsIgnoreCase("ans4"))
        {
            holder.ans4.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(currentAffairsQuizResultLists.get(i).getAns4()));
        }
    }

    @Override
    public int getItemCount() {
        return currentAffairsQuizResultLists.size();
    }

    /**
     * Non-static inner holder that caches the six views so binding does no lookups; an id missing
     * from the row layout leaves its field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView que,ans1,ans2,ans3,ans4,rightAns;

        public MyViewHolder(View itemView) {
            super(itemView);

            que = itemView.findViewById(R.id.custom_current_affairs_quiz_result_que);
            ans1 = itemView.findViewById(R.id.custom_current_affairs_quiz_result_ans1);
            ans2 = itemView.findViewById(R.id.custom_current_affairs_quiz_result_ans2);
            ans3 = itemView.findViewById(R.id.custom_current_affairs_quiz_result_ans3);
            ans4 = itemView.findViewById(R.id.custom_current_affairs_quiz_result_ans4);
            rightAns = itemView.findViewById(R.id.custom_current_affairs_quiz_result_main_ans);
        }
    }
}
