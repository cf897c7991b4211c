/*
 * Stand-in for the Kudan AR SDK (not served by Maven Central): the AR camera view. There is no
 * camera or renderer here, so it is a black view whose pause and resume do nothing.
 */
package eu.kudan.kudan;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class ARView extends View {
    public ARView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
