/*
 * Displays one news item from the extras NewsAdapter sends and lets the user share it as plain
 * text. onCreate binds the views and reads headline, place, date, description, image and newsType.
 * It then fills the text views, loads the image with Glide and wires the back and share buttons.
 */
package com.allarix.app.news1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allarix.app.R;

public class NewsDescriptionActivity extends AppCompatActivity {

    TextView newHeadline, newsDatePalce, newsDescription, toolBarTitle;
    ImageView newsImageView, backButton, shareNews;
    String headline, newsType, place, date, description, image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_description_activity);

        newHeadline = (TextView) findViewById(R.id.newsHeadlineTextView);
        newsDatePalce = (TextView) findViewById(R.id.newsDatePlaceTextView);
        newsDescription = (TextView) findViewById(R.id.newsDescTextView);
        toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        backButton = (ImageView) findViewById(R.id.toolbar_button_back);
        shareNews = (ImageView) findViewById(R.id.share_news);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NewsDescriptionActivity.this.onBackPressed();
            }
        });
        newsImageView = (ImageView) findViewById(R.id.newsImageView);
        Bundle extras = getIntent().getExtras();
        // Without extras all fields stay null; the text views then show empty text, but the string
        // joins below print the word null.
        if (extras != null) {

             headline = extras.getString("headline");
            place = extras.getString("place");
            date = extras.getString("date");
            description = extras.getString("description");
            image = extras.getString("image");
            newsType = extras.getString("newsType");


        }


        // The news type, not the headline, becomes the toolbar title.
        toolBarTitle.setText(newsType);
        newHeadline.setText(headline);
        // Place A and date B show as "A : B - ".
        newsDatePalce.setText(place + " : " + date + " - ");
        newsDescription.setText(description);
        Glide.with(newsImageView.getContext()).load(image).placeholder(R.drawable.mapp).error(R.drawable.mapp).into(newsImageView);

        shareNews.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {


                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " News");
                // The body is the headline, a blank line, place and date, a blank line, then the
                // description.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, headline + "\n\n" + place + " " + date + " - " + "\n\n" + description );
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // createChooser makes the system ask each time which app to share with, instead of
                // using a saved default.
                startActivity(Intent.createChooser(sharingIntent, "Share " + getResources().getString(R.string.app_name) + " News"));

            }


        });


    }
}
