/*
 * Part of the STAND-IN for the app's own server: points this JVM's HTTP clients at it.
 *
 * The app names fixed hosts (http://apps.example/, https://apps.service.example/, RequestUrl's
 * http://apps.service.example/ ...). Instead of changing those lines, the JVM's proxy settings
 * send every http and https request to the stand-in:
 *   http.proxyHost/http.proxyPort   -> absolute-URI requests to the stand-in's port
 *   https.proxyHost/https.proxyPort -> CONNECT to the stand-in, which ends TLS with its own
 *                                      certificate (StubTls) naming the app's hosts
 *   javax.net.ssl.trustStore(+Password, Type) -> that certificate, so clients trust it
 * OkHttp 2 and 3 (and so Retrofit), HttpURLConnection and Apache HttpClient built with
 * useSystemProperties() all read the proxy from ProxySelector.getDefault(), which follows these
 * properties. Requests to localhost / 127.* stay direct (the JVM's default http.nonProxyHosts).
 */
package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubNetwork {

    private static StubServer server;

    private StubNetwork() {
    }

    /** Starts the stand-in on any free port (once per JVM) and points this JVM at it. */
    public static synchronized StubServer start() throws IOException {
        return start(0);
    }

    /** Starts the stand-in on the given port (0: any free port) and points this JVM at it. */
    public static synchronized StubServer start(int port) throws IOException {
        if (server == null) {
            StubServer started = new StubServer();
            started.start(port);
            server = started;
        }
        for (Map.Entry<String, String> entry : properties(server.getPort(), server.getTls()).entrySet()) {
            System.setProperty(entry.getKey(), entry.getValue());
        }
        return server;
    }

    /** The running stand-in, or null. */
    public static synchronized StubServer server() {
        return server;
    }

    /** The system properties that point a JVM at a stand-in on the given port. */
    public static Map<String, String> properties(int port, StubTls tls) {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("http.proxyHost", "127.0.0.1");
        properties.put("http.proxyPort", String.valueOf(port));
        properties.put("https.proxyHost", "127.0.0.1");
        properties.put("https.proxyPort", String.valueOf(port));
        properties.put("javax.net.ssl.trustStore", tls.getFile().toString());
        properties.put("javax.net.ssl.trustStorePassword", StubTls.PASSWORD);
        properties.put("javax.net.ssl.trustStoreType", StubTls.TYPE);
        return properties;
    }

    /** The same settings as -D options for another JVM. */
    public static String jvmOptions(int port, StubTls tls) {
        StringBuilder options = new StringBuilder();
        for (Map.Entry<String, String> entry : properties(port, tls).entrySet()) {
            if (options.length() > 0) {
                options.append(' ');
            }
            options.append("-D").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return options.toString();
    }
}
