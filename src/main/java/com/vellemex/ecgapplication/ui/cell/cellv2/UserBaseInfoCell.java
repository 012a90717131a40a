/*
 * Holds the text views of a user information row (name, gender, height, weight and detection time)
 * plus a bottom line view. The constructor at the end of the class fills every field by id lookup
 * in itemView, so the getters return views from that layout until a setter replaces a reference.
 */
package com.vellemex.ecgapplication.ui.cell.cellv2;

import android.view.View;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.shanlin.library.sltableview.SLTableViewCell;

public class UserBaseInfoCell extends SLTableViewCell {

    public TextView getUserNameView() {
        return userNameView;
    }

    public void setUserNameView(TextView userNameView) {
        this.userNameView = userNameView;
    }

    public TextView getUserGenderView() {
        return userGenderView;
    }

    public void setUserGenderView(TextView userGenderView) {
        this.userGenderView = userGenderView;
    }

    public TextView getUserHeightView() {
        return userHeightView;
    }

    public void setUserHeightView(TextView userHeightView) {
        this.userHeightView = userHeightView;
    }

    public TextView getUserWeightView() {
        return userWeightView;
    }

    public void setUserWeightView(TextView userWeightView) {
        this.userWeightView = userWeightView;
    }

    public TextView getUserDetectTimeView() {
        return userDetectTimeView;
    }

    public void setUserDetectTimeView(TextView userDetectTimeView) {
        this.userDetectTimeView = userDetectTimeView;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /**
     * Changes only the cached reference; the bottom line inside the layout is untouched.
     */
    public void setBottomLine(View bottomLine) {
        this.bottomLine = bottomLine;
    }

    private TextView userNameView;
    private TextView userGenderView;
    private TextView userHeightView;
    private TextView userWeightView;
    private TextView userDetectTimeView;
    private View bottomLine;

    /**
     * Each field is declared above but assigned only here, so a getter returns null only if the
     * layout lacks the matching id or a setter stored null.
     */
    public UserBaseInfoCell(View itemView) {
        super(itemView);
        userNameView= (TextView) itemView.findViewById(R.id.user_name);
        userGenderView= (TextView) itemView.findViewById(R.id.user_gender);
        userHeightView= (TextView) itemView.findViewById(R.id.user_height);
        userWeightView= (TextView) itemView.findViewById(R.id.user_weight);
        userDetectTimeView= (TextView) itemView.findViewById(R.id.user_detect_time);
        bottomLine= (View) itemView.findViewById(R.id.bottomLine);
    }
}
