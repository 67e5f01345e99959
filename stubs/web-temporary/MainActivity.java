package com.telvovia.stbemu.activities;

import android.app.Activity;

import unnamed.MenuHolder;

/**
 * TEMPORARY, branch web only: stands in for the first-commit MainActivity (the ui helper's) until
 * it compiles; delete at merge. Only the members the web files use.
 */
public class MainActivity extends Activity {

    public int touchMode;
    public MainScreen mainScreen = new MainScreen();

    public void showMenu() {
        openOptionsMenu();
    }

    public void showAppMenu() {
        openOptionsMenu();
    }

    public static class MainScreen {
        public MenuHolder menuHolder = new MenuHolder();
    }
}
