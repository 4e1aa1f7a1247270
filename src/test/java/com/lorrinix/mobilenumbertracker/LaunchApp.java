package com.lorrinix.mobilenumbertracker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservices.WebServiceStandIn;

/**
 * The start, with Robolectric as the host: `mvn -q test -Dtest=LaunchApp`. Surefire leaves it out
 * of the default test run. It starts the web-service stand-in, points the app at it, launches the
 * manifest's MAIN/LAUNCHER activity after MyApplication, and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        WebServiceStandIn webServices = WebServiceStandIn.start();
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(application.getClass().getSimpleName() + " started " + launcher.getSimpleName()
                + "; web services at " + System.getProperty("api.track.url"));
        print(activity.getWindow().getDecorView());
        webServices.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
