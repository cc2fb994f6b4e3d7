package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity (not the engine): the game would run here. It is a
 * plain activity so that the launcher has something to start.
 */
public class UnityPlayerActivity extends Activity {
}
