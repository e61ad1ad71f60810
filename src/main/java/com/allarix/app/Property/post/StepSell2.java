/*
 * A stepper page that collects the property's location. Tapping the search field opens Google's
 * full-screen place autocomplete; the place picked there fills the search and address fields, its
 * coordinates are kept as strings in lat and lng, and the map moves there and gets a marker.
 * Whenever the map camera comes to rest, the camera target is reverse-geocoded and its postal code
 * is written into the pin field. The map arrives asynchronously, and the camera-idle listener is
 * attached only in onMapReady. nextIf requires all three text fields and then copies them, with
 * the coordinates, into the stepper's extras.
 */
package com.allarix.app.Property.post;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;

import java.io.IOException;
import java.util.List;

public class StepSell2 extends AbstractStep  implements OnMapReadyCallback {
    View view;
    Validation validation;
    boolean x;
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    LatLng latLng;
    EditText search,etAdd,etPin;
    /**
     * lat and lng are set only in onActivityResult, so they stay null until a place is picked.
     */
    String name,locality,lat,lng;
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;
    PreferenceManager preferenceManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_sell_2, container, false);
        } catch (InflateException e) {
    /* map is already there, just return view as it is */
        }


        validation = new Validation();
        preferenceManager = new PreferenceManager(getActivity());

        search = (EditText)view.findViewById(R.id.search);
        etAdd = (EditText)view.findViewById(R.id.etAdd);
        etPin = (EditText)view.findViewById(R.id.etPin);



       search.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               try {
                   // Request code 1 ties this launch to the check in onActivityResult.
                   Intent intent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder
                           (PlaceAutocomplete.MODE_FULLSCREEN)
                           .build(getActivity());
                   startActivityForResult(intent, 1);
               } catch (GooglePlayServicesRepairableException e) {
                   // On either Play services failure a toast is shown and no activity is started.
                   Toast.makeText(getActivity(), "Google Play services need an update", Toast.LENGTH_LONG).show();
               } catch (GooglePlayServicesNotAvailableException e) {
                   Toast.makeText(getActivity(), "Google Play services not available", Toast.LENGTH_LONG).show();
               }
           }
       });


        // The map sits inside this layout as a child fragment, so the child fragment manager is
        // the one that finds it.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Only builds the listener; it stays inactive until onMapReady attaches it to the map.
        configureCameraIdle();


        return view;
    }


    private void configureCameraIdle() {
        onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // This local value hides the latLng field, so camera movement updates only the pin
                // field and never the stored lat and lng.
                LatLng latLng = mMap.getCameraPosition().target;
                Geocoder geocoder = new Geocoder(getActivity());

                try {
                    // Asks for at most one address; a null or empty result leaves the pin field
                    // unchanged, and an IOException is only logged.
                    List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if(addressList != null && addressList.size() > 0 ) {
                        name = addressList.get(0).getFeatureName();
                        locality = addressList.get(0).getAddressLine(0);
                        String country = addressList.get(0).getCountryName();

                        String pin = addressList.get(0).getPostalCode();

                        // getPostalCode can return null; setText(null) shows an empty field, which
                        // nextIf then reports as blank.
                        etPin.setText(pin);


                        if(locality != null && country != null && !locality.isEmpty() && !country.isEmpty()) {
                        }
                    }
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the autocomplete request is handled; a cancelled result, or any result code other
        // than OK or RESULT_ERROR, changes nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);

                Log.e("Tag", "Place: " + place.getAddress() + place.getPhoneNumber() + " , "+
                        place.getLatLng().latitude+" , "+place.getLatLng().longitude);

                search.setText(place.getAddress());
                etAdd.setText(place.getAddress());

                latLng = place.getLatLng();
                // Stored as decimal strings built with String.valueOf on the doubles.
                lat = String.valueOf(place.getLatLng().latitude);
                lng = String.valueOf(place.getLatLng().longitude);

                // Zoom level 13 on the picked place. The marker uses the picked place's name and
                // address, because the camera move triggers a new onCameraIdle only after this
                // runs.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));

                // The marker title is the place name, and the snippet is the address, or none when
                // the address is null.
                mMap.addMarker(new MarkerOptions().title(String.valueOf(place.getName()))
                        .snippet(place.getAddress() != null ? place.getAddress().toString() : null).position(latLng));

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // On RESULT_ERROR the status message is logged and no field changes.
                Status status = PlaceAutocomplete.getStatus(getActivity(), data);
                Log.e("Tag", status.getStatusMessage());

            }
        }
    }

    @Override
    public String name() {
        return "Location";
    }

    @Override
    public String optional() {
        return "All fields are mondatory";
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public boolean nextIf() {

        // All three fields are checked rather than stopping at the first failure, so each blank
        // field gets its own inline error, and focus ends on the last blank one.
        x=true;

        if (validation.isBlank(search)){
            x = false;
            search.requestFocus();
            search.setError("Select Location");
        }
        if (validation.isBlank(etAdd)){
            x = false;
            etAdd.requestFocus();
            etAdd.setError("Field Address cannot be empty");
        }
        if (validation.isBlank(etPin)){
            x = false;
            etPin.requestFocus();
            etPin.setError("Field Pin cannot be empty");
        }

        if (x){
            Bundle data = mStepper.getExtras();
            data.putString("Location", search.getText().toString());
            data.putString("Address", etAdd.getText().toString());
            data.putString("Pin", etPin.getText().toString());
            // These hold whatever the last autocomplete pick set, or null if no pick has happened.
            data.putString("lat", lat);
            data.putString("lng", lng);
        }

        return x;
    }

    @Override
    public String error() {
        // A fixed message with HTML bold tags, the same whichever field failed.
        return "<b>Field cannot be empty</b>";
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Attached only here, after mMap is assigned, because the listener reads the camera target
        // from mMap.
        mMap.setOnCameraIdleListener(onCameraIdleListener);

    }
}
