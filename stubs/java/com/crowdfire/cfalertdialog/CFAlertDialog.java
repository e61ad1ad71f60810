// Stand-in for the CFAlertDialog library (com.crowdfire.cfalertdialog), which no registry serves:
// an alert dialog whose Builder takes a style, a title and a list of items; picking an item calls
// the listener with the dialog and the item's index.
package com.crowdfire.cfalertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CFAlertDialog {

    public enum CFAlertStyle { NOTIFICATION, ALERT, BOTTOM_SHEET }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setDialogStyle(CFAlertStyle style) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        public AlertDialog show() {
            return builder.show();
        }
    }
}
