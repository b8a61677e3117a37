/*
 * STAND-IN for the app's own server, which can't be had here. It answers the paths that the app's
 * running jobs send (RequestUrl and the Retrofit interface CJLPService) with JSON in the shapes the
 * app's entities read, from a small data file (stubs/server/data.json) and from state kept for
 * the run.
 * Sign-in and billing are stand-ins too: see StubApi.
 *
 * One port serves three ways:
 * - plain requests (GET /path ...), e.g. curl http://127.0.0.1:PORT/Cjlp100/Index/initialize;
 * - as an HTTP proxy, absolute-URI requests (GET http://apps.example/path ...), which is how a
 *   client sends http requests when http.proxyHost/Port point here;
 * - as an HTTPS proxy, CONNECT host:443, answered by a TLS endpoint whose certificate (made with
 *   keytool at start, see StubTls) names the app's hosts.
 * Every host is answered alike: only the path decides. Unknown path: 404.
 *
 * Plain Java 17 with Gson; no Android classes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** Where the data file is looked for unless -Dstubserver.data=FILE names another. */
    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final StubApi api;

    private ServerSocket front;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;
    private StubTls tls;
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> delays = new ConcurrentHashMap<>();
    private final Set<String> clearPaths = ConcurrentHashMap.newKeySet();
    private volatile boolean running;

    /** Reads the data file named by -Dstubserver.data, else stubs/server/data.json. */
    public StubServer() throws IOException {
        this(Paths.get(System.getProperty("stubserver.data", DEFAULT_DATA_FILE)));
    }

    public StubServer(Path dataFile) throws IOException {
        this.api = new StubApi(StubData.load(dataFile));
    }

    /**
     * Starts on the given port of 127.0.0.1 (0: any free port) and returns the bound port.
     */
    public synchronized int start(int port) throws IOException {
        if (running) {
            return front.getLocalPort();
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        pool = Executors.newCachedThreadPool(daemonThreads("stubserver"));

        tls = StubTls.create();

        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();

        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls.serverContext()));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();

        front = new ServerSocket(port, 50, loopback);
        running = true;
        Thread acceptor = new Thread(this::acceptLoop, "stubserver-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        log("listening on 127.0.0.1:" + front.getLocalPort()
                + " (direct, http proxy and https proxy via CONNECT)");
        return front.getLocalPort();
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        try {
            front.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : sockets) {
            closeQuietly(socket);
        }
        sockets.clear();
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    public int getPort() {
        return running ? front.getLocalPort() : -1;
    }

    /** The TLS certificate store, also usable as the client's trust store. */
    public StubTls getTls() {
        return tls;
    }

    /**
     * FOR TESTS ONLY: makes a member VIP at the given level until endTimeSeconds (epoch seconds),
     * or for good when permanent, as if bought elsewhere. Nothing in the server itself or its
     * start command calls this: payments here never make anyone VIP.
     */
    public void setVip(String memberId, String level, long endTimeSeconds, boolean permanent) {
        api.setVip(memberId, level, endTimeSeconds, permanent);
    }

    /**
     * FOR TESTS ONLY: while refused, the path is answered result false (as for an unknown
     * member), so a test can walk the app's own error branch for that request.
     */
    public void setRefused(String path, boolean refused) {
        api.setRefused(path, refused);
    }

    /**
     * FOR TESTS ONLY: while broken, the path answers HTTP 500 with a plain-text body, so the app
     * gets no entity for that request.
     */
    public void setBroken(String path, boolean broken) {
        api.setBroken(path, broken);
    }

    /**
     * FOR TESTS ONLY: the sign-in code last made for a phone number (null if none), the same one
     * that is written to the log.
     */
    public String lastCode(String phone) {
        return api.lastCode(phone);
    }

    /**
     * FOR TESTS ONLY: replaces one value of the data file for the following answers, at a dotted
     * path (object keys, array indexes) and given as JSON, e.g.
     * setData("initialize.advertisement.helper_adver", "1"). Undone by resetData.
     */
    public void setData(String path, String json) {
        api.setData(path, JsonParser.parseString(json));
    }

    /**
     * FOR TESTS ONLY: makes the game packages answer 503 (a failed download) while true. Undone
     * by resetData.
     */
    public void failDownloads(boolean fail) {
        api.failDownloads(fail);
        log("TEST: game package downloads " + (fail ? "fail" : "served"));
    }

    /**
     * FOR TESTS ONLY: holds the answers to one path for the given time, as a slow network would.
     * Undone by resetData.
     */
    public void delay(String path, long millis) {
        delays.put(path, millis);
    }

    /** FOR TESTS ONLY: whether the path was asked for over plain http, not through TLS. */
    public boolean reachedInClear(String path) {
        return clearPaths.contains(path);
    }

    /** FOR TESTS ONLY: the data file as read, no delays, downloads served. */
    public void resetData() {
        api.resetData();
        delays.clear();
    }

    /**
     * FOR TESTS ONLY: the id of the member who signs in with that number, made now if there is
     * none yet (as if signed up earlier), so a test can set it up (setVip) before signing in.
     */
    public String memberFor(String phone) {
        return api.memberFor(phone);
    }

    /**
     * FOR TESTS ONLY: lets the member's pending deletion take effect now, as if its cooling
     * period had passed.
     */
    public void passDeletionDeadline(String memberId) {
        api.passDeletionDeadline(memberId);
    }

    /**
     * FOR TESTS ONLY: what the version check reports from now on. A sent build at or above
     * latestBuild is up to date ("N"), below forceBelowBuild must update ("A"), else may ("U").
     */
    public void setVersion(long latestBuild, long forceBelowBuild) {
        api.setVersion(latestBuild, forceBelowBuild);
    }

    /** FOR TESTS ONLY: true makes the update package's address answer 404 until set back. */
    public void setUpdateDownloadFails(boolean fails) {
        api.setUpdateDownloadFails(fails);
    }

    /**
     * FOR TESTS ONLY: the certificate (DER) that signs the update package served here, so a test
     * can give the installed app the same signer, as a genuine release would have.
     */
    public byte[] updateCertificate() throws IOException {
        return StubApk.release().certificate();
    }

    // ----------------------------------------------------------------------------------------
    // front port: direct requests, http proxy, CONNECT

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = front.accept();
                sockets.add(client);
                pool.execute(() -> serveFront(client));
            } catch (IOException e) {
                if (running) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void serveFront(Socket client) {
        Socket upstream = null;
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            byte[] head = readHead(in);
            if (head == null) {
                closeQuietly(client);
                return;
            }
            String text = new String(head, StandardCharsets.ISO_8859_1);
            String firstLine = text.substring(0, text.indexOf("\r\n"));
            InetAddress loopback = InetAddress.getLoopbackAddress();
            if (firstLine.regionMatches(true, 0, "CONNECT ", 0, 8)) {
                // The rest of the request head (headers) is dropped; the tunnel starts after it.
                upstream = new Socket(loopback, https.getAddress().getPort());
                sockets.add(upstream);
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            } else {
                upstream = new Socket(loopback, http.getAddress().getPort());
                sockets.add(upstream);
                upstream.getOutputStream().write(head);
            }
            relay(client, in, upstream);
        } catch (IOException e) {
            closeQuietly(client);
            if (upstream != null) {
                closeQuietly(upstream);
            }
        }
    }

    /** Reads up to and including the blank line that ends a request head; null on EOF. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int b = in.read();
            if (b == -1) {
                return null;
            }
            head.write(b);
            if (head.size() > 65536) {
                throw new IOException("request head too long");
            }
            if ((state == 0 || state == 2) && b == '\r') {
                state++;
            } else if ((state == 1 || state == 3) && b == '\n') {
                state++;
            } else {
                state = b == '\r' ? 1 : 0;
            }
        }
        return head.toByteArray();
    }

    /** Copies both ways until both sides have finished, then closes both sockets. */
    private void relay(Socket client, InputStream clientIn, Socket upstream) throws IOException {
        AtomicInteger open = new AtomicInteger(2);
        InputStream upstreamIn = upstream.getInputStream();
        OutputStream upstreamOut = upstream.getOutputStream();
        OutputStream clientOut = client.getOutputStream();
        pool.execute(() -> copy(upstreamIn, clientOut, client, upstream, open));
        copy(clientIn, upstreamOut, upstream, client, open);
    }

    private void copy(InputStream from, OutputStream to, Socket toSocket, Socket fromSocket, AtomicInteger open) {
        try {
            from.transferTo(to);
            toSocket.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(toSocket);
            closeQuietly(fromSocket);
        }
        if (open.decrementAndGet() == 0) {
            closeQuietly(toSocket);
            closeQuietly(fromSocket);
        }
    }

    private void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        sockets.remove(socket);
    }

    // ----------------------------------------------------------------------------------------
    // requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            StubRequest request = parse(exchange);
            if (!(exchange instanceof HttpsExchange)) {
                clearPaths.add(request.path);
            }
            Long delay = delays.get(request.path);
            if (delay != null) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            StubApi.Route route = api.route(request.path);
            Object answer = route == null ? null : route.answer(request);
            if (answer == null) {
                log(request.method + " " + request.path + " -> 404");
                send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + request.path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof StubApi.Page) {
                log(request.method + " " + request.path + " " + abbreviate(request.params.toString()) + " -> page");
                send(exchange, 200, "text/html; charset=utf-8", ((StubApi.Page) answer).html.getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof StubApi.Status) {
                StubApi.Status status = (StubApi.Status) answer;
                log(request.method + " " + request.path + " -> " + status.code);
                send(exchange, status.code, "text/plain; charset=utf-8", status.text.getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof StubApi.Binary) {
                StubApi.Binary binary = (StubApi.Binary) answer;
                log(request.method + " " + request.path + " -> " + binary.type + ", " + binary.bytes.length + " bytes");
                send(exchange, 200, binary.type, binary.bytes);
            } else {
                String json = GSON.toJson(answer);
                log(request.method + " " + request.path + " " + abbreviate(request.params.toString()) + " -> " + abbreviate(json));
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", ("error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }

    /**
     * Query string, url-encoded form, multipart form and JSON object bodies all end up in params
     * (text values); multipart file parts in files.
     */
    private static StubRequest parse(HttpExchange exchange) throws IOException {
        StubRequest request = new StubRequest();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);

        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (lower.startsWith("multipart/form-data")) {
                parseMultipart(type, body, request);
            } else if (lower.startsWith("application/json")) {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                        JsonElement value = entry.getValue();
                        request.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
        }
        return request;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String type, byte[] body, StubRequest request) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentStart = headEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    request.files.put(name, content);
                } else {
                    request.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(param + "=")) {
                    return part.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ----------------------------------------------------------------------------------------

    static void log(String message) {
        System.err.println("[stubserver] " + message);
    }

    private static String abbreviate(String text) {
        return text.length() > 300 ? text.substring(0, 300) + "..." : text;
    }

    private static java.util.concurrent.ThreadFactory daemonThreads(String name) {
        AtomicInteger count = new AtomicInteger(1);
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        };
    }

    /** One request as the routes see it. */
    public static class StubRequest {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String get(String key) {
            return params.get(key);
        }
    }

    /**
     * Starts the server on the port given as the first argument (default 0: any free port) and
     * runs until the process ends. It prints the JVM options that point another JVM's clients at
     * it (see StubNetwork).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = new StubServer();
        int bound = server.start(port);
        System.out.println("stubserver port " + bound);
        System.out.println("client JVM options: " + StubNetwork.jvmOptions(bound, server.getTls()));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
