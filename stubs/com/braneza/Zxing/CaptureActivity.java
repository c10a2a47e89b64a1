/*
 * Stand-in for the camera barcode scanner. There is no camera here, so this is a plain screen that
 * opens and shows nothing.
 */
package com.braneza.Zxing;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
