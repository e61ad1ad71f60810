package com.allarix.app.Property.Mypost;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.allarix.app.R;

/**
 * Hosts the user's own sale and rent posts as Buy and Rent tabs (opened from the property menu's
 * my_post item). PropertyFav shows the favourites the same way, with its own title and pages.
 */
public class PropertyMypost extends AppCompatActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    SmartTabLayout viewPagerTab;
    FragmentPagerItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_mypost);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Same tab order as the property home: "Buy" is page 0 and "Rent" is page 1.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages());
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }

    protected String title() {
        return "My Posts";
    }

    protected FragmentPagerItems pages() {
        return FragmentPagerItems.with(this)
                .add("Buy", BuyMypostFragment.class)
                .add("Rent", RentMypostFragment.class)
                .create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
