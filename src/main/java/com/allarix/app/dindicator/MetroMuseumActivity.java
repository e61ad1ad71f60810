/*
 * Shows the metro museum screen. A button opens PriceListActivity, and two text views each open
 * the phone dialer with a number already filled in.
 */
package com.allarix.app.dindicator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allarix.app.R;

public class MetroMuseumActivity extends AppCompatActivity {

    Button btnPriceList;
    TextView tvC, tvS;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metro_museum);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnPriceList = (Button)findViewById(R.id.btnPriceList);
        tvC = (TextView)findViewById(R.id.tvCuratorService);
        tvS = (TextView)findViewById(R.id.tvSouvenirShop);

        btnPriceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is no import for PriceListActivity, so it resolves to this package; the
                // class must stay beside this one or be imported.
                startActivity(new Intent(MetroMuseumActivity.this, PriceListActivity.class));

            }
        });

        tvC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // ACTION_DIAL only opens the dialer with the number entered and leaves placing the
                // call to the user, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:911123417910"));
                startActivity(callIntent);

            }
        });

        tvS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The souvenir shop handler dials the same number as the curator service, and the
                // two strings must be changed separately.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:911123417910"));
                startActivity(callIntent);

            }
        });

    }
}
