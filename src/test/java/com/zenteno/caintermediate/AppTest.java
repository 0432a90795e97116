package com.zenteno.caintermediate;

import org.junit.Before;

/** Each test starts from the shipped data, with the preferences that splash writes. */
abstract class AppTest {
    @Before
    public void bootApp() {
        Host.boot();
        Host.freshDatabase();
        Host.prefs("Std", "Logic", "Data", "Admin", "No");
    }
}
