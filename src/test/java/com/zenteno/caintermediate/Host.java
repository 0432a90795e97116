/*
 * Test helpers shared across the Robolectric tests. They start activities and run the main looper,
 * read and write the Firebase database synchronously, find and click views by their text, and read
 * back toasts, dialogs, popups, shared preferences and the laid-out screen. The helpers that
 * trigger app work call idle afterwards, so callbacks posted to the paused main looper, such as
 * database listeners, have run before a test checks results. read depends on this: it attaches a
 * listener, idles so the snapshot arrives, then detaches the listener.
 */
package com.zenteno.caintermediate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The host's part under Robolectric, shared by AppStart and the tests. */
final class Host {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Host() {
    }

    /** Installs the manifest's content provider, which Robolectric does not create. */
    static void boot() {
        // The authority string has to match the provider's entry in the app manifest.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zenteno.caintermediate.com.squareup.picasso");
    }

    /** Drops the database stand-in of the test before, so that the next use starts from the shipped data. */
    static void freshDatabase() {
        // Clearing FirebaseDatabase's static instance field makes the next getInstance call build
        // a new instance. A reflective failure becomes an AssertionError, so the test stops
        // instead of running on the previous data.
        try {
            Field instance = FirebaseDatabase.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible; the idle
        // that follows runs the work those steps posted, such as database callbacks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // extras are key, value pairs, so ("Key", "k1", "Cate", "Ed") adds two string extras; an
        // odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(type, intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, or null. */
    static Intent next() {
        // Robolectric removes the intent it returns, so a second call sees the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * keyValues are key, value pairs stored as strings, and commit writes them before the method
     * returns.
     */
    static void prefs(String name, String... keyValues) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        editor.commit();
    }

    static String pref(String name, String key) {
        // Returns null when the key is unset.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** What the database stand-in holds at path now: [value, priority]. */
    static Object[] read(String path) {
        // Both slots stay null if no callback arrives during idle.
        Object[] read = new Object[2];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue();
                read[1] = snapshot.getPriority();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        db(path).addValueEventListener(listener);
        // The listener fires only while the main looper runs, so idle is what fills read before
        // the listener is detached.
        idle();
        // Removing the listener keeps later writes from overwriting this array.
        db(path).removeEventListener(listener);
        return read;
    }

    static Object value(String path) {
        return read(path)[0];
    }

    static Map<String, Object> map(Object... keyValues) {
        // A LinkedHashMap keeps the pairs in the order given. Keys must be Strings and the count
        // must be even, or a cast or index exception is thrown.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Clicks the shown view whose text is the given one. */
    static void click(Activity activity, String text) {
        // The search starts at the decor view, so any view shown in the window can match.
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            // If no visible view matches, the test fails and the message names the text it looked
            // for.
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        idle();
    }

    private static View withText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The text must match exactly. If the TextView is not clickable, its direct parent is
            // clicked instead (for example, a label inside a clickable row), unless that parent is
            // not a View.
            return view.isClickable() || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth first in index order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the app's latest toast (toast_layout). */
    static String toast() {
        // Reads the text view tvt from the latest toast's custom view, so it assumes a toast was
        // shown with that layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvt)).getText().toString();
    }

    /**
     * The menu that the app's popup shows, inflated as the app inflates it (Robolectric does not
     * keep androidx popups), so that an item runs the handler its android:onClick names.
     */
    static Menu popup(Activity activity, int menuRes) {
        // Anchoring at the decor view is enough because the popup is never shown; only its menu is
        // used.
        PopupMenu popupMenu = new PopupMenu(activity, activity.getWindow().getDecorView());
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        return popupMenu.getMenu();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Measures and lays the screen out, so that lists create their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs of 480 by 800 pixels give each layout the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The text of every shown TextView on the activity's screen, in layout order. */
    static List<String> texts(Activity activity) {
        // Laying out first lets lists create the rows whose text is collected.
        layout(activity);
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and the walk is pre-order, so a parent's text comes before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
