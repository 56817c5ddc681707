/*
 * Computes the natural logarithm of a signed decimal number typed into a text field. onCreate
 * wires the views: touching the field clears it and the result and hides the top banner ad, while
 * the button, or Enter/Done in the field, parses the text, loads the alternate ad and shows the
 * logarithm rounded to ten places. onResumeFragments and onPostResume each clear the result and
 * click the button again, so a value left in the field is recalculated after a resume. Text that
 * does not parse leaves the result empty.
 */
package anbu.com.supernaturallogcalculator;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;

public class MainActivity extends ActionBarActivity {

    boolean flag = true;

    // Clears the output and runs the calculation again.
    protected void onResumeFragments() {

       super.onResumeFragments();

       final Button calculateButton = (Button) findViewById(R.id.btnCalculate);
       final TextView outputText = (TextView) findViewById(R.id.txtOutput);

        System.out.println("Resuming app");

       outputText.setText("");
       // Triggers the button's handler, so the field's text is parsed once more; an empty field
       // throws inside it and nothing is written.
       calculateButton.callOnClick();
   }

    @Override
    protected void onDestroy(){

        super.onDestroy();

        // Destroy the main AdView.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        // The null checks let destroy be skipped for an ad view that the lookup did not find.
        if (adView != null) {
            adView.destroy();
        }

        //This is to destroy when we are using alternate Ad.
        adView = (AdView) this.findViewById(R.id.adViewAlternate);
        if (adView != null) {
            adView.destroy();
        }
    }

    protected void onPostResume(){

        super.onPostResume();
        final Button calculateButton = (Button) findViewById(R.id.btnCalculate);
        final TextView outputText = (TextView) findViewById(R.id.txtOutput);

        System.out.println("post resume");

        outputText.setText("");
        // Same clear-and-recalculate as onResumeFragments, including a fresh alternate ad request
        // when the text parses.
        calculateButton.callOnClick();

    }

    protected void onResume() {

        super.onResume();
        System.out.println("Resuming");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested once here and hidden with GONE on the first touch of the field.
        mAdView.loadAd(adRequest);

        final EditText temps = (EditText) findViewById(R.id.temps);
        final Button calculateButton = (Button) findViewById(R.id.btnCalculate);
        final TextView outputText = (TextView) findViewById(R.id.txtOutput);

        //EditText number
        temps.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);


        // Returning true consumes the touch, so focus and the keyboard must be requested here by
        // hand; each touch also empties the input and the last result.
        temps.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                temps.requestFocus();
                showSoftKeyboard(temps);
                temps.setText("");
                outputText.setText("");
                //Hide the main ad.
                mAdView.setVisibility(View.GONE);

                System.out.println("OnTouch");
                return true;

            }
        });

        calculateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                double number;
                hideSoftKeyboard();
                try {
                    // Blank or non-numeric text throws NumberFormatException into the catch;
                    // parseDouble also accepts the words NaN and Infinity.
                    number = Double.parseDouble(temps.getText().toString());

                    if (Double.isNaN(number)) {

                        //
                        // Return and don't do anything.
                        // Don't set any value to the result.
                        //
                        return;
                    }


                    //Load a new alternate ad.
                    AdView alternateAdView = (AdView) findViewById(R.id.adViewAlternate);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    alternateAdView.setVisibility(View.VISIBLE);
                    // Every parse that passes the NaN check requests a new alternate ad, whatever
                    // the sign of the number.
                    alternateAdView.loadAd(adRequest);


                    // Zero and -0.0 pass this check, and Math.log gives negative infinity for
                    // them, which BigDecimal cannot hold, so it is shown unrounded. Negative inputs
                    // get the literal text "NaN" instead.
                    if (number >= 0) {

                        // For example 10 gives 2.302585092994046 and 1 gives 0. A typed Infinity
                        // passes the check above, gives positive infinity and is printed as
                        // Infinity.
                        double loge = Math.log(number);
                        if (!Double.isInfinite(loge)) {
                            // Ten places, half-up: 2.302585092994046 becomes 2.302585093, since
                            // the eleventh digit rounds the tenth up.
                            loge = new BigDecimal(loge).setScale(10, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }
                        // The result replaces all text in the output view; a typed -Infinity fails
                        // the check above and shows NaN instead.
                        outputText.setText("Calculated Values" + "\n\n" + "Natural Logarithm =  "  + loge);

                    }

                    else
                    {
                        //NaN
                        outputText.setText("Calculated Values" + "\n\n" + "Natural Logarithm =  "  + "NaN");

                    }


                } catch (NumberFormatException e) {
                    // Invalid input is ignored.
                }
            }

        });


        temps.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // If the event is from the "enter" key or the Done action
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    // Enter or the IME Done action calls the same handler as the button.
                    calculateButton.callOnClick();
                }
                // Returning false lets the default editor action handling run after this one.
                return false;
            }
        });


    }

    public void hideSoftKeyboard() {
        // Only runs when a view has focus, because its window token is needed to hide the
        // keyboard.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method shows the keyboard for the focused
        // view.
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }
}
