/*
 * Robolectric tests for the four browse lists, driven through the database and preferences that
 * AppTest prepares. Each test writes records with the helper writers, starts a list with its
 * "Cate" and "Title" extras, reads the laid-out rows, taps them, then checks the stored view count
 * and the next activity started. Extras of started intents are checked as name and value pairs,
 * and admin behaviour is switched on per test through the "Admin" preference.
 */
package com.zenteno.caintermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Inheriting AppTest gives each test fresh data with Logic "Data" and Admin "No", so records
 * written under "Data/..." are the ones the lists read.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTest {

    /**
     * Lays the activity out first so the list has child views; getChildAt counts attached rows, so
     * index 0 is the first row shown.
     */
    private static View row(Activity activity, int index) {
        Host.layout(activity);
        return ((RecyclerView) activity.findViewById(R.id.rrecent)).getChildAt(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent, which must exist, checks its class, then reads extras in
     * pairs: "Key", "c1" expects getStringExtra("Key") to be "c1". An odd count of extras throws.
     */
    private static void assertStarted(Class<?> type, String... extras) {
        Intent intent = Host.next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    /**
     * priority is written as the record's .priority, and notes and videos are built from the key,
     * so chapter b names bNotes and bVideos.
     */
    private static void chapter(String key, Object priority, String name, String views) {
        Host.db("Data/Ch/" + key).setValue(Host.map(".priority", priority, "name", name, "photo", "https://img.example/" + key,
                "views", views, "notes", key + "Notes", "videos", key + "Videos"));
    }

    /**
     * Every subject starts at "7" views and names its list as key plus "List", e.g. s1List.
     */
    private static void subject(String key, String name, String next) {
        Host.db("Data/Sub/" + key).setValue(Host.map("name", name, "photo", "https://img.example/" + key,
                "views", "7", "next", next, "chapter", key + "List"));
    }

    private static void note(String key, String dlink) {
        Host.db("Data/Notes/" + key).setValue(Host.map("name", "AS 1 notes", "photo", "https://img.example/" + key, "views", "4",
                "mb", "2 MB", "dlink", dlink));
    }

    private static void video(String key) {
        Host.db("Data/Vids/" + key).setValue(Host.map("name", "Lecture 1", "author", "CA Mehta", "views", "10",
                "link", "https://video.example/1", "descri", "Intro"));
    }

    @Test
    public void allchepters_listsInDatabaseOrderAndOpensTheTappedChapter() {
        chapter("b", "1", "Second", "41");
        chapter("a", "2", "Third", "5");
        chapter("c", null, "First", "9");
        // The expected order follows the priorities, not the keys: c has none and comes first,
        // then b with "1", then a with "2".
        allchepters activity = Host.start(allchepters.class, "Cate", "Ch", "Title", "Chapters");
        assertEquals("First", text(row(activity, 0), R.id.name));
        assertEquals("Second", text(row(activity, 1), R.id.name));
        assertEquals("Third", text(row(activity, 2), R.id.name));
        assertEquals("41 views", text(row(activity, 1), R.id.views));

        // Tapping Second raises its views from "41" to "42" and opens allbooks with bNotes as
        // Cate, bVideos as Video and its name as Title.
        row(activity, 1).performClick();
        assertEquals("42", Host.value("Data/Ch/b/views"));
        assertStarted(allbooks.class, "Cate", "bNotes", "Video", "bVideos", "Title", "Second");
    }

    @Test
    public void aRowThatMovedActsOnItsOwnRecord() {
        chapter("a", 1, "A", "10");
        chapter("b", 2, "B", "20");
        allchepters activity = Host.start(allchepters.class, "Cate", "Ch", "Title", "Chapters");
        Host.layout(activity);
        // Priority 0 moves B ahead of A after the first layout, so A, bound at position 0, now
        // sits at 1; the click on A must still raise a from 10 to 11 and leave b at 20.
        Host.db("Data/Ch/b").setPriority(0);
        Host.idle();
        Host.layout(activity);
        Host.click(activity, "A");
        assertEquals("11", Host.value("Data/Ch/a/views"));
        assertEquals("20", Host.value("Data/Ch/b/views"));
    }

    @Test
    public void aDestroyedListFollowsTheDatabaseNoMore() {
        // Each list runs with Cate set to its class name, e.g. Data/allnotes, so the record
        // written after destroy lands under the path that list read.
        for (Class<? extends Activity> type : Arrays.asList(allchepters.class, allbooks.class, allnotes.class, allvideos.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("Cate", type.getSimpleName()).putExtra("Title", "Gone");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Host.idle();
            controller.pause().stop().destroy();
            Host.db("Data/" + type.getSimpleName() + "/k").setValue(Host.map("name", "n"));
            Host.idle();
            // Zero items means the destroyed adapter picked up none of the record written after
            // onDestroy.
            assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.rrecent)).getAdapter().getItemCount());
        }
    }

    @Test
    public void viewsTextInEachRange() {
        chapter("a", 1, "A", "999");
        chapter("b", 2, "B", "12345");
        chapter("c", 3, "C", "1234567");
        chapter("d", 4, "D", "12345678");
        allchepters activity = Host.start(allchepters.class, "Cate", "Ch", "Title", "Chapters");
        // The expected texts pin the steps: below a thousand as is, thousands as k with one
        // decimal, lakh and crore with two, and they cut rather than round: 1234567 is 12.34567
        // lakh and shows 12.34.
        assertEquals("999 views", text(row(activity, 0), R.id.views));
        assertEquals("12.3k views", text(row(activity, 1), R.id.views));
        assertEquals("12.34 lakh views", text(row(activity, 2), R.id.views));
        assertEquals("1.23 crore views", text(row(activity, 3), R.id.views));
    }

    @Test
    public void allbooks_opensByNext() {
        subject("s1", "Chapters", "c");
        subject("s2", "Notes", "n");
        subject("s3", "Videos", "v");
        allbooks activity = Host.start(allbooks.class, "Cate", "Sub", "Title", "Subjects");
        // "c" opens another subject list, "n" notes and "v" videos; each tap raises the shared
        // starting count "7" to "8" and passes the subject key as "key".
        Class<?>[] opens = {allbooks.class, allnotes.class, allvideos.class};
        for (int i = 0; i < 3; i++) {
            row(activity, i).performClick();
            String key = "s" + (i + 1);
            assertEquals("8", Host.value("Data/Sub/" + key + "/views"));
            assertStarted(opens[i], "key", key, "Cate", key + "List", "Title", text(row(activity, i), R.id.name));
        }
    }

    @Test
    public void adminOpensTheEditors() {
        chapter("c1", 1, "Chapter", "3");
        subject("s1", "Subject", "n");
        // Admin is switched to "Yes" after AppTest's setup and before any list starts, since the
        // lists read it in onCreate.
        Host.prefs("Std", "Admin", "Yes");
        allchepters chapters = Host.start(allchepters.class, "Cate", "Ch", "Title", "Chapters");
        assertEquals(View.VISIBLE, chapters.findViewById(R.id.tt1).getVisibility());
        // Chapter and subject rows use the views id, notes and video rows viewsnotes; tapping it
        // opens the matching editor with the row key, while Add passes "AAAAANew".
        row(chapters, 0).findViewById(R.id.views).performClick();
        assertStarted(editchapter.class, "Key", "c1", "Cate", "Ch");
        Host.click(chapters, "Add");
        assertStarted(editchapter.class, "Key", "AAAAANew", "Cate", "Ch");

        allbooks subjects = Host.start(allbooks.class, "Cate", "Sub", "Title", "Subjects");
        row(subjects, 0).findViewById(R.id.views).performClick();
        assertStarted(editsubject.class, "Key", "s1", "Cate", "Sub");
        Host.click(subjects, "Add");
        assertStarted(editsubject.class, "Key", "AAAAANew", "Cate", "Sub");

        note("n1", "https://pdf.example/n1");
        video("v1");
        allnotes notes = Host.start(allnotes.class, "Cate", "Notes", "Title", "Notes");
        row(notes, 0).findViewById(R.id.viewsnotes).performClick();
        assertStarted(editbook.class, "Key", "n1", "Cate", "Notes");
        Host.click(notes, "Add");
        assertStarted(editbook.class, "Key", "AAAAANew", "Cate", "Notes");

        allvideos videos = Host.start(allvideos.class, "Cate", "Vids", "Title", "Videos");
        row(videos, 0).findViewById(R.id.viewsnotes).performClick();
        assertStarted(editvideo.class, "Key", "v1", "Cate", "Vids");
        Host.click(videos, "Add");
        assertStarted(editvideo.class, "Key", "AAAAANew", "Cate", "Vids");
    }

    @Test
    public void studentsOpenNoEditor() {
        chapter("c1", 1, "Chapter", "3");
        allchepters chapters = Host.start(allchepters.class, "Cate", "Ch", "Title", "Chapters");
        assertEquals(View.GONE, chapters.findViewById(R.id.tt1).getVisibility());
        row(chapters, 0).findViewById(R.id.views).performClick();
        // addd and addmaterial are called directly, so only the admin check inside each method
        // keeps them from starting an editor.
        chapters.addd(null);
        subject("s1", "Subject", "n");
        allbooks subjects = Host.start(allbooks.class, "Cate", "Sub", "Title", "Subjects");
        row(subjects, 0).findViewById(R.id.views).performClick();
        subjects.addmaterial(null);
        note("n1", "https://pdf.example/n1");
        allnotes notes = Host.start(allnotes.class, "Cate", "Notes", "Title", "Notes");
        assertEquals(View.GONE, notes.findViewById(R.id.tt1).getVisibility());
        row(notes, 0).findViewById(R.id.viewsnotes).performClick();
        notes.addd(null);
        video("v1");
        allvideos videos = Host.start(allvideos.class, "Cate", "Vids", "Title", "Videos");
        row(videos, 0).findViewById(R.id.viewsnotes).performClick();
        videos.addd(null);
        // No intent left after all these taps and calls means none of them started an activity.
        assertNull(Host.next());
    }

    @Test
    public void menuPopupGivesFeedbackAndShare() {
        Activity[] lists = {Host.start(allchepters.class, "Cate", "Ch", "Title", "Chapters"),
                Host.start(allbooks.class, "Cate", "Sub", "Title", "Subjects")};
        for (Activity activity : lists) {
            Host.click(activity, "Menu");
            Menu menu = Host.popup(activity, R.menu.sharemenu);
            menu.performIdentifierAction(R.id.feedback, 0);
            assertStarted(webview.class, "Link", "https://feedback.example/form");
            menu.performIdentifierAction(R.id.share, 0);
            // Share is wrapped in a chooser, so the shared text is read from the EXTRA_INTENT of
            // the next started intent.
            Intent share = Host.next().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("CA Intermediate\n\n *Play Store Link* : https://play.google.com/store/apps/details?id=com.zenteno.caintermediate",
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void allnotes_copiesThePdfAndOpensItOffline() throws Exception {
        File source = File.createTempFile("notes", ".pdf");
        Files.write(source.toPath(), "%PDF-1.4 notes".getBytes());
        // The PDF source is a local temp file given as a file: URI, so the copy needs no network.
        note("n1", source.toURI().toString());
        allnotes activity = Host.start(allnotes.class, "Cate", "Notes", "Title", "Notes");
        View row = row(activity, 0);
        assertEquals("AS 1 notes", text(row, R.id.name));
        assertEquals("2 MB", text(row, R.id.authar));
        assertEquals("4 views", text(row, R.id.viewsnotes));

        row.performClick();
        assertEquals("5", Host.value("Data/Notes/n1/views"));
        Intent intent = null;
        // The copy runs on a background thread and posts the readpdf start back, so the test polls
        // up to 100 times, 50 ms apart (about five seconds), calling Host.idle each time.
        for (int tries = 0; intent == null && tries < 100; tries++) {
            Thread.sleep(50);
            Host.idle();
            intent = Host.next();
        }
        File copy = new File(activity.getFilesDir(), "n1.pdf");
        assertEquals(readpdf.class.getName(), intent.getComponent().getClassName());
        assertEquals(copy.getPath(), intent.getStringExtra("Name"));
        assertEquals("Yes", intent.getStringExtra("Offline"));
        // Comparing the bytes shows that n1.pdf under getFilesDir holds the copied content, not
        // just that the path was passed.
        assertEquals("%PDF-1.4 notes", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void allvideos_opensTheLinkInWebview() {
        video("v1");
        allvideos activity = Host.start(allvideos.class, "Cate", "Vids", "Title", "Videos");
        View row = row(activity, 0);
        assertEquals("Lecture 1", text(row, R.id.name));
        assertEquals("CA Mehta", text(row, R.id.author));
        assertEquals("10 views", text(row, R.id.viewsnotes));
        row.performClick();
        assertEquals("11", Host.value("Data/Vids/v1/views"));
        assertStarted(webview.class, "Link", "https://video.example/1");
    }
}
