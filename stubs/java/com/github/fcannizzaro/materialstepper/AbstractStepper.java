// Stand-in for the material-stepper library (com.github.fcannizzaro.materialstepper), which no
// registry serves: the Activity that holds the steps, the extras they share and the settings
// (error timeout, linear, previous button, touch on the tabs) that are set before onCreate.
// onComplete() is called when the last step is passed; the base does nothing more.
package com.github.fcannizzaro.materialstepper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractStepper extends AppCompatActivity {
    protected final List<AbstractStep> steps = new ArrayList<>();
    private final Bundle extras = new Bundle();
    protected int errorTimeout = 1500;
    protected boolean linear = true;
    protected boolean alternativeTab;
    protected boolean touchDisabled;
    protected boolean previousButton;

    public Bundle getExtras() {
        return extras;
    }

    public void setErrorTimeout(int errorTimeout) {
        this.errorTimeout = errorTimeout;
    }

    public void setLinear(boolean linear) {
        this.linear = linear;
    }

    public void setAlternativeTab(boolean alternativeTab) {
        this.alternativeTab = alternativeTab;
    }

    public void disabledTouch() {
        touchDisabled = true;
    }

    public void showPreviousButton() {
        previousButton = true;
    }

    public void addStep(AbstractStep step) {
        step.mStepper = this;
        steps.add(step);
    }

    public void onComplete() {
    }
}
