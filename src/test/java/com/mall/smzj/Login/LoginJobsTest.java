/*
 * Tests the ways out of the login screen against the test server: a wrong password, registering
 * with an SMS code and resetting a password with one. It also checks the welcome page's consent
 * dialog after recreation. logIn opens a fresh login screen, types phone and password, clicks and
 * waits for the answer. smsCode reads the code the server stored for a phone from its state, so no
 * text message is needed.
 */
package com.mall.smzj.Login;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;
import com.mall.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, register with an SMS code, reset a forgotten password: the ways out of LoginActivity; the consent
 * dialog of the welcome page when the page is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends BackendTestBase {

    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String smsCode(String phone) {
        // Fails with a NullPointerException when no code is stored for the phone, so a code must
        // be requested for it first.
        return server.state().getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    private Activity logIn(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.button_login).performClick();
        waitForAnswers();
        return login;
    }

    @Test
    public void aWrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        Activity login = logIn("13800000001", "wrong");

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login starts no screen and leaves qbb_token unset.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PreferencesUtils.getString(login, "qbb_token", ""));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_register).performClick();
        Activity register = launchNext(login);
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.phone, "13900000002");
        // Requesting a code makes the server store one for this phone, read back with smsCode
        // below.
        register.findViewById(R.id.tv_click_getyzm).performClick();
        waitForAnswers();
        type(register, R.id.username, "李四");
        type(register, R.id.code, smsCode("13900000002"));
        type(register, R.id.password, "abc123");
        type(register, R.id.again_password, "abc123");
        // The city is typed into click_choose_city directly, in place of choosing it.
        type(register, R.id.click_choose_city, "北京市北京市东城区");
        type(register, R.id.invitationcode, "8888");
        ((CheckBox) register.findViewById(R.id.check_register)).setChecked(true);
        register.findViewById(R.id.button_register).performClick();
        waitForAnswers();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        Activity again = logIn("13900000002", "abc123");
        // A successful login shows as the main screen being the next activity started.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_forget).performClick();
        Activity forget = launchNext(login);
        type(forget, R.id.phone, "13800000001");
        forget.findViewById(R.id.tv_click_getyzm).performClick();
        waitForAnswers();
        type(forget, R.id.code, smsCode("13800000001"));
        forget.findViewById(R.id.button_next).performClick();
        // launchNext follows the click on the code step with no wait for server answers.
        Activity setting = launchNext(forget);
        type(setting, R.id.password, "newpass");
        type(setting, R.id.again_password, "newpass");
        setting.findViewById(R.id.button_setting_pswd).performClick();
        waitForAnswers();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        Activity again = logIn("13800000001", "newpass");
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConsentDialogAsksOnceMoreWhenTheWelcomePageIsRecreated() throws Exception {
        // setup shows the dialog once; recreate builds a new page, and the fragment found there by
        // its tag must have its dialog showing again.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle();
        controller.recreate();
        settle();
        DialogFragment consent = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("AuthorizationDialog");
        assertTrue(consent.getDialog().isShowing());

        consent.getDialog().findViewById(R.id.text_click_ok).performClick();
        // Agreeing stores boo_auth as true in the preferences.
        assertTrue(PreferencesUtils.getBoolean(controller.get(), "boo_auth", false));
    }
}
