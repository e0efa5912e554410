package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: connects the script events to the SDK while it lives.
 */
public class AppActivity extends Activity {
    private DHSDKBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge = new DHSDKBridge(this);
    }

    @Override
    protected void onDestroy() {
        bridge.dispose();
        super.onDestroy();
    }
}
