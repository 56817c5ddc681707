/*
 * Checks the angle converter's main screen under Robolectric by driving its widgets as a user
 * would. Each test gets a freshly launched activity from Launcher.start and looks its widgets up
 * by id. convert is the shared path: type a number, pick a unit position, click Convert and read
 * the output. Ad state is judged through the stub AdView, where loadAd sets a background and
 * destroy clears it, so a non-null background means an ad was requested and not yet released.
 */
package anbu.com.superangleconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import anbu.com.Launcher;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected text for 180 degrees. The radians come from 180 × π / 180 = 3.14159265358…, shown
     * to 8 decimals, while the entered value comes back as 180.0. Note the two spaces after each
     * equals sign.
     */
    private static final String DEGREES_180 = "Converted Values\n\nDegrees =  180.0\nRadians =  3.14159265";
    /**
     * Expected text for 1 radian. The degrees come from 180 / π = 57.295779513…, shown as
     * 57.29577951, and the entered value is echoed as 1.0.
     */
    private static final String RADIANS_1 = "Converted Values\n\nDegrees =  57.29577951\nRadians =  1.0";

    /**
     * Kept beside the activity so that tests can move the screen through pause, resume, stop and
     * destroy.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;
    private EditText input;
    private Spinner units;
    private TextView output;
    private AdView ad;
    private AdView alternateAd;

    /**
     * Runs before every test, so each test starts from a newly launched screen and no text or ad
     * state carries over.
     */
    @Before
    public void start() throws ClassNotFoundException {
        controller = Launcher.start();
        activity = (MainActivity) controller.get();
        input = (EditText) activity.findViewById(R.id.temps);
        units = (Spinner) activity.findViewById(R.id.cboTemps);
        output = (TextView) activity.findViewById(R.id.txtOutput);
        ad = (AdView) activity.findViewById(R.id.adView);
        alternateAd = (AdView) activity.findViewById(R.id.adViewAlternate);
    }

    /**
     * The unit is a spinner position: 0 is Degrees and 1 is Radians, as the first test asserts.
     * The output is read straight after the click, since performClick calls the listener before it
     * returns.
     */
    private String convert(String number, int unit) {
        input.setText(number);
        units.setSelection(unit);
        activity.findViewById(R.id.btnConvert).performClick();
        return output.getText().toString();
    }

    @Test
    public void startsOnAnEmptyPortraitScreenWithTheMainAd() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL, input.getInputType());
        assertEquals(2, units.getCount());
        assertEquals("Degrees", units.getItemAtPosition(0));
        assertEquals("Radians", units.getItemAtPosition(1));
        assertEquals("Convert", ((Button) activity.findViewById(R.id.btnConvert)).getText().toString());
        assertEquals("", output.getText().toString());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Only loadAd gives the stub a background, so this shows that the main ad was loaded at
        // start. The next two asserts show the alternate ad was neither shown nor loaded.
        assertNotNull(ad.getBackground());
        assertEquals(View.GONE, alternateAd.getVisibility());
        assertNull(alternateAd.getBackground());
    }

    @Test
    public void convertsFromEitherUnitAndShowsTheAlternateAd() {
        assertEquals(DEGREES_180, convert("180", 0));
        assertEquals(View.VISIBLE, alternateAd.getVisibility());
        assertNotNull(alternateAd.getBackground());
        assertEquals(RADIANS_1, convert("1", 1));
    }

    @Test
    public void leavesTheOutputAsItWasForInputThatIsNoNumber() {
        // A first entry that is no number must not reveal the alternate ad. After a good result,
        // later such entries ("-" and "NaN") must keep that result on screen instead of clearing
        // it.
        convert("NaN", 0);
        assertEquals(View.GONE, alternateAd.getVisibility());
        convert("180", 0);
        assertEquals(DEGREES_180, convert("-", 0));
        assertEquals(DEGREES_180, convert("NaN", 0));
    }

    @Test
    public void theDoneActionAndEnterConvertAsTheButtonDoes() {
        input.setText("180");
        // The next action must leave the output empty; only the done action converts.
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("", output.getText().toString());
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(DEGREES_180, output.getText().toString());
        // Cleared so that the Enter check below proves a new conversion rather than leftover text.
        output.setText("");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(DEGREES_180, output.getText().toString());
    }

    @Test
    public void aTouchOnTheInputEmptiesTheScreenAndOpensTheKeyboard() {
        convert("180", 0);
        // A single down event at (0, 0), with both times and the meta state at 0, stands for a tap
        // on the field.
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(input.hasFocus());
        // Reads Robolectric's record of the soft keyboard, since no real keyboard exists in the
        // test.
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .isSoftInputVisible());
    }

    @Test
    public void comingBackClearsTheOutputAndConvertsAgain() {
        convert("180", 0);
        input.setText("1");
        units.setSelection(1);
        // After pause and resume, the screen converts again from what the input and spinner hold
        // now, 1 in Radians, instead of keeping the earlier 180-degree text.
        controller.pause().resume();
        assertEquals(RADIANS_1, output.getText().toString());
        input.setText("-");
        // With input that is no number, resuming empties the output rather than keeping the old
        // result.
        controller.pause().resume();
        assertEquals("", output.getText().toString());
    }

    @Test
    public void closingTheScreenReleasesBothAds() {
        convert("180", 0);
        // Runs the full teardown in lifecycle order. Null backgrounds then mean destroy reached
        // both ad views, including the alternate one that the conversion had loaded.
        controller.pause().stop().destroy();
        assertNull(ad.getBackground());
        assertNull(alternateAd.getBackground());
    }
}
