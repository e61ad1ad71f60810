// Stand-in for MultiSpinnerSearch (a multi-select searchable spinner the app imports from
// com.daimajia.slider.library, though the served slider library has no such class). The app only
// declares a field of this type, so it is a plain Spinner view.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MultiSpinnerSearch extends Spinner {

    public MultiSpinnerSearch(Context context) {
        super(context);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
