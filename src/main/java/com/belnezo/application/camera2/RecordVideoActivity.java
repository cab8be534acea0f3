/*
 * Hosts the recording screen. It reads the minRecordTime, maxRecordTime and videoName string
 * extras from the launching intent and passes them to a new RecordVideoFragment placed in
 * R.id.fl_container. It then registers itself as that fragment's callback, so each reported path
 * is stored in videoPath, and finishWithVideoPath hands the last stored path back to the caller.
 */
package com.belnezo.application.camera2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnezo.application.R;

import unnamed.RecordVideoFragment;

public class RecordVideoActivity extends AppCompatActivity implements RecordVideoFragment.Callback{

    public String videoPath;
    public String defaultParam1 = "param1";
    public String defaultParam2 = "param2";
    public String defaultParam3 = "param3";
    public RecordVideoFragment recordFragment;
    public ImageView cancelButton;

    @Override
    public void onBackPressed() {
        // Finishes outright; otherwise the back press would first pop the fragment transaction
        // added to the back stack below, leaving an empty container.
        finish();
    }

    private void onCancel(View view){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        String minRecordTime = getIntent().getStringExtra("minRecordTime");
        String maxRecordTime = getIntent().getStringExtra("maxRecordTime");
        String videoName = getIntent().getStringExtra("videoName");

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(view -> onCancel(view));
        
        recordFragment = RecordVideoFragment.newInstance(minRecordTime, maxRecordTime, videoName);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, recordFragment, 
                "RecordVideoFragment").addToBackStack(null).commit();
        recordFragment.setCallback(this);
    }

    @Override
    public void onVideoPathChanged(String path) {
        this.videoPath = path;
    }

    public void finishWithVideoPath(){
        Intent intent = new Intent();
        intent.putExtra("intent_path", videoPath);
        // The caller must match result code 669 and the key intent_path; videoPath is still null
        // if no path has been reported.
        setResult(669, intent);
        finish();
    }
}
