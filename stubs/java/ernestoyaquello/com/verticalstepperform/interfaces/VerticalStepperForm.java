// Stand-in for the vertical-stepper-form library (ernestoyaquello.com.verticalstepperform), which
// no registry serves: the form's hooks: the content view of each step, the opening of a step, and the
// sending of the data once the form is confirmed.
package ernestoyaquello.com.verticalstepperform.interfaces;

import android.view.View;

public interface VerticalStepperForm {
    View createStepContentView(int stepNumber);

    void onStepOpening(int stepNumber);

    void sendData();
}
