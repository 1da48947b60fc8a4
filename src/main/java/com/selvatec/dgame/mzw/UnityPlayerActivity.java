/*
 * Launcher-facing activity that adds nothing to UnityPlayerNativeActivity.
 */
package com.selvatec.dgame.mzw;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
