/*
 * Forwards the launch intent's type extra, possibly null, to MainActivity, then finishes so that
 * back never returns to this screen.
 */
package com.quadevex.app.lunarossa;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String valor = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            valor = extras.getString("type" );
        }
        Intent nextActivity = new Intent(this, MainActivity.class);
        nextActivity.putExtra("type", valor);
        startActivity(nextActivity);
        finish();
    }
}
