package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of Cordova, whose own activity can't run here: an activity holding a real
 * CordovaInterfaceImpl, plugins initialised on it, callbacks that keep what a plugin answered, and
 * the screens a plugin starts run on Robolectric with their results handed back.
 */
public class CordovaHost extends AppCompatActivity {

    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new HashMap<>();

    private CordovaInterfaceImpl cordova;

    public static CordovaHost start() {
        return Robolectric.buildActivity(CordovaHost.class).create().get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cordova = new CordovaInterfaceImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cordova.onActivityResult(requestCode, resultCode, data);
    }

    public <T extends CordovaPlugin> T plugin(T plugin, String name) {
        plugin.privateInitialize(name, cordova, null, new CordovaPreferences());
        return plugin;
    }

    /** The screen the plugin started, run on Robolectric. */
    public Activity startedScreen() {
        return launch(this);
    }

    /** The screen the given activity started, run on Robolectric. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Activity starter) {
        Intent started = shadowOf(starter).getNextStartedActivityForResult().intent;
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, started).setup();
            SCREENS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the finished screen's result back to the activity that started it, and ends the screen. */
    public static void handBack(Activity screen, Activity starter) {
        shadowOf(starter).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        SCREENS.remove(screen).pause().stop().destroy();
    }

    /** A callback that keeps each result the plugin sends. */
    public static class Callback extends CallbackContext {

        public final List<PluginResult> results = new ArrayList<>();

        public Callback() {
            super("callback", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }

        /** The last answer as "OK: message" or "ERROR: message", or null before any. */
        public String answer() {
            if (results.isEmpty()) {
                return null;
            }
            PluginResult last = results.get(results.size() - 1);
            String status = last.getStatus() == PluginResult.Status.OK.ordinal() ? "OK" : "ERROR";
            return status + ": " + (last.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? last.getStrMessage() : last.getMessage());
        }
    }
}
