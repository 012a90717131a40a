/*
 * Table row with two radio buttons for male and female. Its value is a single Boolean taken from
 * the male button.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.RadioButton;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class BasicInfoSexCell extends SLTableViewCell {
    private RadioButton radiobutton_gender_male;
    private RadioButton radiobutton_gender_female;

    public BasicInfoSexCell(View itemView) {
        super(itemView);
        radiobutton_gender_male=(RadioButton)itemView.findViewById(R.id.radiobutton_gender_male);
        radiobutton_gender_female=(RadioButton)itemView.findViewById(R.id.radiobutton_gender_female);
    }

    public RadioButton getRadiobutton_gender_male() {
        return radiobutton_gender_male;
    }

    /**
     * The setters replace only the stored references, and value() follows whichever male button is
     * stored.
     */
    public void setRadiobutton_gender_male(RadioButton radiobutton_gender_male) {
        this.radiobutton_gender_male = radiobutton_gender_male;
    }

    public RadioButton getRadiobutton_gender_female() {
        return radiobutton_gender_female;
    }

    public void setRadiobutton_gender_female(RadioButton radiobutton_gender_female) {
        this.radiobutton_gender_female = radiobutton_gender_female;
    }

    @Override
    public Object value() {
        // The value is true only when the male button is checked. False covers both the female
        // choice and neither button checked, so those two cases cannot be told apart from this
        // value alone.
        return radiobutton_gender_male.isChecked();
    }
}
