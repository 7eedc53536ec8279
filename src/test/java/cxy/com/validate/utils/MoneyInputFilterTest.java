package cxy.com.validate.utils;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoneyInputFilterTest {

    private String type(int keep, String keys) {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new MoneyInputFilter(keep)});
        for (char c : keys.toCharArray()) {
            edit.getText().append(String.valueOf(c));
        }
        return edit.getText().toString();
    }

    @Test
    public void keepsAtMostTheGivenDecimals() {
        assertEquals("12.34", type(2, "12.345"));
        assertEquals("7.5", type(1, "7.59"));
    }

    @Test
    public void refusesALeadingPointASecondPointAndLetters() {
        assertEquals("3.1", type(2, ".3..1a"));
    }

    @Test
    public void refusesASecondLeadingZero() {
        assertEquals("0.5", type(2, "00.5"));
    }
}
