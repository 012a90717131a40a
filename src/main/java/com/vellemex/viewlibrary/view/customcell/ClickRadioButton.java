/*
 * Radio button that a second tap can turn off. toggle flips the checked state, and when the button
 * ends up unchecked inside a RadioGroup it clears the group's selection, so the group can be left
 * with nothing chosen.
 */
package com.vellemex.viewlibrary.view.customcell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

public class ClickRadioButton extends AppCompatRadioButton {
    public ClickRadioButton(Context context) {
        super(context);
    }

    public ClickRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void toggle() {
        setChecked(!isChecked());
        // Only a RadioGroup parent is cleared; a button in any other container just becomes
        // unchecked.
        if (!isChecked()&&getParent() instanceof RadioGroup) {
            ((RadioGroup) getParent()).clearCheck();
        }
    }


}
