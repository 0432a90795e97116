/*
 * Drives each record editor under Robolectric through the load, save, validation, delete and leave
 * flows, plus checks for single editors and the home editor. The EDITORS table pairs each activity
 * with its required field ids and the database children those fields hold, in the same order, so
 * the shared tests can fill, blank and read back fields by index. open seeds a record under
 * Data/Ed named after the editor's class and starts the editor on it. Host supplies the activity
 * starts, clicks, toasts, dialogs and database reads. Tests that create records use the key
 * "AAAAANew" and are checked through the category path instead of a fixed key.
 */
package com.zenteno.caintermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest extends AppTest {

    /** An editor, the field ids of its required fields and the children they hold, and the other children it reads. */
    private static final class Editor {
        /**
         * The activity under test, started through Host.start with Key and Cate extras.
         */
        final Class<? extends Activity> type;
        /**
         * ids[i] is the EditText that shows and saves children[i], so the two arrays must keep the
         * same length and order.
         */
        final int[] ids;
        final String[] children;
        /**
         * Extra key, value pairs copied as they are into the seeded record, for children the
         * editor reads but has no required field for; an empty array adds nothing.
         */
        final Object[] others;

        Editor(Class<? extends Activity> type, int[] ids, String[] children, Object... others) {
            this.type = type;
            this.ids = ids;
            this.children = children;
            this.others = others;
        }
    }

    /**
     * editsubject's extra pair stores next as "n", editbook's sets views to "10" outside its
     * fields, and editmaterial's sets video to "No".
     */
    private static final Editor[] EDITORS = {
            new Editor(editsubject.class, new int[]{R.id.fname1, R.id.fname2, R.id.fname3, R.id.fname4},
                    new String[]{"name", "chapter", "photo", "views"}, "next", "n"),
            new Editor(editchapter.class, new int[]{R.id.fname1, R.id.fname2, R.id.fname4, R.id.fname5},
                    new String[]{"name", "notes", "photo", "views"}),
            new Editor(editbook.class, new int[]{R.id.fname1, R.id.fname5, R.id.fname6, R.id.fname7},
                    new String[]{"name", "mb", "photo", "dlink"}, "views", "10"),
            new Editor(editmaterial.class, new int[]{R.id.fname1, R.id.fname2, R.id.fname3, R.id.fname4},
                    new String[]{"name", "notes", "photo", "views"}, "video", "No"),
            new Editor(editvideo.class, new int[]{R.id.fname1, R.id.fname2, R.id.fname3, R.id.fname5, R.id.fname6},
                    new String[]{"name", "descri", "author", "link", "views"}),
            new Editor(editvideos.class, new int[]{R.id.fname1, R.id.fname2, R.id.fname3, R.id.fname4},
                    new String[]{"name", "videos", "photo", "views"}),
            new Editor(editlocation.class, new int[]{R.id.fname1, R.id.fname2, R.id.fname3, R.id.fname4, R.id.fname5, R.id.fname6},
                    new String[]{"name", "descri", "author", "photo", "link", "views"}),
    };

    /** Opens the editor on a record of its own at Data/Ed/<its name>, as allbooks opens editsubject. */
    private static Activity open(Editor editor) {
        // Firebase takes a ".priority" entry as the record's priority, which the editor shows in
        // fname0 and Host.read returns as its second element.
        Map<String, Object> record = Host.map(".priority", "5");
        for (String child : editor.children) {
            // Each child gets "old <child>", e.g. "old name", so a field that shows the wrong
            // child fails its equality check.
            record.put(child, "old " + child);
        }
        // others is applied after the children, so a pair that names the same child would
        // overwrite its "old" value.
        record.putAll(Host.map(editor.others));
        Host.db(path(editor)).setValue(record);
        // Key is the class's simple name and Cate is "Ed", which together address the record
        // seeded at path(editor).
        return Host.start(editor.type, "Key", editor.type.getSimpleName(), "Cate", "Ed");
    }

    private static String path(Editor editor) {
        return "Data/Ed/" + editor.type.getSimpleName();
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void button(int which) {
        ((AlertDialog) Host.dialog()).getButton(which).performClick();
        Host.idle();
    }

    @Test
    public void loadsTheRecordAndSavesEveryField() {
        for (Editor editor : EDITORS) {
            Activity activity = open(editor);
            // fname0 shows the seeded priority "5".
            assertEquals("5", field(activity, R.id.fname0).getText().toString());
            for (int i = 0; i < editor.ids.length; i++) {
                assertEquals("old " + editor.children[i], field(activity, editor.ids[i]).getText().toString());
                // Each field is rewritten as "new <child>" right after its old value is checked.
                field(activity, editor.ids[i]).setText("new " + editor.children[i]);
            }
            // The priority is changed too; the check after the save reads it from the record's
            // priority, not from a child.
            field(activity, R.id.fname0).setText("7");
            Host.click(activity, "Save");
            assertEquals("Uploaded", Host.toast());
            // A successful save finishes the editor.
            assertTrue(activity.isFinishing());
            for (String child : editor.children) {
                assertEquals("new " + child, Host.value(path(editor) + "/" + child));
            }
            assertEquals("7", Host.read(path(editor))[1]);
        }
    }

    @Test
    public void aBlankRequiredFieldBlocksTheSaveAndANewRecordGetsATimeKey() {
        // The default zone is saved because clockReads replaces it; the finally block restores it
        // so later tests see the real zone.
        TimeZone zone = TimeZone.getDefault();
        try {
            for (Editor editor : EDITORS) {
                // Two new records, made when the clock reads 00:00:01 and 12:00:01 of one day.
                clockReads(1000);
                // The first editor starts while the local clock reads 00:00:01 and the second
                // twelve hours later on the clock, both with a new-record key and Cate "New".
                Activity activity = Host.start(editor.type, "Key", "AAAAANew", "Cate", "New");
                clockReads(12 * 3600000 + 1000);
                Activity noon = Host.start(editor.type, "Key", "AAAAANew", "Cate", "New");
                // Each pass blanks one required field with two spaces and fills the rest with "x",
                // so whitespace alone must count as blank; the noon editor gets every field
                // filled.
                for (int blank : editor.ids) {
                    for (int id : editor.ids) {
                        field(activity, id).setText(id == blank ? "  " : "x");
                        field(noon, id).setText("x");
                    }
                    Host.click(activity, "Save");
                    assertEquals("Enter all value", Host.toast());
                    assertFalse(activity.isFinishing());
                    // Nothing may be written under Data/New while any field is blank.
                    assertNull(Host.value("Data/New"));
                }
                // After the loop only the last id still holds the blank, so filling it leaves
                // every field as "x".
                field(activity, editor.ids[editor.ids.length - 1]).setText("x");
                Host.click(activity, "Save");
                Host.click(noon, "Save");
                Map<?, ?> saved = (Map<?, ?>) Host.value("Data/New");
                // Exactly two children show that the two saves went to different keys rather than
                // overwriting one record.
                assertEquals(2, saved.size());
                for (Object key : saved.keySet()) {
                    // Each key must be fourteen digits and begin with the date, formatted in the
                    // default zone that is still set to the noon clock; clockReads keeps the local
                    // date equal to today's UTC date, so both records share that prefix.
                    assertTrue(((String) key).matches("[0-9]{14}"));
                    assertTrue(((String) key).startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
                }
                // Clearing Data/New keeps the next editor's size and null checks independent of
                // this one.
                Host.db("Data/New").removeValue();
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Sets the default time zone to one in which the clock now reads the given time of today. */
    private static void clockReads(long sinceMidnight) {
        // The offset is the wanted time minus the time elapsed since UTC midnight. At 10:00:00 UTC
        // (36000000 ms into the day), sinceMidnight 1000 gives an offset of -35999000 ms, so local
        // time reads 00:00:01 on the same UTC date. Both terms lie within one day, so the
        // difference fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (sinceMidnight - System.currentTimeMillis() % 86400000), "clock"));
    }

    @Test
    public void deleteAsksThenRemovesTheRecord() {
        for (Editor editor : EDITORS) {
            Activity activity = open(editor);
            Host.click(activity, "Delete");
            // The record survives the Delete click itself; only the dialog's positive button
            // removes it.
            assertNotNull(Host.value(path(editor)));
            button(DialogInterface.BUTTON_POSITIVE);
            assertNull(Host.value(path(editor)));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backAndCloseAskBeforeLeaving() {
        for (Editor editor : EDITORS) {
            Activity activity = open(editor);
            // Back opens a confirmation dialog instead of finishing.
            activity.onBackPressed();
            assertTrue(Host.dialog().isShowing());
            // The neutral button dismisses the dialog and keeps the editor open.
            button(DialogInterface.BUTTON_NEUTRAL);
            assertFalse(activity.isFinishing());
            // Close asks the same question, and the positive button then finishes the editor.
            Host.click(activity, "Close");
            assertFalse(activity.isFinishing());
            button(DialogInterface.BUTTON_POSITIVE);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void editbook_newRecordIsPrefilledAndTheSwitchShowsTheExtraField() {
        editbook activity = Host.start(editbook.class, "Key", "AAAAANew", "Cate", "Ed");
        assertTrue(field(activity, R.id.fname6).getText().toString().startsWith("https://"));
        assertEquals(" MB", field(activity, R.id.fname5).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fname10).getVisibility());
        // Each click on swit toggles fname10 between shown and gone.
        activity.findViewById(R.id.swit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fname10).getVisibility());
        activity.findViewById(R.id.swit).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fname10).getVisibility());
    }

    @Test
    public void editsubject_chipsGiveNext() {
        editsubject activity = Host.start(editsubject.class, "Key", "AAAAANew", "Cate", "Ed");
        // The required fields are filled so the save passes validation and writes next.
        for (int id : EDITORS[0].ids) {
            field(activity, id).setText("x");
        }
        // Index 0 holds 0, which matches no chip, so the first pass saves with every chip
        // unchecked. The expected stored next values are "k" for no chip, then "c", "n" and "v"
        // for chip1 to chip3.
        int[] chips = {0, R.id.chip1, R.id.chip2, R.id.chip3};
        String[] next = {"k", "c", "n", "v"};
        for (int i = 0; i < chips.length; i++) {
            for (int chip : new int[]{R.id.chip1, R.id.chip2, R.id.chip3}) {
                ((Chip) activity.findViewById(chip)).setChecked(chip == chips[i]);
            }
            Host.click(activity, "Save");
            // The new record's key is read from the activity's Key field because the editor picked
            // it; every pass saves to that same key.
            assertEquals(next[i], Host.value("Data/Ed/" + activity.Key + "/next"));
        }
    }

    @Test
    public void editsubject_storedNextChecksItsChipAndNotesStandInForChapter() {
        // The record has notes but no chapter child, and next is "v".
        Host.db("Data/Ed/k1").setValue(Host.map(".priority", "1", "name", "n", "photo", "p", "views", "3", "notes", "N1", "next", "v"));
        editsubject activity = Host.start(editsubject.class, "Key", "k1", "Cate", "Ed");
        // A stored next of "v" checks chip3 alone.
        assertTrue(((Chip) activity.findViewById(R.id.chip3)).isChecked());
        assertFalse(((Chip) activity.findViewById(R.id.chip1)).isChecked());
        // With no chapter child, the notes value shows in the chapter field fname2.
        assertEquals("N1", field(activity, R.id.fname2).getText().toString());
    }

    @Test
    public void editmaterial_videoSwitchIsStoredAsYesOrNo() {
        Host.db("Data/Ed/k1").setValue(Host.map(".priority", "1", "name", "n", "photo", "p", "views", "3", "notes", "N", "video", "Yes"));
        editmaterial activity = Host.start(editmaterial.class, "Key", "k1", "Cate", "Ed");
        CompoundButton video = activity.findViewById(R.id.swit);
        // The stored "Yes" turns the switch on when the record loads.
        assertTrue(video.isChecked());
        video.setChecked(false);
        Host.click(activity, "Save");
        // Each save writes the switch state as the string "No" or "Yes".
        assertEquals("No", Host.value("Data/Ed/k1/video"));
        video.setChecked(true);
        Host.click(activity, "Save");
        assertEquals("Yes", Host.value("Data/Ed/k1/video"));
    }

    @Test
    public void edithome_loadsAndSavesTheTwentyOneFieldsThenRestarts() {
        // Each menu n has three children, menu<n>name, menu<n> and menu<n>View, shown in fields
        // menu<n>0, menu<n>1 and menu<n>2 in that order.
        String[] suffixes = {"name", "", "View"};
        for (int n = 1; n <= 7; n++) {
            for (String suffix : suffixes) {
                Host.db("Data/AbcHome/menu" + n + suffix).setValue("old" + n + suffix);
            }
        }
        edithome activity = Host.start(edithome.class);
        for (int n = 1; n <= 7; n++) {
            for (int i = 0; i < 3; i++) {
                // Field ids are looked up by name; n 4 with i 2 gives the id menu42.
                int id = activity.getResources().getIdentifier("menu" + n + i, "id", activity.getPackageName());
                assertEquals("old" + n + suffixes[i], field(activity, id).getText().toString());
                // Only menu42, which holds menu4View, is set to a single space, and that must
                // block the save.
                field(activity, id).setText(n == 4 && i == 2 ? " " : "new" + n + suffixes[i]);
            }
        }
        Host.click(activity, "Save");
        assertEquals("Enter all value", Host.toast());
        // The blocked save leaves the stored value unchanged.
        assertEquals("old4View", Host.value("Data/AbcHome/menu4View"));

        field(activity, R.id.menu42).setText("new4View");
        Host.click(activity, "Save");
        for (int n = 1; n <= 7; n++) {
            for (String suffix : suffixes) {
                assertEquals("new" + n + suffix, Host.value("Data/AbcHome/menu" + n + suffix));
            }
        }
        assertEquals("Uploaded", Host.toast());
        // A successful save launches splash and finishes the editor.
        assertEquals(splash.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
