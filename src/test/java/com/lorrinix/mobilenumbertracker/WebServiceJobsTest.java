/*
 * Runs the lookup jobs of TrackActivity and DNDCheckActivity end to end against a local HTTP
 * server. WebServiceStandIn starts that server before each test, stops it afterwards and reaches
 * it through the "api.<service>.url" system properties. Each test goes through submit and then
 * reads the result or error views. Some tests repoint those properties at a closed port or at a
 * server answering 503, to reach the "Something went wrong!" path.
 */
package com.lorrinix.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrinix.mobilenumbertracker.models.Data;

import net.rimoto.intlphoneinput.Country;
import net.rimoto.intlphoneinput.IntlPhoneInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import webservices.WebServiceStandIn;

/** Each job against the web-service stand-in, driven as a user would: country, number, button. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceJobsTest {

    /**
     * A new server for each test, whose start() sets all four URL properties again, undoing any
     * property an earlier test rewrote.
     */
    private WebServiceStandIn mWebServices;

    @Before
    public void startWebServices() throws Exception {
        mWebServices = WebServiceStandIn.start();
    }

    @After
    public void stopWebServices() {
        mWebServices.stop();
    }

    private static TrackActivity track(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
    }

    private static DNDCheckActivity dnd() {
        return Robolectric.buildActivity(DNDCheckActivity.class).setup().get();
    }

    /** Picks the country, types the number, presses the button and waits for the spinner to go. */
    private static void submit(Activity activity, int input, int button, int spinner, String country, String number)
            throws InterruptedException {
        // getChildAt(0) and getChildAt(1) rely on IntlPhoneInput adding its country Spinner first
        // and its EditText second.
        IntlPhoneInput phoneInput = activity.findViewById(input);
        Spinner countries = (Spinner) phoneInput.getChildAt(0);
        // Matches the picker entry by display name, for example "India". The loop does not stop at
        // the first match, and when no name matches, the current selection stays.
        for (int i = 0; i < countries.getCount(); i++) {
            if (((Country) countries.getItemAtPosition(i)).getName().equals(country)) {
                countries.setSelection(i);
            }
        }
        ((EditText) phoneInput.getChildAt(1)).setText(number);
        activity.findViewById(button).performClick();
        // Waits at most 200 × 50 ms = 10 seconds. Each sleep gives other threads time to finish
        // their work, and idle() runs whatever they posted to the main looper. If the spinner
        // never becomes visible, as with an invalid number, the loop ends at once.
        for (int i = 0; i < 200 && activity.findViewById(spinner).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each screen has its own input, button and spinner ids, and submit waits on the spinner id.
     */
    private static void trackNumber(TrackActivity activity, String country, String number) throws InterruptedException {
        submit(activity, R.id.track_phone_input, R.id.track_track_number, R.id.track_spinner, country, number);
    }

    private static void checkDnd(DNDCheckActivity activity, String country, String number) throws InterruptedException {
        submit(activity, R.id.dnd_phone_input, R.id.dnd_check_status, R.id.dnd_spinner, country, number);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trackAbroadUsesKeyThenValidation() throws Exception {
        TrackActivity activity = track("track");
        // Expected here are the international format "+44 7400 123456", the English country name,
        // and the location and carrier from the prefix data. The line type is libphonenumber's
        // number type in lower case.
        trackNumber(activity, "United Kingdom", "07400 123456");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.track_result).getVisibility());
        assertEquals("+44 7400 123456", text(activity, R.id.track_result_number));
        assertEquals("United Kingdom", text(activity, R.id.track_result_country));
        assertEquals("England", text(activity, R.id.track_result_area));
        assertEquals("Thames Mobile", text(activity, R.id.track_result_operator));
        assertEquals("mobile", text(activity, R.id.track_result_line_type));
    }

    @Test
    public void trackIndiaUsesPlansServiceWithoutPlansButton() throws Exception {
        // India goes to the plans service rather than the key and validation path. The result
        // shows the E.164 number +919876543210, and operator and circle come from the number's
        // series. In "track" mode the plans button stays hidden.
        TrackActivity activity = track("track");
        trackNumber(activity, "India", "9876543210");
        assertEquals("+919876543210", text(activity, R.id.track_result_number));
        assertEquals("India", text(activity, R.id.track_result_country));
        assertEquals("Delhi NCR", text(activity, R.id.track_result_area));
        assertEquals("Sagar Telecom", text(activity, R.id.track_result_operator));
        assertEquals("Mobile", text(activity, R.id.track_result_line_type));
        assertEquals(View.GONE, activity.findViewById(R.id.track_show_plans).getVisibility());
    }

    @Test
    public void plansModeShowsPlansButtonThatOpensThePlans() throws Exception {
        TrackActivity activity = track("plans");
        trackNumber(activity, "India", "7045012345");
        assertEquals("Mumbai", text(activity, R.id.track_result_area));
        assertEquals("Vayu Mobile", text(activity, R.id.track_result_operator));
        // In "plans" mode the same lookup also shows this button. It passes the plans received to
        // PlanActivity as Data JSON under "data", and the first plan's value and the second's talk
        // time check that their order is kept.
        activity.findViewById(R.id.track_show_plans).performClick();
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), plans.getComponent().getClassName());
        Data data = new Gson().fromJson(plans.getStringExtra("data"), Data.class);
        assertEquals(2, data.plansInfo.size());
        assertEquals("155", data.plansInfo.get(0).planvalue);
        assertEquals("39.37", data.plansInfo.get(1).plantalktime);
    }

    @Test
    public void dndCheckShowsTheRegistryEntry() throws Exception {
        DNDCheckActivity activity = dnd();
        // The number shown is the national ten digits the app sent, which the registry answer
        // echoes back, not an E.164 form.
        checkDnd(activity, "India", "9876543210");
        assertEquals("9876543210", text(activity, R.id.dnd_result_number));
        assertEquals("Registered", text(activity, R.id.dnd_result_status));
        assertEquals("Delhi NCR", text(activity, R.id.dnd_result_area));
        assertEquals("Sagar Telecom", text(activity, R.id.dnd_result_provider));
        assertEquals("Fully Blocked", text(activity, R.id.dnd_result_preference));
    }

    @Test
    public void invalidNumberSendsNoRequest() throws Exception {
        TrackActivity activity = track("track");
        // "12345" is not a valid Indian number, so the screen rejects it. The spinner never shows,
        // which lets submit's wait loop end at once.
        trackNumber(activity, "India", "12345");
        assertEquals("Invalid Number", text(activity, R.id.track_error_message));
        assertEquals(View.GONE, activity.findViewById(R.id.track_spinner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.track_result).getVisibility());
    }

    @Test
    public void countriesOutsideIndiaAreRefusedForPlansAndDnd() throws Exception {
        TrackActivity plans = track("plans");
        trackNumber(plans, "United Kingdom", "07400 123456");
        // Plans mode and the DND check accept India only. DND is checked with startsWith because
        // its message may go on after this sentence.
        assertEquals("Sorry, This country is not supported yet", text(plans, R.id.track_error_message));
        assertEquals(View.GONE, plans.findViewById(R.id.track_result).getVisibility());

        DNDCheckActivity dnd = dnd();
        checkDnd(dnd, "United Kingdom", "07400 123456");
        assertTrue(text(dnd, R.id.dnd_error_message).startsWith("Sorry, This country is not supported yet"));
        assertEquals(View.GONE, dnd.findViewById(R.id.dnd_result).getVisibility());
    }

    @Test
    public void unreachableServiceShowsSomethingWentWrong() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Every service points at the refused port, so both the India track lookup and the DND
        // check fail on their first request.
        for (String service : new String[]{"key", "track", "plans", "dnd"}) {
            System.setProperty("api." + service + ".url", "http://127.0.0.1:" + closedPort + "/");
        }
        TrackActivity activity = track("track");
        trackNumber(activity, "India", "9876543210");
        assertEquals("Something went wrong!", text(activity, R.id.track_error_message));

        DNDCheckActivity dnd = dnd();
        checkDnd(dnd, "India", "9876543210");
        assertTrue(text(dnd, R.id.dnd_error_message).startsWith("Something went wrong!"));
    }

    @Test
    public void errorStatusFromEachServiceShowsSomethingWentWrong() throws Exception {
        // A second server answers every request with 503, to show that an error status, and not
        // only a refused connection, leads to the error text.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        String failingUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        // Saved so the key service can be restored once the key failure is checked, letting the
        // next case get past the key step and reach the track service.
        String workingUrl = System.getProperty("api.key.url");
        try {
            // Failures pile up in order. A failing plans URL only affects India in plans mode,
            // then the key service is failed for a UK number, and then key is restored while track
            // fails.
            System.setProperty("api.plans.url", failingUrl);
            TrackActivity plans = track("plans");
            trackNumber(plans, "India", "7045012345");
            assertEquals("Something went wrong!", text(plans, R.id.track_error_message));

            System.setProperty("api.key.url", failingUrl);
            TrackActivity key = track("track");
            trackNumber(key, "United Kingdom", "07400 123456");
            assertEquals("Something went wrong!", text(key, R.id.track_error_message));

            System.setProperty("api.key.url", workingUrl);
            System.setProperty("api.track.url", failingUrl);
            TrackActivity details = track("track");
            trackNumber(details, "United Kingdom", "07400 123456");
            assertEquals("Something went wrong!", text(details, R.id.track_error_message));
            assertEquals(View.GONE, details.findViewById(R.id.track_result).getVisibility());

            System.setProperty("api.dnd.url", failingUrl);
            DNDCheckActivity dnd = dnd();
            checkDnd(dnd, "India", "9876543210");
            assertTrue(text(dnd, R.id.dnd_error_message).startsWith("Something went wrong!"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave this extra server
            // running.
            failing.stop(0);
        }
    }

    @Test
    public void seriesMissingFromTheTableShowsNotFound() throws Exception {
        TrackActivity activity = track("track");
        // 9123456789 is a valid Indian number whose series is not in the series table. The plans
        // answer therefore carries empty operator and circle lists, and the result shows "Not
        // Found" for both.
        trackNumber(activity, "India", "9123456789");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.track_result).getVisibility());
        assertEquals("Not Found", text(activity, R.id.track_result_area));
        assertEquals("Not Found", text(activity, R.id.track_result_operator));
    }
}
