/*
 * Base class for Robolectric tests that run the app against the in-process backend. Before each
 * test the backend is reset to its seed. After each test, the class waits for HTTP calls still in
 * flight and then clears the static state the sandbox keeps between tests: collected activities,
 * event bus subscribers and ButterKnife's click gate. It also provides helpers to call the backend
 * directly and to pump the main looper until a condition holds.
 */
package com.dorronor.waimaistaff;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorronor.waimaistaff.model.ActivityCollector;
import com.dorronor.waimaistaff.model.Api;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

/** Base of the app's tests: the backend starts from its seed for every test. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /**
     * A single server per JVM, owned by the runner. The runner keeps the server's classes out of
     * the sandbox, so this is the same object the app talks to.
     */
    protected static final BackendServer server = AppTestRunner.SERVER;

    @Before
    public void resetServer() {
        server.reset();
    }

    /** The sandbox keeps static state between tests: screens of the last test must not hear this one's events. */
    @After
    public void forgetScreens() throws Exception {
        // A reply still on its way would reach the next test's looper: the calls in flight land first
        waitFor(() -> !callsInFlight());
        // Cleared after the wait above, so a late reply cannot re-register a screen that has
        // already been forgotten.
        ActivityCollector.activities.clear();
        // EventBus offers no reset, so its private subscriber map is cleared through reflection.
        // The clear is done while holding the lock on the default bus.
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        synchronized (EventBus.getDefault()) {
            ((Map<?, ?>) subscribers.get(EventBus.getDefault())).clear();
        }
        // A ButterKnife click blocks further clicks until a posted runnable, dropped with this test's looper, runs.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The target is null because the field is static.
        clicks.setBoolean(null, true);
    }

    /** Waits until no HTTP call is in flight, then runs what their replies posted to the main looper. */
    protected static void awaitCalls() throws Exception {
        waitFor(() -> !callsInFlight());
        // Once the worker threads are gone, their replies sit as posted messages. Idling runs
        // those messages on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** OkHttp names a thread "OkHttp <url>" while it runs a call. */
    private static boolean callsInFlight() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The "http" suffix matches both http and https URLs, so no other OkHttp thread is
            // mistaken for a call.
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Logs the seeded rider in on the server and saves the session as the login screen does. */
    protected static String login() throws Exception {
        // The token is empty because no session exists yet. The reply's data object carries the
        // token and the from value.
        JsonObject reply = call("staff/entry/login", "{\"mobile\":\"13800000000\",\"passwd\":\"123456\"}", "");
        JsonObject data = reply.getAsJsonObject("data");
        Api.TOKEN = data.get("token").getAsString();
        Api.FROM = data.get("from").getAsString();
        // Both the static Api fields and the Hawk keys are set, so the session is present in
        // memory and in storage.
        Hawk.put("token", Api.TOKEN);
        Hawk.put("from", Api.FROM);
        return Api.TOKEN;
    }

    /** One api call straight to the server, as the app's form fields send it. */
    protected static JsonObject call(String api, String data, String token) throws Exception {
        // The request is sent as a form with three fields: the api name, its JSON data string, and
        // the session token.
        FormBody body = new FormBody.Builder().add("API", api).add("data", data).add("TOKEN", token).build();
        Request request = new Request.Builder().url(server.baseUrl() + "api.php").post(body).build();
        // This call is synchronous and blocks the test thread until the reply arrives. A reply
        // that is not a JSON object throws when it is parsed below.
        String text = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline with a poll every 20 ms. The looper is idled before each check so
        // that replies posted from network threads can change what the condition sees.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Failing the test here stops it with a clear message instead of letting it run on with
        // state that was never reached.
        fail("condition not reached in 10 s");
    }
}
