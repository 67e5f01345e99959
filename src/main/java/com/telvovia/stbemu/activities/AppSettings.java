package com.telvovia.stbemu.activities;

import android.app.Activity;

/** The settings screen that the menu and the settings key open (behind the password, if set). */
public class AppSettings extends Activity {
}
