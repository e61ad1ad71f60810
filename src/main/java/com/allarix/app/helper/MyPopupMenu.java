/*
 * Before showing, reaches the menu's popup helper and turns on its forced icons, then shows the
 * menu as usual.
 */
package com.allarix.app.helper;

import android.content.Context;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

/**
 * A PopupMenu that shows its items' icons next to their titles.
 */
public class MyPopupMenu extends PopupMenu {

    public MyPopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    public void show() {
        try {
            // The helper sits in PopupMenu's private mPopup field, so it is read by reflection.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper helper = (MenuPopupHelper) field.get(this);
            helper.setForceShowIcon(true);
        } catch (Exception e) {
            Log.i("MyPopupMenu", String.valueOf(e));
        }
        super.show();
    }
}
