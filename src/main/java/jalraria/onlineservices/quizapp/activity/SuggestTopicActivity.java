/*
 * Collects a name, a contact number and a topic idea, then hands them to an email app for sending.
 * The four suggest_topic text views show HTML string resources. On Send, the fields are checked in
 * order, and the first failure marks its field with an error and shows a Snackbar. When all checks
 * pass and a connection is reported, a progress dialog is shown and suggestTopic builds a mailto
 * intent carrying the details and opens a chooser. The dialog is dismissed right after the chooser
 * starts or after the no-email-client toast.
 */
package jalraria.onlineservices.quizapp.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jalraria.onlineservices.quizapp.R;
import jalraria.onlineservices.quizapp.Utils.ApiClient;
import jalraria.onlineservices.quizapp.Utils.ApiInterface;
import jalraria.onlineservices.quizapp.Utils.ConnectionDetector;

public class SuggestTopicActivity extends AppCompatActivity {

    ProgressDialog pd;
    SharedPreferences sp;
    ApiInterface apiService;
    TextView suggest_topic_1, suggest_topic_2, suggest_topic_3,suggest_topic_4;
    Button send;
    EditText suggestedTopic,name,contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_topic);
        getSupportActionBar().setTitle("Suggest Topic");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sp = getSharedPreferences("pref", MODE_PRIVATE);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        suggest_topic_1 = findViewById(R.id.suggest_topic_1);
        suggest_topic_2 = findViewById(R.id.suggest_topic_2);
        suggest_topic_3 = findViewById(R.id.suggest_topic_3);
        suggest_topic_4 = findViewById(R.id.suggest_topic_4);
        send = findViewById(R.id.suggest_topic_send);
        // Html.fromHtml turns the markup in each suggest string into styled text.
        suggest_topic_1.setText(Html.fromHtml(getString(R.string.suggest1)));
        suggest_topic_2.setText(Html.fromHtml(getString(R.string.suggest2)));
        suggest_topic_3.setText(Html.fromHtml(getString(R.string.suggest3)));
        suggest_topic_4.setText(Html.fromHtml(getString(R.string.suggest4)));
        name = findViewById(R.id.suggest_topic_name);
        contact = findViewById(R.id.suggest_topic_contact);
        suggestedTopic = findViewById(R.id.suggest_topic_edt);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a truly empty name fails; a name made of spaces passes because it is
                // compared with the empty string without trimming.
                if(name.getText().toString().equalsIgnoreCase("")) {
                    name.setError("Name Required");
                    final Snackbar snackbar = Snackbar.make(v, "Name Required", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else if(contact.getText().toString().length() < 10 || contact.getText().toString().length() > 10) {
                    contact.setError("Mobile Number Required");
                    final Snackbar snackbar = Snackbar.make(v, "Mobile Number Required", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else if (suggestedTopic.getText().toString().equalsIgnoreCase("")) {
                    suggestedTopic.setError("Suggest Topic Required");
                    final Snackbar snackbar = Snackbar.make(v, "Suggest Topic Required", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else {
                    // Offline, the notice is shown and no dialog is created.
                    if (new ConnectionDetector(SuggestTopicActivity.this).isConnectingToInternet()) {
                        pd = new ProgressDialog(SuggestTopicActivity.this);
                        pd.setMessage("Please Wait...");
                        pd.setCancelable(false);
                        pd.show();
                        suggestTopic();
                    } else {
                        new ConnectionDetector(SuggestTopicActivity.this).connectiondetect();
                    }
                }
            }
        });
    }

    private void suggestTopic() {

        // ACTION_SENDTO with a bare mailto: URI limits the targets to apps that handle email; the
        // recipient, subject and body travel as extras.
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("message/rfc822");
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"suggestions@quizapp.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Suggessted Topics");
        // The body has three labelled parts: the name, the contact number, then the topic text
        // under its own heading.
        email.putExtra(Intent.EXTRA_TEXT, "User Name : "+name.getText().toString()+
        "\nContact No. : "+contact.getText().toString()+
        "\nSuggested Topic Details :\n"+suggestedTopic.getText().toString());

        // If no activity can take the chooser intent, startActivity throws
        // ActivityNotFoundException, which the catch below turns into a toast.
        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
        }
        catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(SuggestTopicActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths; pd is always set here because suggestTopic is only called right
        // after the dialog is shown.
        pd.dismiss();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow acts as the back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
