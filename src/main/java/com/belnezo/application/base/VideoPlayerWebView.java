/*
 * An activity that only inflates the activity_videoplayer_web_view layout when it is created; no
 * views are looked up or wired here.
 */
package com.belnezo.application.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnezo.application.R;

public class VideoPlayerWebView extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer_web_view);
    }
}
