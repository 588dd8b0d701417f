/*
 * Lists quiz questions for review. Each row shows a numbered question, its four options with
 * letter prefixes, a line with the correct answer, and an icon for whether the attempt was right.
 * The row's right-answer key, "ans1" to "ans4", picks which option turns green, and the other
 * three are reset to black. The adapter has no click handling and no preferences; it only reads
 * the list handed in by CategoryResultActivity.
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

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.CategoryResultList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.CategoryResultActivity;

public class CategoryResultAdapter extends RecyclerView.Adapter<CategoryResultAdapter.MyViewHolder> {

    /**
     * The context is used only to look up the green and black color resources.
     */
    Context context;
    ArrayList<CategoryResultList> categoryResultLists;

    public CategoryResultAdapter(CategoryResultActivity context, ArrayList<CategoryResultList> categoryResultLists)
    {
        this.context = context;
        this.categoryResultLists = categoryResultLists;
    }

    @Override
    public CategoryResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View projectView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_category_result, parent, false);
        return new CategoryResultAdapter.MyViewHolder(projectView);
    }

    @Override
    public void onBindViewHolder(CategoryResultAdapter.MyViewHolder holder, final int i) {

        // The displayed question number is i+1 because i is 0-based, so position 0 shows 1.
        // Joining a Spanned from Html.fromHtml with a String calls toString(), so the tags are
        // stripped but any bold or italic styling is lost.
        holder.que.setText("પ્રશ્ન નંબર "+(1+i )+" : "+Html.fromHtml(categoryResultLists.get(i).getQue()));
        holder.ans1.setText("અ : "+Html.fromHtml(categoryResultLists.get(i).getAns1()));
        holder.ans2.setText("બ : "+Html.fromHtml(categoryResultLists.get(i).getAns2()));
        holder.ans3.setText("ક : "+Html.fromHtml(categoryResultLists.get(i).getAns3()));
        holder.ans4.setText("ડ : "+Html.fromHtml(categoryResultLists.get(i).getAns4()));

        // Every branch sets all four option colors, so a recycled row never keeps the green tint
        // from a different question. Matching ignores case, so "ANS2" selects the second option.
        if (categoryResultLists.get(i).getRightAns().equalsIgnoreCase("ans1"))
        {
            holder.ans1.setTextColor(context.getResources().getColor(R.color.green));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
            // The correct-answer line repeats the winning option's text after its own prefix
            // label.
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(categoryResultLists.get(i).getAns1()));
        }else if (categoryResultLists.get(i).getRightAns().equalsIgnoreCase("ans2"))
        {
            holder.ans2.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(categoryResultLists.get(i).getAns2()));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        }else if (categoryResultLists.get(i).getRightAns().equalsIgnoreCase("ans3"))
        {
            holder.ans3.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(categoryResultLists.get(i).getAns3()));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        }  else if (categoryResultLists.get(i).getRightAns().equalsIgnoreCase("ans4"))
        {
            holder.ans4.setTextColor(context.getResources().getColor(R.color.green));
            holder.rightAns.setText("સાચો જવાબ : "+Html.fromHtml(categoryResultLists.get(i).getAns4()));
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.rightAns.setText("");
            holder.ans1.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans2.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans3.setTextColor(context.getResources().getColor(R.color.black));
            holder.ans4.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Only the string "true", in any case, shows the correct icon. Every other value,
        // including "1" or "", shows the wrong icon.
        if (categoryResultLists.get(i).getAttendResult().equalsIgnoreCase("true"))
        {
            holder.iv.setImageResource(R.drawable.correct);
        }else {
            holder.iv.setImageResource(R.drawable.wrong);
        }
    }

    @Override
    public int getItemCount() {
        // The number of rows equals the number of reviewed questions in the list.
        return categoryResultLists.size();
    }

    /**
     * The holder caches the icon, the question view, the four option views and the correct-answer
     * view for reuse across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView que,ans1,ans2,ans3,ans4,rightAns;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.custom_category_result_iv);
            que = itemView.findViewById(R.id.custom_category_result_que);
            ans1 = itemView.findViewById(R.id.custom_category_result_ans1);
            ans2 = itemView.findViewById(R.id.custom_category_result_ans2);
            ans3 = itemView.findViewById(R.id.custom_category_result_ans3);
            ans4 = itemView.findViewById(R.id.custom_category_result_ans4);
            rightAns = itemView.findViewById(R.id.custom_category_result_main_ans);
        }
    }
}
