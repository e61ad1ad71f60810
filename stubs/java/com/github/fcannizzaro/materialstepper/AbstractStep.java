// Stand-in for the material-stepper library (com.github.fcannizzaro.materialstepper), which no
// registry serves: one step of a stepper, a support Fragment. The stepper asks nextIf() before
// leaving it (showing error() when it refuses) and calls onStepVisible() when it is shown; mStepper
// is the stepper, whose extras the steps share.
package com.github.fcannizzaro.materialstepper;

import android.support.v4.app.Fragment;

public abstract class AbstractStep extends Fragment {
    protected AbstractStepper mStepper;

    public abstract String name();

    public String optional() {
        return "Optional";
    }

    public boolean isOptional() {
        return false;
    }

    public boolean nextIf() {
        return true;
    }

    public String error() {
        return "Complete this step";
    }

    public void onStepVisible() {
    }
}
