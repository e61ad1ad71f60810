// Stand-in for the FabSpeedDial library (io.github.yavski.fabspeeddial), which no registry serves: a menu listener whose methods do nothing until overridden.
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
