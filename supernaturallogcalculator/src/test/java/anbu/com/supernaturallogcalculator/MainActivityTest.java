/*
 * Checks the natural-log calculator's main screen under Robolectric, the same way as the angle
 * converter's tests but with one input and no unit choice. Each test gets a fresh activity from
 * Launcher.start. calculate types a number, clicks Calculate and returns the output text. Ad state
 * is read through the stub AdView, where loadAd sets a background and destroy clears it.
 */
package anbu.com.supernaturallogcalculator;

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
     * ln 2 = 0.69314718055…, shown rounded to 10 decimals after two spaces.
     */
    private static final String LN_2 = "Calculated Values\n\nNatural Logarithm =  0.6931471806";

    /**
     * Lets tests drive the lifecycle: pause and resume to run the calculation again, stop and
     * destroy to release the ads.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;
    private EditText input;
    private TextView output;
    private AdView ad;
    private AdView alternateAd;

    /**
     * Runs before each test, so no input, output or ad state leaks from one test to the next.
     */
    @Before
    public void start() throws ClassNotFoundException {
        controller = Launcher.start();
        activity = (MainActivity) controller.get();
        input = (EditText) activity.findViewById(R.id.temps);
        output = (TextView) activity.findViewById(R.id.txtOutput);
        ad = (AdView) activity.findViewById(R.id.adView);
        alternateAd = (AdView) activity.findViewById(R.id.adViewAlternate);
    }

    /**
     * The output is read right after the click, because performClick runs the listener before it
     * returns.
     */
    private String calculate(String number) {
        input.setText(number);
        activity.findViewById(R.id.btnCalculate).performClick();
        return output.getText().toString();
    }

    @Test
    public void startsOnAnEmptyPortraitScreenWithTheMainAd() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL, input.getInputType());
        assertEquals("Calculate", ((Button) activity.findViewById(R.id.btnCalculate)).getText().toString());
        assertEquals("", output.getText().toString());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A background on the stub AdView means loadAd ran. The main ad is requested at start, and
        // the alternate one is not requested at all.
        assertNotNull(ad.getBackground());
        assertEquals(View.GONE, alternateAd.getVisibility());
        assertNull(alternateAd.getBackground());
    }

    @Test
    public void calculatesTheLogarithmAndShowsTheAlternateAd() {
        assertEquals(LN_2, calculate("2"));
        assertEquals(View.VISIBLE, alternateAd.getVisibility());
        assertNotNull(alternateAd.getBackground());
        // Inputs outside the logarithm's domain are still numbers, so a result is shown. -1 gives
        // NaN and 0 gives negative infinity, both written as words rather than rounded.
        assertEquals("Calculated Values\n\nNatural Logarithm =  NaN", calculate("-1"));
        assertEquals("Calculated Values\n\nNatural Logarithm =  -Infinity", calculate("0"));
    }

    @Test
    public void leavesTheOutputAsItWasForInputThatIsNoNumber() {
        // An entry that is no number never reveals the alternate ad. After a good result it also
        // leaves that result in place: both "." and "NaN" keep ln 2 on screen.
        calculate("NaN");
        assertEquals(View.GONE, alternateAd.getVisibility());
        calculate("2");
        assertEquals(LN_2, calculate("."));
        assertEquals(LN_2, calculate("NaN"));
    }

    @Test
    public void theDoneActionAndEnterCalculateAsTheButtonDoes() {
        input.setText("2");
        // The next action must not calculate; only done, and Enter below, should.
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("", output.getText().toString());
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(LN_2, output.getText().toString());
        // Emptied so that the Enter check shows a fresh result.
        output.setText("");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(LN_2, output.getText().toString());
    }

    @Test
    public void aTouchOnTheInputEmptiesTheScreenAndOpensTheKeyboard() {
        calculate("2");
        // One down event at (0, 0), with all times and the meta state at 0, stands for a tap on
        // the field.
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(input.hasFocus());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .isSoftInputVisible());
    }

    @Test
    public void comingBackClearsTheOutputAndCalculatesAgain() {
        calculate("-1");
        input.setText("2");
        // Resuming recalculates from the current input, 2, replacing the result shown for -1.
        controller.pause().resume();
        assertEquals(LN_2, output.getText().toString());
        input.setText(".");
        // When the input is no number, resuming empties the output.
        controller.pause().resume();
        assertEquals("", output.getText().toString());
    }

    @Test
    public void closingTheScreenReleasesBothAds() {
        calculate("2");
        // Full teardown in lifecycle order. Null backgrounds show that destroy reached both ad
        // views.
        controller.pause().stop().destroy();
        assertNull(ad.getBackground());
        assertNull(alternateAd.getBackground());
    }
}
