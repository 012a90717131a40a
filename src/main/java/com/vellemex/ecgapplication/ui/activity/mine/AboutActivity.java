/*
 * Shows the About screen under a green toolbar with a white title and back arrow, and labels it
 * with the installed app's version name read from the package manager.
 */
package com.vellemex.ecgapplication.ui.activity.mine;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;

/**
 * About the app: its name and version.
 */
public class AboutActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarColor(R.color.bg_color_green);
        setToolBarTitle(R.string.string_about, R.color.white);
        // Starts empty, so if the package lookup fails the label still reads the version prefix
        // followed by a space and nothing else.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvAppVersion)).setText(getString(R.string.string_version) + " " + version);
    }
}
