package com.zenteno.caintermediate;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, the way a device would: splash first, then each activity that
 * the one before started, printing what each screen shows. Run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.boot();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.zenteno.caintermediate", splash.class.getName());
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Host.idleFor(1000);
            System.out.println("== " + type.getSimpleName());
            for (String text : Host.texts(activity)) {
                System.out.println("   " + text);
            }
            intent = Host.next();
        }
    }
}
