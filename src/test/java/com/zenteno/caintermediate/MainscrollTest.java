/*
 * Checks the home screen against the seven menu entries stored under Data/AbcHome. It covers which
 * entries show, where a tapped entry leads, live updates to an entry's View flag, the admin-only
 * Edit control and scrolling to sections chosen in the side menu. writeHome seeds each entry with
 * a list name, a title and View "Yes". The tests start mainscroll after seeding so its reads find
 * the data.
 */
package com.zenteno.caintermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The short 320 by 240 dp screen leaves content below the fold, so the scroll view has room to
 * move to lower sections, since it cannot scroll past its content height minus its own height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h240dp")
public class MainscrollTest extends AppTest {

    /**
     * Entry n gets list "List n", title "Entry n" and View "Yes".
     */
    private void writeHome() {
        for (int n = 1; n <= 7; n++) {
            Host.db("Data/AbcHome/menu" + n).setValue("List" + n);
            Host.db("Data/AbcHome/menu" + n + "name").setValue("Entry " + n);
            Host.db("Data/AbcHome/menu" + n + "View").setValue("Yes");
        }
    }

    @Test
    public void showsTheSevenEntriesAndOpensTheTappedOne() {
        writeHome();
        mainscroll activity = Host.start(mainscroll.class);
        List<String> texts = Host.texts(activity);
        for (int n = 1; n <= 7; n++) {
            assertTrue(texts.contains("Entry " + n));
        }
        Host.click(activity, "Entry 3");
        Intent intent = Host.next();
        // Tapping an entry opens allchepters with its list as Cate and its title as Title.
        assertEquals(allchepters.class.getName(), intent.getComponent().getClassName());
        assertEquals("List3", intent.getStringExtra("Cate"));
        assertEquals("Entry 3", intent.getStringExtra("Title"));
    }

    @Test
    public void entryShowsOnlyWhileItsViewIsYes() {
        writeHome();
        Host.db("Data/AbcHome/menu2View").setValue("No");
        mainscroll activity = Host.start(mainscroll.class);
        assertEquals(View.GONE, activity.findViewById(R.id.entry2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.entry1).getVisibility());
        // The screen follows the stored value while open: switching it back to "Yes" shows entry2
        // again after idle.
        Host.db("Data/AbcHome/menu2View").setValue("Yes");
        Host.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.entry2).getVisibility());
    }

    @Test
    public void onlyAdminsOpenTheHomeEditor() {
        mainscroll student = Host.start(mainscroll.class);
        // Without the Std preference Admin set to "Yes", the Edit control stays hidden and calling
        // edit directly starts nothing.
        assertEquals(View.GONE, student.findViewById(R.id.tt1).getVisibility());
        student.edit(null);
        assertNull(Host.next());
        Host.prefs("Std", "Admin", "Yes");
        // Once the preference is written, a newly started screen shows Edit, and clicking it opens
        // edithome.
        Host.click(Host.start(mainscroll.class), "Edit");
        assertEquals(edithome.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void sideMenuResultsScrollToTheirSection() {
        mainscroll activity = Host.start(mainscroll.class);
        // Lets work posted with a delay of up to 100 ms run before scroll positions are read.
        Host.idleFor(100);
        ScrollView scroll = activity.findViewById(R.id.scroll);
        Host.click(activity, "Menu");
        // Menu starts slidebar for a result, and the result codes below are fed back as if the
        // side menu returned them.
        ShadowActivity.IntentForResult menu = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(slidebar.class.getName(), menu.intent.getComponent().getClassName());

        // Result code 2 scrolls to the top of the category section.
        shadowOf(activity).receiveResult(menu.intent, 2, null);
        int category = activity.findViewById(R.id.category).getTop();
        assertEquals(category, scroll.getScrollY());
        // A cancelled result leaves the scroll where it was.
        shadowOf(activity).receiveResult(menu.intent, Activity.RESULT_CANCELED, null);
        assertEquals(category, scroll.getScrollY());
        shadowOf(activity).receiveResult(menu.intent, 1, null);
        assertEquals(activity.findViewById(R.id.newrelease).getTop(), scroll.getScrollY());
        shadowOf(activity).receiveResult(menu.intent, 3, null);
        // Code 3 scrolls past the category section, and code 4 scrolls back to the top.
        assertTrue(scroll.getScrollY() > category);
        shadowOf(activity).receiveResult(menu.intent, 4, null);
        assertEquals(0, scroll.getScrollY());
    }
}
