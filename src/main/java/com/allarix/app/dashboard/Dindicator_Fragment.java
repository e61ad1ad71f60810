/*
 * Shows five image tiles and opens a matching screen for each tap. onCreateView inflates the
 * layout and registers the fragment itself as the click listener of every tile, and onClick then
 * picks the screen by the clicked view's id.
 */
package com.allarix.app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.allarix.app.R;
import com.allarix.app.dashboard.adventure.AdventureActivity;
import com.allarix.app.dashboard.shopping.ShoppingActivity;
import com.allarix.app.dashboard.tourguide.TourGuideActivity;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.dindicator.MetroMuseumActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class Dindicator_Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_d_indicator, container, false);
        // All five images share this fragment as their listener, so onClick has to tell them apart
        // by view id.
        ImageView tourGuideImage = (ImageView) v.findViewById(R.id.appImage);
        tourGuideImage.setOnClickListener(this);
        ImageView shoppingImage = (ImageView) v.findViewById(R.id.appImage1);
        shoppingImage.setOnClickListener(this);
        ImageView metroImage = (ImageView) v.findViewById(R.id.appImage2);
        metroImage.setOnClickListener(this);
        ImageView adventureImage = (ImageView) v.findViewById(R.id.appImage3);
        adventureImage.setOnClickListener(this);
        ImageView museumImage = (ImageView) v.findViewById(R.id.appImage4);
        museumImage.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.appImage:
                startActivity(new Intent(getActivity(), TourGuideActivity.class));
                break;

            case R.id.appImage1:
                startActivity(new Intent(getActivity(), ShoppingActivity.class));
                break;

            case R.id.appImage2:
                Intent intent = new Intent(getActivity(), MetroActivity.class);
                // Only the metro tile passes data, a fixed url extra, so changing that address
                // means editing this string.
                intent.putExtra("url", "http://transit-guide.example");
                startActivity(intent);
                break;

            case R.id.appImage3:
                startActivity(new Intent(getActivity(), AdventureActivity.class));
                break;

            case R.id.appImage4:
                startActivity(new Intent(getActivity(), MetroMuseumActivity.class));
                break;

            default:
                // Each of the five registered image ids has its own case, so this toast shows only
                // for a view with some other id that is passed to onClick.
                Toast.makeText(getActivity(), "Comming soon..", Toast.LENGTH_SHORT).show();
        }

    }
}
