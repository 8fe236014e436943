// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
// here. The console is the file remote_config.json in the stand-ins' folder (system property
// stubs.dir, default ./stubs): one JSON object, each member a remote key. A string member is the
// key's value as is; any other member (an object, an array) is the key's value as JSON text, the
// way the console keeps a JSON parameter. ${name} in a value is replaced by the system property
// name (empty when unset), so apiURLV2 = "${api.url}" reads the address the API stand-in
// publishes. fetchAndActivate() reads the file on a background thread, every time (nothing is
// throttled: the file is on this machine), and activates what it read.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standins.StandInFiles;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    /** The console's file in the stand-ins' folder. */
    public static final String CONSOLE_FILE = "remote_config.json";
    /** What getString answers for a key that has no active value, as the vendor's does. */
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");
    private static FirebaseRemoteConfig instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Map<String, String> activeValues = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Completes with true when the values read differ from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        File file = StandInFiles.file(CONSOLE_FILE);
        long timeout = settings.getFetchTimeoutInSeconds();
        return Tasks.call(executor, () -> {
            Map<String, String> fetched = read(file);
            boolean changed = !fetched.equals(activeValues);
            activeValues = fetched;
            Log.i(TAG, "fetched and activated " + fetched.keySet() + " from " + file + " (timeout " + timeout + " s), changed: " + changed);
            return changed;
        });
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    private static Map<String, String> read(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("remote config console file not found: " + file);
        }
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("remote config console file is not a JSON object: " + file, e);
        }
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            JsonElement element = entry.getValue();
            String raw = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            values.put(entry.getKey(), substitute(raw));
        }
        return values;
    }

    private static String substitute(String value) {
        Matcher matcher = PLACEHOLDER.matcher(value);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String property = System.getProperty(matcher.group(1), "");
            matcher.appendReplacement(out, Matcher.quoteReplacement(property));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
