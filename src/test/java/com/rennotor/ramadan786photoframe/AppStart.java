/*
 * Starts the activity the manifest marks as launcher and waits until it either starts another
 * activity or shows a dialog. Whichever appears is reported. A started activity is itself built
 * and set up so that its own layout can be printed; otherwise the dialog's or the launcher's view
 * tree is printed. Printing walks the view tree depth-first and lists each shown TextView with
 * non-empty text.
 */
package com.rennotor.ramadan786photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, not a test: does the host's part for the manifest's launcher
 * activity (starts it, waits for the backend's answer, starts the screen it opens) and prints the
 * screen it reached with its visible texts. Runs only by name: -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is loaded by name from the launch intent, so the command follows any
        // change to the manifest's launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        try {
            // An AssertionError from waitFor means neither event happened in time; the run goes on
            // and prints whatever screen it has.
            TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        } catch (AssertionError noAnswer) {
            System.out.println("No answer from the backend.");
        }
        // getNextStartedActivity takes the intent from the queue, while the peek above only looks
        // at it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (next != null) {
            // The next screen is built with the same intent the splash sent, so it sees the same
            // extras.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        } else if (dialog != null) {
            print(splash.getClass().getSimpleName() + " with a dialog", dialog.getWindow().getDecorView());
        } else {
            print(splash.getClass().getSimpleName(), splash.getWindow().getDecorView());
        }
    }

    private static void print(String screen, View root) {
        System.out.println("Screen: " + screen);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        // Buttons extend TextView, so their labels are printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
