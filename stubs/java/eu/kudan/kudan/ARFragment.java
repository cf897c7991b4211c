/*
 * Stand-in for the Kudan AR SDK (not served by Maven Central): the fragment holding the AR
 * camera view. Its view is a plain ARView (no camera); on the first resume it calls the
 * ARActivity's setup(), as the engine does once the view is ready.
 */
package eu.kudan.kudan;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ARFragment extends Fragment {
    private ARView arView;
    private boolean setupDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arView = new ARView(inflater.getContext());
        return arView;
    }

    public ARView getARView() {
        return arView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (arView != null) {
            arView.onResume();
        }
        if (!setupDone && getActivity() instanceof ARActivity) {
            setupDone = true;
            final ARActivity activity = (ARActivity) getActivity();
            activity.getWindow().getDecorView().post(activity::setup);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (arView != null) {
            arView.onPause();
        }
    }
}
