/*
 * Drives MoneyInputFilter through a real EditText under Robolectric and checks the text that
 * survives the filter. The type helper appends keys one at a time, as typing would, while the
 * paste and selection tests pass longer text in a single edit. The cases cover the decimal limit,
 * leading and repeated points, letters, a second leading zero, and two fields with different
 * limits side by side.
 */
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

    private EditText field(int keep) {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        // setFilters replaces the field's filter array, so this filter is the only one applied.
        edit.setFilters(new InputFilter[]{new MoneyInputFilter(keep)});
        return edit;
    }

    private String type(EditText edit, String keys) {
        for (char c : keys.toCharArray()) {
            // Appending one character per edit makes the filter see a one-character source each
            // time; appending the whole string would exercise the paste case instead.
            edit.getText().append(String.valueOf(c));
        }
        return edit.getText().toString();
    }

    @Test
    public void keepsAtMostTheGivenDecimals() {
        // With keep 2, "12.34" is accepted and the '5' is refused as a third decimal; with keep 1,
        // the '9' after "7.5" is refused.
        assertEquals("12.34", type(field(2), "12.345"));
        assertEquals("7.5", type(field(1), "7.59"));
    }

    @Test
    public void refusesALeadingPointASecondPointAndLetters() {
        // Traced: the leading '.' is refused, '3' kept, '.' kept, the second '.' refused, '1' kept
        // and 'a' refused, leaving "3.1".
        assertEquals("3.1", type(field(2), ".3..1a"));
    }

    @Test
    public void refusesASecondLeadingZero() {
        // The first '0' is kept and the second is refused, after which '.' and '5' are accepted,
        // giving "0.5".
        assertEquals("0.5", type(field(2), "00.5"));
    }

    @Test
    public void eachFilterKeepsItsOwnDecimals() {
        // Two filters with different limits in one test show that the limit belongs to each filter
        // instance and is not shared.
        EditText price = field(2);
        EditText amount = field(1);
        assertEquals("12.34", type(price, "12.34"));
        assertEquals("7.5", type(amount, "7.59"));
    }

    @Test
    public void pastedTextWithAPointIntoAPointOrWithTwoPointsIsRefused() {
        EditText edit = field(2);
        edit.getText().append("2.3");
        // Appending "1.5" to "2.3" would add a second point, so the whole insert is refused; later
        // "1.2.3" holds two points by itself and is refused even into an empty field.
        edit.getText().append("1.5");
        assertEquals("2.3", edit.getText().toString());
        edit.setText("");
        edit.getText().append("1.2.3");
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void typingOverASelectionReplacesIt() {
        EditText edit = field(2);
        edit.getText().append("12");
        // replace(0, 2, "5") swaps "12" for "5", so the filter must judge the result with the
        // replaced range removed.
        edit.getText().replace(0, 2, "5");
        assertEquals("5", edit.getText().toString());
    }
}
