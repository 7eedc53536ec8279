/*
 * Runs the wallet statement screen under Robolectric after signing in through BackendTestBase and
 * checks that its list shows exactly two records with signed amounts. Reading the amounts needs a
 * laid-out RecyclerView and an answered request, which sets the order of steps in the test.
 */
package com.mall.smzj.Wallet;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mall.smzj.BackendTestBase;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Balance statement: the seed user's wallet records, money out with "-", money in with "+".
 */
@RunWith(RobolectricTestRunner.class)
public class WalletDetailJobTest extends BackendTestBase {

    @Test
    public void listsTheSeedRecords() throws Exception {
        // Sign in first and build the screen afterwards; the assertions run only after
        // waitForAnswers, so the list is read once the backend replies have been handled.
        signIn();
        WalletDetailActivity activity = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        waitForAnswers();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_list);
        // RecyclerView creates no child views until it is measured and laid out, and without them
        // findViewHolderForAdapterPosition returns null and money() fails.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected texts differ in decimals (one for the debit, two for the credit), so the
        // test pins each amount exactly as the screen formats it.
        assertEquals("-345.0", money(list, 0));
        assertEquals("+500.00", money(list, 1));
    }

    /**
     * Reads the text_money view of the holder at the given adapter position; it works only for
     * positions that layout has already bound.
     */
    private String money(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_money))
                .getText().toString();
    }
}
