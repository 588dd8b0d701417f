package jalraria.onlineservices.quizapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import jalraria.onlineservices.quizapp.POJO.LearnQuizList;
import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.activity.LearnQuizActivity;
import jalraria.onlineservices.quizapp.activity.LearnQuizMainActivity;

/**
 * Lists the learn quiz levels with their percentage. Tapping a row stores its number as "learn_id"
 * and opens LearnQuizMainActivity.
 */
public class LearnQuizAdapter extends ArrayAdapter<LearnQuizList> {

    Context context;
    int resource;
    SharedPreferences sp;

    /**
     * The list is not handed to super: the caller passes it here and then addAll's the same list,
     * so the adapter holds only what addAll adds and each level shows once.
     */
    public LearnQuizAdapter(LearnQuizActivity context, int resource, ArrayList<LearnQuizList> learnQuizLists) {
        super(context, resource);
        this.context = context;
        this.resource = resource;
        sp = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        final LearnQuizList item = getItem(position);
        TextView no = convertView.findViewById(R.id.custom_learn_quiz_no);
        TextView title = convertView.findViewById(R.id.custom_learn_quiz_title);
        TextView percentage = convertView.findViewById(R.id.custom_learn_quiz_percent);
        TextView totalQue = convertView.findViewById(R.id.custom_learn_quiz_total_que);
        ProgressBar progressBar = convertView.findViewById(R.id.custom_learn_quiz_progressBar);

        no.setText(Html.fromHtml(item.getNo()));
        title.setText(Html.fromHtml(item.getName()));
        // The percentage is stored without the sign, so "%" is appended for display only.
        percentage.setText(Html.fromHtml(item.getPercentage() + "%"));
        totalQue.setText(Html.fromHtml(item.getTotalQue()));
        progressBar.setProgress(Integer.parseInt(item.getPercentage()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LearnQuizMainActivity reads the level from "learn_id" in the "pref" file.
                sp.edit().putString("learn_id", item.getNo()).commit();
                context.startActivity(new Intent(context, LearnQuizMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        return convertView;
    }
}
