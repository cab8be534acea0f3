/*
 * Only inflates the activity_main6 layout; it holds no state, handles no input and returns no
 * result.
 */
package com.belnezo.application.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnezo.application.R;

public class Main6Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);
    }
}
