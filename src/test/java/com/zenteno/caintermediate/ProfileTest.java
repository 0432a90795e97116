/*
 * Checks the student profile screen and its section editors against one student record under
 * StudentData, keyed by the part of the email before "@". student seeds that record with a chosen
 * hhtstudent flag. The tests start studentprofile, editabout, editcontact or settings with the
 * email as an extra, then compare shown texts or saved children. The edit popup is driven through
 * Host.popup because its target depends on which section handler ran last.
 */
package com.zenteno.caintermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    private static final String EMAIL = "asharao@gmail.com";

    /**
     * Overwrites the whole record, so children removed earlier in a test come back; hht becomes
     * hhtstudent, which decides whether hhtphoto and varified show.
     */
    private static void student(String hht) {
        Host.db("StudentData/asharao").setValue(Host.map("email", EMAIL, "school", "City School", "std", "12", "medium", "English",
                "dob", "1/2/2005", "mobile", "9000000001", "alternatemobile", "9000000002", "hhtstudent", hht, "address", "Pune"));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStudentsRecord() {
        student("No");
        studentprofile activity = Host.start(studentprofile.class, "Email", EMAIL);
        // Host.texts lays the screen out and collects every shown text, so each value only has to
        // appear somewhere on the screen.
        List<String> texts = Host.texts(activity);
        for (String shown : new String[]{EMAIL, "City School", "12", "English", "1/2/2005", "9000000001", "9000000002", "No", "Pune"}) {
            // The message argument names the missing value when the check fails.
            assertTrue(shown, texts.contains(shown));
        }
        // With hhtstudent "No", both hhtphoto and varified are hidden; "Yes" shows them.
        assertEquals(View.GONE, activity.findViewById(R.id.hhtphoto).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.varified).getVisibility());

        student("Yes");
        activity = Host.start(studentprofile.class, "Email", EMAIL);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hhtphoto).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.varified).getVisibility());
    }

    @Test
    public void aMissingRecordOrChildShowsEmpty() {
        // With no record at all, fields show an empty string instead of failing.
        studentprofile activity = Host.start(studentprofile.class, "Email", EMAIL);
        assertEquals("", text(activity, R.id.school));

        student("No");
        // Removing one child blanks only its field, and the others still load.
        Host.db("StudentData/asharao/dob").removeValue();
        activity = Host.start(studentprofile.class, "Email", EMAIL);
        assertEquals("", text(activity, R.id.dob));
        assertEquals("City School", text(activity, R.id.school));
        // The editors handle missing children the same way: editabout's date field and
        // editcontact's second number show empty.
        assertEquals("", text(Host.start(editabout.class, "Email", EMAIL), R.id.fname1));
        Host.db("StudentData/asharao/alternatemobile").removeValue();
        assertEquals("", text(Host.start(editcontact.class, "Email", EMAIL), R.id.fname2));
    }

    @Test
    public void editOpensTheEditorOfTheSectionLastOpened() {
        student("No");
        studentprofile activity = Host.start(studentprofile.class, "Email", EMAIL);
        // The popup's edit item acts on whichever section handler ran last, and before any has run
        // it starts nothing.
        Menu edit = Host.popup(activity, R.menu.edit);
        edit.performIdentifierAction(R.id.edit, 0);
        assertNull(Host.next());

        // Each menu handler takes a view from its section and records that section as the edit
        // target.
        activity.menuabout(activity.findViewById(R.id.dob));
        edit.performIdentifierAction(R.id.edit, 0);
        Intent about = Host.next();
        assertEquals(editabout.class.getName(), about.getComponent().getClassName());
        assertEquals(EMAIL, about.getStringExtra("Email"));

        activity.menucontact(activity.findViewById(R.id.mobile));
        edit.performIdentifierAction(R.id.edit, 0);
        Intent contact = Host.next();
        assertEquals(editcontact.class.getName(), contact.getComponent().getClassName());
        assertEquals(EMAIL, contact.getStringExtra("Email"));

        // The location editor gets a Key and a Cate instead of the Email, which point it at the
        // student record under StudentData.
        activity.menulocation(activity.findViewById(R.id.location));
        edit.performIdentifierAction(R.id.edit, 0);
        Intent location = Host.next();
        assertEquals(editlocation.class.getName(), location.getComponent().getClassName());
        assertEquals("asharao", location.getStringExtra("Key"));
        assertEquals("StudentData", location.getStringExtra("Cate"));

        // After the education handler, edit starts nothing.
        activity.menueducation(activity.findViewById(R.id.school));
        edit.performIdentifierAction(R.id.edit, 0);
        assertNull(Host.next());
    }

    @Test
    public void settingsShowsTheAppAndItsVersion() {
        student("No");
        studentprofile profile = Host.start(studentprofile.class, "Email", EMAIL);
        Host.click(profile, "Settings");
        Intent intent = Host.next();
        assertEquals(settings.class.getName(), intent.getComponent().getClassName());
        // Starting settings with the exact intent the profile sent checks the screen as the app
        // opens it.
        List<String> texts = Host.texts(Host.start(settings.class, intent));
        assertTrue(texts.contains("CA Intermediate"));
        assertTrue(texts.contains("Version 2.0"));
    }

    @Test
    public void editcontactSavesBothNumbers() {
        student("No");
        editcontact activity = Host.start(editcontact.class, "Email", EMAIL);
        // fname shows the email, and fname1 and fname2 show the two stored numbers.
        assertEquals(EMAIL, text(activity, R.id.fname));
        assertEquals("9000000001", text(activity, R.id.fname1));
        assertEquals("9000000002", text(activity, R.id.fname2));
        ((TextView) activity.findViewById(R.id.fname1)).setText("9111111111");
        ((TextView) activity.findViewById(R.id.fname2)).setText("9222222222");
        // Saving writes both numbers to mobile and alternatemobile and finishes the editor.
        Host.click(activity, "Save");
        assertEquals("9111111111", Host.value("StudentData/asharao/mobile"));
        assertEquals("9222222222", Host.value("StudentData/asharao/alternatemobile"));
        assertTrue(activity.isFinishing());

        activity = Host.start(editcontact.class, "Email", EMAIL);
        // Close finishes the editor without a confirmation dialog.
        Host.click(activity, "Close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editaboutPicksTheDateAndSavesIt() {
        student("No");
        editabout activity = Host.start(editabout.class, "Email", EMAIL);
        assertEquals("1/2/2005", text(activity, R.id.fname1));
        // Clicking the date field opens a DatePickerDialog, and idle lets it show.
        activity.findViewById(R.id.fname1).performClick();
        Host.idle();
        DatePickerDialog picker = (DatePickerDialog) Host.dialog();
        // DatePickerDialog months are zero-based, so 2006, 2, 5 is 5 March 2006, shown as
        // "5/3/2006": day/month/year with a one-based month.
        picker.updateDate(2006, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("5/3/2006", text(activity, R.id.fname1));
        Host.click(activity, "Save");
        // Save stores the date text as shown.
        assertEquals("5/3/2006", Host.value("StudentData/asharao/dob"));
        assertTrue(activity.isFinishing());
    }
}
