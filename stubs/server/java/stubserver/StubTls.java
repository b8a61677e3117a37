/*
 * Part of the STAND-IN for the app's own server: the TLS certificate its https side presents.
 * Made once per JVM with the JDK's keytool (self-signed, naming the app's hosts), in a fresh
 * folder under target/ (else the temp folder), and removed when the JVM exits. No key is
 * committed. The same PKCS12 file serves as the client's trust store (see StubNetwork).
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubTls {

    /** The hosts that the app reaches over https, and the other hosts of its server. */
    public static final String[] HOSTS = {
            "apps.example", "apps.service.example", "api.example", "apps.host.example",
            "apps.recorder.example", "apps.media.example", "avatar.example", "localhost"
    };

    public static final String PASSWORD = "stubserver";

    public static final String TYPE = "PKCS12";

    private static StubTls instance;

    private final Path file;

    private StubTls(Path file) {
        this.file = file;
    }

    /**
     * The JVM's one certificate store, made on first use and kept for the JVM's lifetime, so
     * clients made before a server restart keep trusting the same certificate.
     */
    public static synchronized StubTls create() throws IOException {
        if (instance == null) {
            instance = new StubTls(generate());
        }
        return instance;
    }

    public Path getFile() {
        return file;
    }

    SSLContext serverContext() throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            KeyStore keyStore = KeyStore.getInstance(TYPE);
            keyStore.load(in, PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
            factory.init(keyStore, PASSWORD.toCharArray());
            // SunJSSE explicitly: under Robolectric another provider (Conscrypt) comes first.
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(factory.getKeyManagers(), null, null);
            initJdkTls(context);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS setup failed", e);
        }
    }

    /**
     * The JDK's TLS classes set up their curve tables once, from the first provider that offers
     * EC parameters. Robolectric puts Conscrypt first, whose EC parameters reject some of the
     * JDK's curves and break that set-up for good. So it is done here once with only the JDK's
     * own providers in place: providers from outside the JDK are taken out for the moment and put
     * back at their places.
     */
    private static synchronized void initJdkTls(SSLContext context) {
        Provider[] providers = Security.getProviders();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < providers.length; i++) {
            if (!providers[i].getClass().getModule().isNamed()) {
                positions.add(i);
                Security.removeProvider(providers[i].getName());
            }
        }
        try {
            context.createSSLEngine();
        } finally {
            for (int i : positions) {
                Security.insertProviderAt(providers[i], i + 1);
            }
        }
    }

    private static Path generate() throws IOException {
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : HOSTS) {
            san.append(",dns:").append(host);
        }
        return generateKeyStore("stubserver-tls-", "stubserver.p12", "stubserver", "CN=stubserver", "-ext", san.toString());
    }

    /**
     * A new RSA key pair with its self-signed certificate (keytool of the running JDK) under alias,
     * in a TYPE store locked with PASSWORD, in a new folder under target/ (or the temp folder);
     * folder and file are deleted on exit. extra goes into the command after -dname. Used here and
     * by StubApk for its release key.
     */
    static Path generateKeyStore(String dirPrefix, String fileName, String alias, String dname, String... extra) throws IOException {
        Path base = Files.isDirectory(Paths.get("target")) ? Paths.get("target") : Paths.get(System.getProperty("java.io.tmpdir"));
        Path dir = Files.createTempDirectory(base.toAbsolutePath(), dirPrefix);
        dir.toFile().deleteOnExit();
        Path file = dir.resolve(fileName);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        List<String> command = new ArrayList<>(List.of(keytool, "-genkeypair", "-noprompt",
                "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", dname));
        command.addAll(List.of(extra));
        command.addAll(List.of("-keystore", file.toString(), "-storetype", TYPE,
                "-storepass", PASSWORD, "-keypass", PASSWORD));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("keytool interrupted", e);
        }
        // Registered after the folder, so it is deleted before it (reverse order).
        file.toFile().deleteOnExit();
        return file;
    }
}
