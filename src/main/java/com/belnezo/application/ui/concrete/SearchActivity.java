/*
 * Shows a search view under a white status bar with dark text; both query listeners return false,
 * so no search logic runs here.
 */
package com.belnezo.application.ui.concrete;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.belnezo.application.R;

import com.gyf.immersionbar.ImmersionBar;

public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initStatusBar();//设置状态栏属性
        SearchView searchView = findViewById(R.id.search);//搜索
        // The view is made unfocusable and then asked to take focus from touch, so the keyboard
        // should open only when the user taps it.
        searchView.setFocusable(false);
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initStatusBar() {
        // White status bar with dark icons, 0.2 being the darkening used where dark icons are not
        // supported; the toolbar is padded below it, and the keyboard setting adjusts the layout
        // for the soft keyboard.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(R.id.toolbar)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
