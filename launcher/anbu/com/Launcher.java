/*
 * Boots the launcher activity of whichever app module the test runs in, so that each app's tests
 * can share this code. The same code also serves as a command-line probe of a screen. start
 * resolves the manifest's launcher intent to an activity class and runs it up to the resumed
 * state. run then works on whatever the tree walk in find turns up first: one EditText, one
 * Spinner and one Button. Afterwards it prints the view found by the name txtOutput.
 */
package anbu.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the module's app as a phone does, from its manifest's launcher entry, under Robolectric.
 * Given -Dnumber (and -Dunit, the unit to pick), it types the number, picks the unit, taps the
 * button, then prints the output text that the screen shows. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Returns null when the manifest has no launcher entry, and getComponent on the next line
        // then throws a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible in turn, so the returned
        // controller holds a screen ready for input. Callers carry on from there with pause,
        // resume, stop or destroy.
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void run() throws ClassNotFoundException {
        Activity activity = start().get();
        View screen = activity.findViewById(android.R.id.content);
        String number = System.getProperty("number");
        String unit = System.getProperty("unit");
        if (number != null) {
            find(screen, EditText.class).setText(number);
            Spinner units = find(screen, Spinner.class);
            // The loop keeps going after a match, so with duplicate labels the last one is
            // selected. With no unit given, or no matching label, the spinner keeps its default
            // position.
            for (int i = 0; unit != null && i < units.getCount(); i++) {
                if (units.getItemAtPosition(i).toString().equals(unit)) {
                    units.setSelection(i);
                }
            }
            find(screen, Button.class).performClick();
        }
        // The id is looked up by name at run time, because this class compiles without any one
        // app's R class. It gives 0 when the app has no such id.
        int output = activity.getResources().getIdentifier("txtOutput", "id", activity.getPackageName());
        System.out.println(((TextView) activity.findViewById(output)).getText());
    }

    /**
     * Searches depth first in child order and returns the view itself if it matches, else the
     * first match in its subtree, else null. So when a screen holds several EditTexts, the one
     * earliest in the tree wins.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
