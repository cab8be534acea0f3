package com.belnezo.application;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Test support: the stand-in server (stubs/server) as a child process, started once per JVM on
 * -Dstandin.address (the hosts file maps the app's host names there), ended by its pid when the JVM
 * exits (and by itself when this JVM's pipe to it closes). Its output goes to target/standin.log.
 * A JDK HttpsServer can't run inside the Robolectric JVM (Conscrypt comes first), hence the child.
 */
public final class StandIn {
    /**
     * Loopback is used when the property is not set.
     */
    public static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");
    /** the pid, kept where every Robolectric sandbox's copy of this class sees it */
    private static final String PID = "standin.pid";

    private StandIn() {
    }

    public static synchronized void start() throws Exception {
        String pid = System.getProperty(PID);
        // A recorded child that is still alive is reused; a dead one is replaced.
        if (pid != null && ProcessHandle.of(Long.parseLong(pid)).map(ProcessHandle::isAlive).orElse(false)) {
            return;
        }
        File log = new File("target/standin.log").getAbsoluteFile();
        // The old log is deleted so the ready check below cannot match a line from an earlier run.
        Files.deleteIfExists(log.toPath());
        // Runs under the same java as this JVM, with the compiled test classes as the classpath.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", new File("target/test-classes").getAbsolutePath(), "standin.StandInServer",
                new File("target/tls").getAbsolutePath(), ADDRESS, new File("stubs/server/data.json").getAbsolutePath(),
                "--exit-on-eof").redirectErrorStream(true).redirectOutput(log).start();
        // the hook holds the Process, so its stdin pipe stays open as long as this JVM runs
        Runtime.getRuntime().addShutdownHook(new Thread(child::destroy));
        // Polls the log every 50 ms, for up to 30 s, for the ready line. A child that exits before
        // that fails at once, and the log goes into the message.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(50)) {
            String out = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
            if (out.contains("[stand-in] ready")) break;
            if (!child.isAlive() || System.currentTimeMillis() > end) {
                child.destroy();
                throw new IllegalStateException("stand-in server did not start on " + ADDRESS + ":\n" + out);
            }
        }
        // The pid is recorded only once the server reports ready, so a failed start is tried again
        // on the next call.
        System.setProperty(PID, String.valueOf(child.pid()));
    }

    /** the SMS code the server last sent to phone (what the user reads on the phone) */
    public static String smsCode(String phone) throws Exception {
        return control("/standin/sms?phone=" + phone, null);
    }

    /** the digits drawn on the captcha picture of registerKey */
    public static String captcha(String registerKey) throws Exception {
        return control("/standin/captcha?registerKey=" + registerKey, null);
    }

    /** how many images the aq service keeps under a video's name (timestamp) */
    public static int aqImages(String timestamp) throws Exception {
        return Integer.parseInt(control("/standin/aq/images?timestamp=" + URLEncoder.encode(timestamp, "UTF-8"), null));
    }

    /** puts a JSON value at a dotted path of the server's data, e.g. set("app.version", "\"3.3.0\"") */
    public static void set(String path, String json) throws Exception {
        // json must be JSON text, so a string value needs its own quotes, as in the example.
        control("/standin/set", "path=" + URLEncoder.encode(path, "UTF-8") + "&value=" + URLEncoder.encode(json, "UTF-8"));
    }

    /** the server's data back to the data file; no tokens or codes */
    public static void reset() throws Exception {
        // An empty form turns this into a POST; the calls that pass null are GETs.
        control("/standin/reset", "");
    }

    /** runs the main looper (where OkGo delivers answers) until done holds; fails after 20 s */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // done is checked before each idle, and the main looper is idled every 10 ms.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the stand-in server in 20 s");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the server first if needed. The answer must be a JSON object with a code field. Any
     * code other than 200 throws with msg, and a JSON null data gives null. An HTTP error status
     * makes getInputStream throw.
     */
    private static String control(String pathAndQuery, String form) throws Exception {
        start();
        HttpURLConnection c = (HttpURLConnection) new URL("http://standin.example" + pathAndQuery).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.get("code").getAsInt() != 200) throw new IllegalStateException(answer.get("msg").getAsString());
            return answer.get("data").isJsonNull() ? null : answer.get("data").getAsString();
        }
    }
}
