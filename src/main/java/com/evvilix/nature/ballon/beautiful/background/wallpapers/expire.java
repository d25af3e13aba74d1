/*
 * Shows the message from the "islander" extra as centred white text in a full-screen, untitled
 * window. If the "eric" extra gives a positive duration, the screen finishes after that many
 * milliseconds with RESULT_OK and an extra whose name comes from the "mallikarjuna" preference. On
 * opening it writes the stored "anjuman" value to "zaiden", which babylon.onResume compares with
 * its own anjuman field.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class expire extends Activity
{
    Bundle extras;
    SharedPreferences prefs;
    String resultKey;
    long duration;
    String message;


    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // grab variables from bundle
        extras = getIntent().getExtras();

        // Without extras the duration is 0, so no timer starts and the screen stays until it is
        // closed another way.
        if(extras == null) {
            duration = 0;
            message = "";
        } else {
            duration = extras.getLong("eric");
            message = extras.getString("islander");
        }

        prefs =  getSharedPreferences("previously", MODE_PRIVATE);

        resultKey = prefs.getString("mallikarjuna","");

        prefs.edit().putString("zaiden", prefs.getString("anjuman","")).apply();

        // make it fullscreen and no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout relLayout = new RelativeLayout(this);
        TextView myText = new TextView(this);

        // set up relative layout
        RelativeLayout.LayoutParams mainDataLayout =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relLayout.setLayoutParams(mainDataLayout);

        // set up text view
        myText.setText(message);
        myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        myText.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams textParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        relLayout.addView(myText, textParams);

        setContentView(relLayout);

        if (duration > 0){
            // The interval equals the duration, so the timer's only work is onFinish after
            // duration milliseconds; for example 5000 finishes the screen after five seconds.
            new CountDownTimer(duration, duration) {

                public void onTick(long millisUntilFinished) {
                    // nothing to do until the timer finishes
                }

                public void onFinish() {
                    Intent returnIntent = new Intent();
                    // Only the extra's name varies; its value is always empty.
                    returnIntent.putExtra(resultKey, "");
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }.start();}


    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
