// Stand-in for SlidingMenu (com.slidingmenu.lib, not served by any registry): a support-library activity whose content
// sits in a SlidingMenu; setBehindContentView sets the menu, and toggle / showMenu / showContent /
// showSecondaryMenu drive it.
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends AppCompatActivity {

    private SlidingMenu slidingMenu;
    private boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        attach();
    }

    private void attach() {
        // If no menu was set by onPostCreate, this stub silently leaves the activity unwrapped.
        // The library throws IllegalStateException, asking for setBehindContentView to be called
        // in onCreate.
        if (!attached && slidingMenu.getMenu() != null) {
            attached = true;
            slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        }
    }

    public void setBehindContentView(int layoutResID) {
        setBehindContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
        setBehindContentView(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }
}
