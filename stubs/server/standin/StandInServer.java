/*
 * Stand-in for the app's backend (not the app; its servers can't be had). JDK only:
 * HTTPS on ADDRESS:443 (keytool-made cert from TLS_DIR/server.p12) and HTTP on ADDRESS:80 and 8100, all
 * answering the same routes (path -> handler; the host name is not looked at). State in memory,
 * seeded from the data file.
 *
 *   java -cp target/test-classes standin.StandInServer [TLS_DIR [ADDRESS [DATA_FILE [--exit-on-eof]]]]
 *
 * defaults: target/tls 127.0.0.1 stubs/server/data.json. --exit-on-eof: stop when stdin closes
 * (the test JVM that started it has gone). Prints "[stand-in] ready" once it listens.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    public final State state;
    public final Map<String, Api.Handler> routes = new HashMap<>();

    public StandInServer(State state) {
        this.state = state;
        // one line per area; each area's file adds its paths
        UserApi.register(this);
        OrderApi.register(this);
        FrApi.register(this);
        AttendanceApi.register(this);
        DeviceApi.register(this);
        AqApi.register(this);
        Pages.register(this);
        HomePages.register(this);
        SupplierApi.register(this);
        Control.register(this);
        MixMapApi.register(this);
        ProjectApi.register(this);
    }

    public void route(String path, Api.Handler handler) {
        routes.put(path, handler);
    }

    void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Api.Handler handler = routes.get(path);
            Object answer;
            if (handler == null) {
                answer = new Api.Raw(404, "application/json; charset=utf-8",
                        Json.write(Api.map("code", 404, "msg", "stand-in: no endpoint " + path)).getBytes(StandardCharsets.UTF_8));
            } else {
                try {
                    Object data = handler.handle(new Req(ex, state));
                    answer = data instanceof Api.Raw ? data : Api.map("code", 200, "msg", "成功", "data", data);
                } catch (Api.Fail f) {
                    answer = Api.map("code", f.code, "msg", f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                    answer = Api.map("code", 500, "msg", "stand-in error: " + e);
                }
            }
            Api.Raw raw = answer instanceof Api.Raw ? (Api.Raw) answer
                    : new Api.Raw(200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> " + raw.status
                    + (answer instanceof Map ? " code " + ((Map<?, ?>) answer).get("code") : ""));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        } finally {
            ex.close();
        }
    }

    public static void log(String line) {
        System.out.println("[stand-in] " + line);
        System.out.flush();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");   // the captcha is drawn without a display
        String tlsDir = args.length > 0 ? args[0] : "target/tls";
        String address = args.length > 1 ? args[1] : "127.0.0.1";
        String dataFile = args.length > 2 ? args[2] : "stubs/server/data.json";
        StandInServer server = new StandInServer(new State(Paths.get(dataFile)));

        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(tlsDir + "/server.p12")) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        // one thread serves every port: handlers need no locking
        ExecutorService one = Executors.newSingleThreadExecutor();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", server::serve);
        https.setExecutor(one);
        https.start();
        // 8100: the GPS track service that location.Location2Activity posts to
        for (int port : new int[]{80, 8100}) {
            HttpServer http = HttpServer.create(new InetSocketAddress(address, port), 0);
            http.createContext("/", server::serve);
            http.setExecutor(one);
            http.start();
        }
        log("ready on " + address + " (https 443, http 80 and 8100), data " + dataFile);

        if (args.length > 3 && args[3].equals("--exit-on-eof")) {
            while (System.in.read() >= 0) {
                // wait for the parent to go
            }
            System.exit(0);
        }
    }
}
