/*
 * Walks the launch chain as a user would. It resolves the manifest's launcher activity, opens it,
 * prints every visible non-empty text of each screen, and taps through the privacy and guide
 * screens. Each next screen is whichever one the current screen started. The loop succeeds on the
 * main screen once its home fragment exists and a further second of main-thread time has run. It
 * fails if ten screens pass, or a screen starts nothing, before then.
 */
package com.calberel.project;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calberel.project.ui.activity.GuideActivityKotlin;
import com.calberel.project.ui.activity.MainActivity;
import com.calberel.project.ui.activity.PrivateDialogActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user would (README: the start command): the web API stand-in, then the
 * manifest's launcher, printing what each screen shows and taking the first-run path (agree to
 * the privacy hint, skip the guide) until the main screen is up.
 */
public class AppStart extends AppTestSupport {

    @Test
    public void run() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Uses the first launcher match; if no launcher is declared, get(0) throws.
        Intent next = new Intent(main).setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        // The cap of ten steps stops a cycle of screens from running forever.
        for (int step = 0; next != null && step < 10; step++) {
            Activity screen = open(next);
            idle();
            if (screen instanceof MainActivity) {
                waitFor("the home tab", () -> ((MainActivity) screen).getSupportFragmentManager().findFragmentByTag("home") != null);
                idleFor(1000);
            }
            print(screen);
            if (screen instanceof PrivateDialogActivity) {
                tap(screen, R.id.tv_agree);
            } else if (screen instanceof GuideActivityKotlin) {
                tap(screen, R.id.jump);
            } else if (screen instanceof MainActivity) {
                return;
            }
            // Moves the main looper on 2.5 s so delayed navigation fires before nextStarted looks
            // for it.
            idleFor(2500);
            next = nextStarted();
        }
        throw new AssertionError("the main screen was not reached");
    }

    /**
     * Logs the label before clicking, so the printed trace shows which choice moved the flow on.
     */
    private static void tap(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        System.out.println("  -> tap \"" + view.getText() + "\"");
        view.performClick();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /**
     * Depth-first in child order, so texts print in view-tree order. A view that is not VISIBLE
     * hides its whole subtree, including text inside it.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
