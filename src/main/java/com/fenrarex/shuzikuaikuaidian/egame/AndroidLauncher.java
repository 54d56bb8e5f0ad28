/*
 * Android start-up activity: builds an AndroidSDK for this activity, initialises it, then starts
 * the libGDX GarneLix game with it under a default configuration.
 */
package com.fenrarex.shuzikuaikuaidian.egame;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.garnelix.android.GarneLix;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSDK sdk = new AndroidSDK(this);
        // Runs before initialize, so the SDK is set up before the game gets it.
        sdk.initial();
        initialize(new GarneLix(sdk), new AndroidApplicationConfiguration());
    }
}
