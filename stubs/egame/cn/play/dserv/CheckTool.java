/*
 * Stand-in for the Egame SDK's CheckTool, which no registry serves: init only records that it ran.
 */
package cn.play.dserv;

import android.app.Activity;

public class CheckTool {
    private static Activity initialised;

    public static void init(Activity activity) {
        initialised = activity;
    }

    /** The activity that init last ran on, or null before init. */
    public static Activity initialisedFor() {
        return initialised;
    }
}
