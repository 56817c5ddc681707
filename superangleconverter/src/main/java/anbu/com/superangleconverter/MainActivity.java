/*
 * Converts an angle typed into a signed decimal field between degrees and radians, with a spinner
 * choosing the unit of the input. onCreate wires the views: touching the field clears it and the
 * result and hides the top banner ad, while the button, or Enter/Done in the field, parses the
 * text, loads the alternate ad and shows both values rounded to eight places. onResumeFragments
 * and onPostResume each clear the result and click the button again, so text left in the field is
 * converted again after a resume.
 */
package anbu.com.superangleconverter;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity {

    boolean flag = true;

    // Clears the output and runs the conversion again.
    protected void onResumeFragments() {

       super.onResumeFragments();

       final Button calculateButton = (Button) findViewById(R.id.btnConvert);
       final TextView outputText = (TextView) findViewById(R.id.txtOutput);

        System.out.println("Resuming app");

       outputText.setText("");
       // This runs the same handler as the button, so the field is parsed again; with an empty
       // field parseDouble throws and the result stays blank.
       calculateButton.callOnClick();
   }

    @Override
    protected void onDestroy(){

        super.onDestroy();

        // Destroy the main AdView.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        // Each ad view is null-checked before destroy, so a lookup that finds nothing is skipped.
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
        final Button calculateButton = (Button) findViewById(R.id.btnConvert);
        final TextView outputText = (TextView) findViewById(R.id.txtOutput);

        System.out.println("post resume");

        outputText.setText("");
        // Repeats the clear-and-recompute from onResumeFragments, so each pass through the handler
        // also loads the alternate ad again.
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
        // The top banner gets a single request here; the touch handler later hides it with GONE.
        mAdView.loadAd(adRequest);

        final EditText temps = (EditText) findViewById(R.id.temps);
        final Button calculateButton = (Button) findViewById(R.id.btnConvert);
        final TextView outputText = (TextView) findViewById(R.id.txtOutput);

        final Spinner cboTemps = (Spinner) findViewById(R.id.cboTemps);

        //EditText number
        temps.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        //Spinner
        //create an ArrayAdapter from the list
        List<String> list = new ArrayList<String>();
        list.add("Degrees");
        list.add("Radians");
        // These two labels are also the keys the click handler compares the selection against.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboTemps.setAdapter(dataAdapter);


        // Returning true consumes the touch, so the field's own touch handling never runs; that is
        // why focus and the keyboard are requested by hand. Every touch wipes both the input and
        // the last result.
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

                // Both values start at 0 and keep it if the selection matches neither label.
                double angle, degrees = 0, radians = 0;
                hideSoftKeyboard();
                try {
                    // Empty or non-numeric text throws NumberFormatException and goes to the catch
                    // with the result untouched; parseDouble also accepts the words NaN and
                    // Infinity.
                    angle = Double.parseDouble(temps.getText().toString());

                    if (Double.isNaN(angle)) {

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
                    // The alternate ad loads on every parse that passes the NaN check, before any
                    // conversion is done.
                    alternateAdView.loadAd(adRequest);


                    //Degrees
                    if (cboTemps.getSelectedItem().toString() == "Degrees") {
                        degrees = angle;
                        // The factors approximate pi/180 and 180/pi; for example 180 degrees gives
                        // 180 * 0.01745329252 = 3.1415926536 radians, and 1 radian gives
                        // 57.295779513 degrees.
                        radians = angle * 0.01745329252;
                    } else if (cboTemps.getSelectedItem().toString() == "Radians") {
                        radians = angle;
                        degrees = angle * 57.295779513;
                    }
                    // Half-up rounding to eight places through BigDecimal turns 3.1415926536 into
                    // 3.14159265. An infinite value, from a typed Infinity or overflow, makes the
                    // BigDecimal constructor throw NumberFormatException, which the catch swallows
                    // after the ad has loaded.
                    degrees = new BigDecimal(degrees).setScale(8, BigDecimal.ROUND_HALF_UP).doubleValue();
                    radians = new BigDecimal(radians).setScale(8, BigDecimal.ROUND_HALF_UP).doubleValue();

                    outputText.setText("Converted Values" + "\n\n" + "Degrees =  "  + degrees + "\n" + "Radians =  " + radians);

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

                    // Enter or the IME Done action runs the same handler as the button.
                    calculateButton.callOnClick();
                }
                // Returning false leaves the event to the default editor action handling too.
                return false;
            }
        });


    }

    public void hideSoftKeyboard() {
        // Skipped when no view has focus, because the window token is taken from the focused view.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focus comes first because the input method shows the keyboard for the focused view.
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
