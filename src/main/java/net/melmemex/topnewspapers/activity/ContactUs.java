/*
 * Collects a name, a message and an optional phone number from a contact form and hands them to an
 * email app through a chooser. onCreate binds the form views and registers this activity as the
 * click listener for the submit button. onClick first checks connectivity, then checks that the
 * name and message are not blank, and only then builds an ACTION_SEND intent. Each failed check is
 * reported as a toast, either directly or through showToast.
 */
package net.melmemex.topnewspapers.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import net.melmemex.topnewspapers.R;
import net.melmemex.topnewspapers.utils.AppUtils;

public class ContactUs extends AppCompatActivity implements View.OnClickListener {

    private Button findus;
    private TextView name,message,phone;
    private Button submitEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_contact_us);

        getSupportActionBar().setTitle("Contact us");

        findus = findViewById(R.id.contact_bt_submit);

        findus.setOnClickListener(this);
        name = findViewById(R.id.contact_txt_name);
        message = findViewById(R.id.contact_txt_message);
        phone = findViewById(R.id.contact_txt_phone);
        submitEmail = findViewById(R.id.contact_bt_submit);

        submitEmail.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {

        // The connectivity check comes first, so with no network none of the fields are validated
        // and no intent is built.
        if (AppUtils.isConnectivityAvailable(getApplicationContext())==false){
            Toast.makeText(getApplicationContext(), "No internet", Toast.LENGTH_SHORT).show();

        }else {
            if (v.getId() == R.id.contact_bt_submit) {


                // Text made only of spaces, such as "   ", trims to length 0 and is rejected the
                // same way as an empty field.
                if (name.getText() == null || name.getText().toString().isEmpty() || name.getText().toString().trim().length() == 0) {
                    showToast("Name can not be empty");

                } else if (message.getText() == null || message.getText().toString().isEmpty() || message.getText().toString().trim().length() == 0) {
                    showToast("Message can not be empty");

                } else {

                    Intent contactNews = new Intent(Intent.ACTION_SEND);
                    // The "message/rfc822" type narrows the chooser to apps that handle email
                    // messages.
                    contactNews.setType("message/rfc822");
                    // EXTRA_EMAIL expects an array of recipient addresses, even for a single
                    // recipient.
                    contactNews.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@newsapp.example"});
                    contactNews.putExtra(Intent.EXTRA_SUBJECT, "Queries from Top news paper mobile app");


                    try {
                        String value = message.getText().toString();
                        // append the phone number only when one was entered
                        if (phone.getText() == null || phone.getText().toString().isEmpty() || phone.getText().toString().trim().length() <= 0) {
                        } else {
                            // For example, message "Hi" and phone "123" give the body "Hi\nPhone:
                            // 123"; the phone text is appended untrimmed.
                            value += "\nPhone: " + phone.getText().toString();
                        }
                        contactNews.putExtra(Intent.EXTRA_TEXT, value);
                        // If no activity can handle the intent, startActivity throws
                        // ActivityNotFoundException, which is caught below.
                        startActivity(Intent.createChooser(contactNews, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        showToast("There are no email clients installed.");
                    }
                }
            }
        }
    }
    /**
     * Uses LENGTH_LONG, unlike the short no-internet toast in onClick.
     */
    private void showToast(String message) {
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_LONG).show();

    }


}
