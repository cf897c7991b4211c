/*
 * Stand-in for the Kudan AR SDK (not served by Maven Central; the vendor ships an .aar to import
 * by hand, with a native AR/camera engine that only runs on a device). The base activity of an AR
 * screen: setup() is called once the AR view of its ARFragment has started, and subclasses load
 * their trackables there. Nothing is ever tracked here.
 */
package eu.kudan.kudan;

import android.app.Activity;

public class ARActivity extends Activity {
    public void setup() {
    }
}
