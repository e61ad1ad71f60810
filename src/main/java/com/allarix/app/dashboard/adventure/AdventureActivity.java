package com.allarix.app.dashboard.adventure;

import com.allarix.app.dashboard.tourguide.TourGuideActivity;

/**
 * The adventure places (ws1/get/advanture), listed and searched as the tour guide's are.
 */
public class AdventureActivity extends TourGuideActivity {
    {
        type = "advanture";
    }
}
