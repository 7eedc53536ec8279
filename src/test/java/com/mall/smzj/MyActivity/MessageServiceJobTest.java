/*
 * Reaches the messages and customer service screens as a user would. fromMeTab builds
 * MainActivity, shows the me tab, clicks the entry inside Fragment05 and follows the started
 * activity. Rows are read after a forced layout. The contact actions open a sheet whose ListView
 * is found by searching the dialog's view tree. The messages test also recreates each page's view
 * to check that it reloads.
 */
package com.mall.smzj.MyActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.fragment.Fragment05;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab's messages (system and logistics) and customer service contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceJobTest extends BackendTestBase {


    /** Opens the screen behind the me tab's entry. */
    private Activity fromMeTab(int entry) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_check_5).performClick();
        waitForAnswers();
        // Clicks the entry only inside Fragment05's view, so a view with the same id elsewhere is
        // not hit.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof Fragment05)
                tab.getView().findViewById(entry).performClick();
        }
        return launchNext(main);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring with 0, 0 (unspecified) and then laying out at 1080 by 1920 gives the list
        // room to create the holder for the requested row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesListTheSystemAndTheLogisticsOnes() throws Exception {
        signIn();
        AppCompatActivity messages = (AppCompatActivity) fromMeTab(R.id.text_my_message);
        // The first two fragments are the system and logistics pages, each with its own
        // recycle_goods list.
        List<Fragment> pages = messages.getSupportFragmentManager().getFragments();

        RecyclerView system = (RecyclerView) pages.get(0).getView().findViewById(R.id.recycle_goods);
        RecyclerView logistics = (RecyclerView) pages.get(1).getView().findViewById(R.id.recycle_goods);
        assertEquals(2, system.getAdapter().getItemCount());
        assertEquals(2, logistics.getAdapter().getItemCount());
        assertEquals("优惠券到账", text(row(system, 0), R.id.text_title));
        assertEquals("快递派送中", text(row(logistics, 0), R.id.text_title));
        // The read-status dot is visible on the first logistics message.
        assertEquals(View.VISIBLE, row(logistics, 0).findViewById(R.id.view_readstatus).getVisibility());

        // each page's view made again on the same fragment, as a pager that keeps its pages but not their views does
        for (Fragment page : new ArrayList<>(pages.subList(0, 2))) {
            messages.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            messages.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            waitForAnswers();
            assertEquals(2, ((RecyclerView) page.getView().findViewById(R.id.recycle_goods)).getAdapter().getItemCount());
        }
    }

    /**
     * Clicks the given control on the row and returns the ListView of the dialog that the click
     * opened.
     */
    private ListView sheet(View row, int click) {
        row.findViewById(click).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find((ViewGroup) dialog.getWindow().getDecorView());
    }

    /**
     * Searches the children depth first and returns the first ListView found, or null when the
     * tree has none.
     */
    private static ListView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView)
                return (ListView) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null)
                return find((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void customerServiceDialsAndCopiesTheContacts() throws Exception {
        // No signIn here, so the contact list and its actions work without a signed-in user.
        Activity service = fromMeTab(R.id.my_click_2);
        RecyclerView list = (RecyclerView) service.findViewById(R.id.recycle_list);
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        View first = row(list, 0);
        assertEquals("小美", text(first, R.id.text_customer_name));

        // Item 0 of the phone sheet dials. The intent is looked for on the application, where the
        // sheet starts it.
        sheet(first, R.id.customer_click_01).performItemClick(null, 0, 0);
        Intent dial = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getData().toString());

        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // Item 0 of the second and third sheets copies the contact's handle, and each copy
        // replaces the previous clip.
        sheet(first, R.id.customer_click_02).performItemClick(null, 0, 0);
        assertEquals("smzj_kefu1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        sheet(first, R.id.customer_click_03).performItemClick(null, 0, 0);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }
}
