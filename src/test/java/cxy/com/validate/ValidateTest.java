/*
 * Runs the annotation-driven Validate checks on a small form holder under Robolectric. Each test
 * registers a fresh Form with reg, calls check, and unregisters it with unreg at the end. Success
 * is seen only through onValidateSuccess of the result callback; failure is seen through the
 * latest toast text and the focus of the failing field.
 */
package cxy.com.validate;

import android.widget.EditText;

import cxy.com.validate.annotation.Index;
import cxy.com.validate.annotation.Money;
import cxy.com.validate.annotation.NotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidateTest {

    /** the withdrawal screen's money field */
    static class Form {
        /**
         * keey = 1 allows at most one decimal, matching the message: the tests expect "12.5" to
         * pass and "12.55" to fail, and an empty field to fail with the NotNull message.
         */
        @Index(1)
        @NotNull(msg = "不能为空！")
        @Money(msg = "提现金额最多为1位小数", keey = 1)
        EditText ev_money = new EditText(RuntimeEnvironment.getApplication());
        /**
         * ev_name has no annotations and stays empty, yet moneyWithinTheDecimalsPasses expects
         * success, so unannotated fields are not checked.
         */
        EditText ev_name = new EditText(RuntimeEnvironment.getApplication());
    }

    private boolean[] check(Form form) {
        // A one-element array lets the anonymous callback record success, because captured locals
        // must be effectively final; reading it after Validate.check relies on the callback
        // running before check returns.
        final boolean[] ok = {false};
        Validate.check(form, new SimpleValidateResult() {
            @Override
            public void onValidateSuccess() {
                ok[0] = true;
            }
        });
        return ok;
    }

    @Test
    public void emptyMoneyFailsWithTheNotNullMessage() {
        Form form = new Form();
        Validate.reg(form);
        assertFalse(check(form)[0]);
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        // On failure the test also expects focus to move to the failing field.
        assertTrue(form.ev_money.hasFocus());
        Validate.unreg(form);
    }

    @Test
    public void moneyWithinTheDecimalsPasses() {
        Form form = new Form();
        Validate.reg(form);
        form.ev_money.setText("12.5");
        assertTrue(check(form)[0]);
        Validate.unreg(form);
    }

    @Test
    public void moneyWithTooManyDecimalsFailsWithTheMoneyMessage() {
        Form form = new Form();
        Validate.reg(form);
        form.ev_money.setText("12.55");
        assertFalse(check(form)[0]);
        assertEquals("提现金额最多为1位小数", ShadowToast.getTextOfLatestToast());
        Validate.unreg(form);
    }
}
