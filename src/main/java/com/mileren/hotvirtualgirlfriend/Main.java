/*
 * Forwards an ad config to AndroidLauncher and closes itself at once. A config in the incoming
 * intent passes through unchanged; without one, a new Settings with both ads on and fixed unit IDs
 * is sent.
 */
package com.mileren.hotvirtualgirlfriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Main extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Settings config = (Settings) getIntent().getSerializableExtra("config");
        if (config == null) {
            config = new Settings();
            config.bannerOn = true;
            config.interstitialOn = true;
            config.bannerUnitId = "ca-app-pub-3940256099942544/6300978111";
            config.interstitialUnitId = "ca-app-pub-3940256099942544/1033173712";
        }
        startActivity(new Intent(this, AndroidLauncher.class).putExtra("config", config));
        // finish drops this activity from the back stack, so going back from the launcher does not
        // land here.
        finish();
    }
}
