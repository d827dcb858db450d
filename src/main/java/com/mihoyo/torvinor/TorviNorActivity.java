package com.mihoyo.torvinor;

import android.os.Bundle;

import com.torvinor.openapi.ComboApplication;
import com.unity3d.player.UnityPlayerActivity;

/** The game activity: it registers itself as the game render activity. */
public class TorviNorActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComboApplication.setGameActivity(this);
    }
}
