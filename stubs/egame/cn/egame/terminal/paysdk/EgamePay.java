/*
 * Stand-in for the Egame pay SDK, which no registry serves. It is a billing stand-in: pay answers
 * unpaid unless a test's own call to setAnswer says otherwise. exit shows a plain two-button dialog,
 * and moreGame only a Toast, since the SDK's more-games page is not rebuilt.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import java.util.Map;

public class EgamePay {
    /** The error code that an unpaid purchase reports. */
    public static final int NOT_PAID = -1;

    public enum Answer { UNPAID, PAID, CANCELLED }

    private static Activity initialised;
    private static Answer answer = Answer.UNPAID;

    public static void init(Activity activity) {
        initialised = activity;
    }

    /** The activity that init last ran on, or null before init. */
    public static Activity initialisedFor() {
        return initialised;
    }

    /** For tests only: how pay answers from now on. */
    public static void setAnswer(Answer newAnswer) {
        answer = newAnswer;
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        checkInit();
        if (answer == Answer.PAID) {
            listener.paySuccess(params);
        } else if (answer == Answer.CANCELLED) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, NOT_PAID);
        }
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        checkInit();
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.exit())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.cancel())
                .show();
    }

    public static void moreGame(final Activity activity) {
        checkInit();
        activity.runOnUiThread(() -> Toast.makeText(activity, "More games", Toast.LENGTH_SHORT).show());
    }

    private static void checkInit() {
        if (initialised == null) {
            throw new IllegalStateException("EgamePay.init has not run");
        }
    }
}
