package com.vellemex.ecgapplication.ui.activity.login;

import static com.vellemex.ecgapplication.ServerLogin.newPhone;
import static com.vellemex.ecgapplication.ServerLogin.signUp;
import static com.vellemex.ecgapplication.ui.activity.login.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.ui.activity.BasicInfoActivity;
import com.vellemex.ecgapplication.utils.oauth.OAuthConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * A QQ sign-in that no phone is bound to yet: the bind screen binds one with a check code and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthBindAcountActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        stopApp();
    }

    @Test
    public void anUnboundQqSignInBindsAPhoneThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnQQ).performClick();
        Intent bind = nextStarted();
        assertNotNull(bind);
        assertEquals(OAuthBindAcountActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen receives the OAuth type as a string, so the enum is compared through
        // String.valueOf.
        assertEquals(String.valueOf(OAuthConstant.OAuthType.QQ), bind.getStringExtra(OAuthBindAcountActivity.BIND_OAUTHTYPE));

        String phone = newPhone();
        OAuthBindAcountActivity activity = Robolectric.buildActivity(OAuthBindAcountActivity.class, bind).setup().get();
        type(activity, R.id.edittext_phone, phone);
        tapLater(activity, R.id.textview_obtain);
        waitFor(() -> BackendServer.lastCheckCode(phone) != null, 150);
        type(activity, R.id.edit_code, BackendServer.lastCheckCode(phone));
        tapLater(activity, R.id.btnBindPhone);

        // The account just bound has no test person yet, so the login goes on to
        // BasicInfoActivity.
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(BasicInfoActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(BackendServer.store().userIdOf(phone));
        assertEquals(BackendServer.store().userIdOf(phone), ECGApplication.getSPUID());
        // The OAuth uid handed to the bind screen must be the one kept under oauth_uid after the
        // login.
        assertEquals(bind.getStringExtra(OAuthBindAcountActivity.BIND_OAUTHUID), ECGApplication.getSpUtils().getString("oauth_uid"));
    }
}
