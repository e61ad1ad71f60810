/*
 * Shows a horoscope screen for the zodiac sign and language stored in PreferenceManager, with a
 * navigation drawer for switching signs and an options-menu popup for switching languages.
 * onCreate wires the toolbar, drawer and view pager, then lets checklangtitle fill the pager with
 * Today, Yesterday and Weekly tabs (HToday, HYesterday, Week) titled in the stored language. It
 * loads the sign's header image with Glide and sets the title. Changing the sign or language
 * writes the new value to the preferences, then restarts this activity so that onCreate reads it
 * again. Nothing is passed through the Intent; the saved preferences carry the choice to the new
 * instance.
 */
package com.allarix.app.horoscope;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.allarix.app.R;
import com.allarix.app.entertainment.GamesActivity;
import com.allarix.app.helper.PreferenceManager;

/**
 * Activity class; every field below is assigned in onCreate and read later by the listeners and
 * callbacks.
 */
public class horoscope extends AppCompatActivity {
    /**
     * Ties the drawer to the toolbar's navigation icon; onPostCreate relies on it already
     * existing.
     */
    ActionBarDrawerToggle actionBarDrawerToggle;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    /**
     * Drawer whose menu is built in code, not inflated from a resource.
     */
    NavigationView nvwAfterLoginNavigationView;
    ImageView ivZodiacMain;
    /**
     * Holds the selected sign and language that survive each restart of this activity.
     */
    PreferenceManager preferenceManager;
    ViewPager viewPager;

    /**
     * Sets up the screen in a fixed order, because later steps read fields that earlier steps
     * assign.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_horoscope);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.activity_horoscope);
        this.actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.drawerLayout.addDrawerListener(this.actionBarDrawerToggle);
        nvwAfterLoginNavigationView = (NavigationView) findViewById(R.id.nvHoroscope);
        ivZodiacMain = (ImageView) findViewById(R.id.ivZodiacMain);
        preferenceManager = new PreferenceManager(horoscope.this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Must run after viewPager and toolbar are assigned, since checklangtitle sets the adapter
        // on one and the subtitle on the other.
        checklangtitle();

        // Keys are the lowercase sign names written by the drawer listener below, so the two lists
        // must stay in step.
        switch (preferenceManager.getHoroscope()) {
            case "aries":
                // The placeholder shows while the image loads, and the same drawable replaces it
                // if loading fails.
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/ariesmain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                // Each title pairs the Devanagari name with the English one, matching the drawer
                // item labels built below.
                getSupportActionBar().setTitle("मेष/ Aries");
                break;
            case "taurus":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/taurusmain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("वृषभ/ Taurus");
                break;
            case "gemini":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/geminimain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("मिथुन/ Gemini");
                break;
            case "cancer":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/cancermain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("कर्क / Cancer");
                break;
            case "leo":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/leomain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("सिंह/ Leo");
                break;
            case "virgo":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/virgomain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("कन्या/ Virgo");
                break;
            case "libra":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/libramain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("तूळ/ Libra");
                break;
            case "scorpio":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/scorpiomain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("वृश्चिक/ Scorpio");
                break;
            // Unlike the other signs, this image is requested as a .jpg.
            case "sagittarius":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/sagittariusmain.jpg")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("धनु/ Sagittarius");
                break;
            case "capricorn":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/capricornmain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("मकर/ Capricorn");
                break;
            case "aquarius":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/aquariusmain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("कुंभ/ Aquarius");
                break;
            case "pisces":
                Glide.with(this).load("http://media.example/masterpanel/theme/img/horoscope_images/piscesmain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("मीन/ Pisces");
                break;
            // Reached when the stored value matches none of the twelve keys (for example, before
            // any sign has been chosen). The drawer opens so the user can pick one, and the
            // toolbar keeps its default title.
            default:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
        }
        // Binds the tab strip to the pager after checklangtitle has had its chance to set an
        // adapter.
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);

        // Item ids 1 to 12 follow the drawer order Aries to Pisces, and 13 opens other sources;
        // the listener's switch depends on these exact ids.
        Menu m = nvwAfterLoginNavigationView.getMenu();
        m.add(1, 1, 1, "मेष/ Aries").setIcon(R.drawable.aries);
        m.add(1, 2, 2, "वृषभ/ Taurus").setIcon(R.drawable.taurus);
        m.add(1, 3, 3, "मिथुन/ Gemini").setIcon(R.drawable.gemini);
        m.add(1, 4, 4, "कर्क / Cancer").setIcon(R.drawable.cancer);
        m.add(1, 5, 5, "सिंह/ Leo").setIcon(R.drawable.leo);
        m.add(1, 6, 6, "कन्या/ Virgo").setIcon(R.drawable.virgo);
        m.add(1, 7, 7, "तूळ/ Libra").setIcon(R.drawable.libra);
        m.add(1, 8, 8, "वृश्चिक/ Scorpio").setIcon(R.drawable.scorpiozodiacsymbol);
        m.add(1, 9, 9, "धनु/ Sagittarius").setIcon(R.drawable.sagittarius);
        m.add(1, 10, 10, "मकर/ Capricorn").setIcon(R.drawable.capricorn);
        m.add(1, 11, 11, "कुंभ/ Aquarius").setIcon(R.drawable.aquarius);
        m.add(1, 12, 12, "मीन/ Pisces").setIcon(R.drawable.piscessign);
        // Also in group 1, so it takes part in the exclusive check state set below.
        m.add(1, 13, 13, "More Sources").setIcon(R.drawable.pro_web);

        // Makes group 1 exclusive, so checking one item unchecks the others.
        m.setGroupCheckable(1, true, true);
        // Adds the header layout in code above the menu items.
        nvwAfterLoginNavigationView.inflateHeaderView(R.layout.navigation_drawer_header);

        // Handles drawer taps by item id.
        nvwAfterLoginNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Ids outside 1 to 13 fall through with no effect.
                switch (item.getItemId()) {
                    // Each sign case saves the new key, starts a fresh instance of this activity
                    // and finishes this one, so the new onCreate loads that sign's image and
                    // title. Example: tapping id 5 stores "leo", and the restarted screen takes
                    // the "leo" branch above.
                    case 1:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("aries");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 2:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("taurus");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 3:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("gemini");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 4:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("cancer");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 5:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("leo");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 6:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("virgo");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 7:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("libra");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 8:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("scorpio");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 9:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("sagittarius");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 10:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("capricorn");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 11:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("aquarius");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 12:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("pisces");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    // Opens GamesActivity with key_type "horo" and does not call finish, so Back
                    // returns to this screen.
                    case 13:
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        Intent intent3 = new Intent(horoscope.this, GamesActivity.class);
                        intent3.putExtra("key_type", "horo");
                        startActivity(intent3);
                        break;
                }
                // Under NavigationView's contract, false means the tapped item is not shown as
                // selected; the earlier setChecked calls set the check state directly.
                return false;
            }
        });


    }
    /**
     * Picks the three tab titles for the stored language and installs the pager adapter. If the
     * value is not exactly "Marathi", "Hindi" or "English", no case matches, no adapter is set
     * here and the subtitle stays unchanged.
     */
    private void checklangtitle(){
        // These strings must match, including their case, the values written by the language popup
        // in onOptionsItemSelected.
        switch (preferenceManager.gethorolang()){
            case "Marathi":
                // Every language uses the same three fragment classes in the same order; only the
                // titles differ.
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(), FragmentPagerItems.with(horoscope.this)
                        .add("आज",HToday.class)
                                .add("काल",HYesterday.class)
                                .add("साप्ताहिक",Week.class)
                                .create());
                viewPager.setAdapter(adapter);
                // The subtitle shows the active language's name in English, whatever language the
                // tabs use.
                toolbar.setSubtitle("Marathi");
                break;
            case "Hindi":
                // Only the second tab title differs from the Marathi set.
                FragmentPagerItemAdapter adapter2 = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(), FragmentPagerItems.with(horoscope.this)
                        .add("आज",HToday.class)
                        .add("बिता कल",HYesterday.class)
                        .add("साप्ताहिक",Week.class)
                        .create());
                viewPager.setAdapter(adapter2);
                toolbar.setSubtitle("Hindi");
                break;
            case "English":
                FragmentPagerItemAdapter adapter3 = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(), FragmentPagerItems.with(horoscope.this)
                        .add("Today",HToday.class)
                        .add("Yesterday",HYesterday.class)
                        .add("Weekly",Week.class)
                        .create());
                viewPager.setAdapter(adapter3);
                toolbar.setSubtitle("English");
                break;

        }
    }


    /**
     * Adds the toolbar menu that holds the language button handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.horoscope_menu, menu);
        return true;
    }

    /**
     * Opens a language popup when the language button is tapped and defers every item to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Other items, including the toolbar's home button, skip the popup and go straight to the
        // superclass call below.
        if (id == R.id.horolang_menu) {

            View menuItemView = findViewById(R.id.horolang_menu); // SAME ID AS MENU ID
            // Anchors the popup to the toolbar button's view, so it opens just below that button.
            PopupMenu popupMenu = new PopupMenu(this, menuItemView);
            popupMenu.inflate(R.menu.horoscope_lang);
            // Each language choice is saved before the restart, because the new instance reads the
            // language only through the preferences.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int item_id = item.getItemId();
                    // These three checks are independent ifs, but a popup item has just one id, so
                    // at most one runs.
                    if (item_id == R.id.horo_lang_reg){
                        preferenceManager.sethorolang("Marathi");
                        // Finishes this instance and opens a new one, which runs checklangtitle
                        // again with the newly saved language.
                        finish();
                        startActivity(new Intent(horoscope.this,horoscope.class));
                    }
                    if (item_id == R.id.horo_lang_hindi){
                        preferenceManager.sethorolang("Hindi");
                        finish();
                        startActivity(new Intent(horoscope.this,horoscope.class));
                    }
                    if (item_id == R.id.horo_lang_eng){
                        preferenceManager.sethorolang("English");
                        finish();
                        startActivity(new Intent(horoscope.this,horoscope.class));
                    }

                    // Returning true marks the popup click as handled.
                    return true;
                }
            });
            popupMenu.show();
        }

        // Returns the superclass result whatever the popup does, including for the language
        // button.
        return super.onOptionsItemSelected(item);
    }


    /**
     * After any saved state is restored, syncs the drawer toggle's icon with the drawer's actual
     * open or closed state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Capitalises the first letter of each run of non-whitespace characters and lowercases the
     * rest. A null input gives null, and an empty string is returned empty.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) return null;
        // Edits a copy held in a StringBuilder, which is then returned as a new String.
        StringBuilder stringBuilder = new StringBuilder(givenString);

        int len = stringBuilder.length();
        // True while waiting for the first character of a word. It starts true so that the very
        // first non-whitespace character is capitalised.
        boolean cap = true;
        for (int i = 0; i < len; i++) {
            char c = stringBuilder.charAt(i);
            // Leading and repeated whitespace keep cap true, so the next letter is still treated
            // as a word start.
            if (cap) {
                if (!Character.isWhitespace(c)) {
                    // Character.toTitleCase is used instead of toUpperCase so that characters with
                    // a separate titlecase form are handled correctly.
                    stringBuilder.setCharAt(i, Character.toTitleCase(c));
                    cap = false;
                }
            } else {
                // Whitespace ends the current word, and the whitespace character itself is kept as
                // is.
                if (Character.isWhitespace(c)) {
                    cap = true;
                } else {
                    stringBuilder.setCharAt(i, Character.toLowerCase(c));
                }
            }
        }
        // Worked example: "  hELLO  wORLD" becomes "  Hello  World". The two leading spaces are
        // skipped, 'h' becomes 'H', "ELLO" is lowercased, the spaces set cap again, and 'w'
        // becomes 'W'.
        return stringBuilder.toString();
    }
}
