package com.taltevel.helper;

import android.app.Application;

/**
 * The Application that the game's own application class extends.
 */
public class OKApplication extends Application {
}
