/*
 * Part of the STAND-IN for the app's own server: the update package it serves at the version
 * entry's update_url. A real APK in form, though it holds no code: a binary AndroidManifest.xml
 * (package, versionCode, versionName, uses-sdk, an empty application) in a zip, signed with APK Signature Scheme v2, the
 * scheme a package targeting SDK 30 and above must carry. The release key is made once per JVM
 * with the JDK's keytool (as StubTls does) in a fresh folder removed when the JVM exits; no key
 * is committed. An installed app that is to accept this package must be signed with the same
 * certificate (see StubServer.updateCertificate, for tests).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Makes a minimal update package entirely in memory. manifest() encodes the manifest as Android
 * binary XML chunks (string pool, resource-id map, namespace and element chunks), zip() stores it
 * uncompressed as the only entry with a fixed timestamp, and signV2() inserts an APK Signature
 * Scheme v2 block between that entry and the central directory, moving the end record's
 * central-directory offset to match. release() creates one shared instance per JVM, on first call,
 * from the keystore StubTls generates, and build() and certificate() use that instance's key and
 * certificate. The manifest always declares minSdkVersion 21 and targetSdkVersion 34, whatever the
 * caller passes.
 */
final class StubApk {

    private static final String PASSWORD = StubTls.PASSWORD;
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** RSASSA-PKCS1-v1_5 with SHA2-256, chunked SHA-256 content digest. */
    private static final int RSA_PKCS1_SHA256 = 0x0103;
    private static final int V2_BLOCK_ID = 0x7109871a;
    private static final int CHUNK = 1024 * 1024;

    private static StubApk release;

    private final PrivateKey key;
    private final X509Certificate certificate;

    private StubApk(PrivateKey key, X509Certificate certificate) {
        this.key = key;
        this.certificate = certificate;
    }

    /** The JVM's one release key, made on first use. */
    static synchronized StubApk release() throws IOException {
        if (release == null) {
            release = generate();
        }
        return release;
    }

    byte[] certificate() {
        try {
            return certificate.getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A signed package of that name and version. */
    byte[] build(String packageName, long versionCode, String versionName) {
        try {
            return signV2(zip(manifest(packageName, versionCode, versionName)));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("update package not made", e);
        }
    }

    // ---- the manifest, as Android's binary XML

    private static byte[] manifest(String packageName, long versionCode, String versionName) {
        // attribute names with resource ids first: the resource map covers pool indices 0..3
        String[] pool = {"versionCode", "versionName", "minSdkVersion", "targetSdkVersion",
                "android", ANDROID_NS, "package", "manifest", "uses-sdk", packageName, versionName,
                "application"};
        int[] ids = {0x0101021b, 0x0101021c, 0x0101020c, 0x01010270};
        int ns = 5;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        write(body, stringPool(pool));
        ByteBuffer map = chunk(0x0180, 8, 8 + 4 * ids.length);
        for (int id : ids) {
            map.putInt(id);
        }
        write(body, map.array());
        write(body, namespace(0x0100, 4, ns));
        // attributes sorted by resource id (none for package), as the platform's reader expects
        write(body, startElement(-1, 7,
                attribute(-1, 6, 0x03, 9),
                attribute(ns, 0, 0x10, (int) versionCode),
                attribute(ns, 1, 0x03, 10)));
        write(body, startElement(-1, 8,
                attribute(ns, 2, 0x10, 21),
                attribute(ns, 3, 0x10, 34)));
        write(body, endElement(8));
        write(body, startElement(-1, 11));
        write(body, endElement(11));
        write(body, endElement(7));
        write(body, namespace(0x0101, 4, ns));
        byte[] content = body.toByteArray();
        ByteBuffer xml = chunk(0x0003, 8, 8 + content.length);
        xml.put(content);
        return xml.array();
    }

    private static ByteBuffer chunk(int type, int headerSize, int size) {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) type).putShort((short) headerSize).putInt(size);
        return buffer;
    }

    private static byte[] stringPool(String[] strings) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = data.size();
            ByteBuffer one = ByteBuffer.allocate(4 + 2 * strings[i].length()).order(ByteOrder.LITTLE_ENDIAN);
            one.putShort((short) strings[i].length());
            for (char c : strings[i].toCharArray()) {
                one.putChar(c);
            }
            one.putShort((short) 0);
            write(data, one.array());
        }
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        int stringsStart = 28 + 4 * strings.length;
        ByteBuffer pool = chunk(0x0001, 28, stringsStart + data.size());
        pool.putInt(strings.length).putInt(0).putInt(0).putInt(stringsStart).putInt(0);
        for (int offset : offsets) {
            pool.putInt(offset);
        }
        pool.put(data.toByteArray());
        return pool.array();
    }

    private static byte[] namespace(int type, int prefix, int uri) {
        return chunk(type, 16, 24).putInt(1).putInt(-1).putInt(prefix).putInt(uri).array();
    }

    private static byte[] attribute(int ns, int name, int type, int data) {
        ByteBuffer attribute = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        attribute.putInt(ns).putInt(name).putInt(type == 0x03 ? data : -1);
        attribute.putShort((short) 8).put((byte) 0).put((byte) type).putInt(data);
        return attribute.array();
    }

    private static byte[] startElement(int ns, int name, byte[]... attributes) {
        ByteBuffer element = chunk(0x0102, 16, 36 + 20 * attributes.length);
        element.putInt(1).putInt(-1).putInt(ns).putInt(name);
        element.putShort((short) 20).putShort((short) 20).putShort((short) attributes.length);
        element.putShort((short) 0).putShort((short) 0).putShort((short) 0);
        for (byte[] attribute : attributes) {
            element.put(attribute);
        }
        return element.array();
    }

    private static byte[] endElement(int name) {
        return chunk(0x0103, 16, 24).putInt(1).putInt(-1).putInt(-1).putInt(name).array();
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] zip(byte[] manifest) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("AndroidManifest.xml");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(manifest.length);
            entry.setCompressedSize(manifest.length);
            CRC32 crc = new CRC32();
            crc.update(manifest);
            entry.setCrc(crc.getValue());
            entry.setTime(315532800000L);
            zip.putNextEntry(entry);
            zip.write(manifest);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---- APK Signature Scheme v2: a signing block between the entries and the central directory

    private byte[] signV2(byte[] zip) throws GeneralSecurityException {
        int eocd = zip.length - 22; // no archive comment
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        if (in.getInt(eocd) != 0x06054b50) {
            throw new IllegalStateException("no end of central directory");
        }
        int cdOffset = in.getInt(eocd + 16);
        byte[] entries = Arrays.copyOfRange(zip, 0, cdOffset);
        byte[] centralDirectory = Arrays.copyOfRange(zip, cdOffset, eocd);
        byte[] end = Arrays.copyOfRange(zip, eocd, zip.length);

        byte[] digest = contentDigest(entries, centralDirectory, end);
        byte[] signedData = concat(
                prefixed(prefixed(concat(u32(RSA_PKCS1_SHA256), prefixed(digest)))),
                prefixed(prefixed(certificate.getEncoded())),
                prefixed(new byte[0]));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(signedData);
        byte[] signer = concat(
                prefixed(signedData),
                prefixed(prefixed(concat(u32(RSA_PKCS1_SHA256), prefixed(signature.sign())))),
                prefixed(certificate.getPublicKey().getEncoded()));
        byte[] value = prefixed(prefixed(signer));

        ByteBuffer pair = ByteBuffer.allocate(8 + 4 + value.length).order(ByteOrder.LITTLE_ENDIAN);
        pair.putLong(4 + value.length).putInt(V2_BLOCK_ID).put(value);
        long blockSize = pair.capacity() + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).put(pair.array()).putLong(blockSize);
        block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));

        ByteBuffer newEnd = ByteBuffer.wrap(end.clone()).order(ByteOrder.LITTLE_ENDIAN);
        newEnd.putInt(16, cdOffset + block.capacity());
        return concat(entries, block.array(), centralDirectory, newEnd.array());
    }

    /** 1 MiB chunks of the three sections, each digested, then the digest of those digests. */
    private static byte[] contentDigest(byte[]... sections) throws GeneralSecurityException {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        List<byte[]> chunkDigests = new ArrayList<>();
        for (byte[] section : sections) {
            for (int start = 0; start < section.length; start += CHUNK) {
                int length = Math.min(CHUNK, section.length - start);
                sha.update((byte) 0xa5);
                sha.update(u32(length));
                sha.update(section, start, length);
                chunkDigests.add(sha.digest());
            }
        }
        sha.update((byte) 0x5a);
        sha.update(u32(chunkDigests.size()));
        for (byte[] chunkDigest : chunkDigests) {
            sha.update(chunkDigest);
        }
        return sha.digest();
    }

    private static byte[] u32(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    private static byte[] prefixed(byte[] bytes) {
        return concat(u32(bytes.length), bytes);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            write(out, part);
        }
        return out.toByteArray();
    }

    // ---- the release key

    private static StubApk generate() throws IOException {
        Path file = StubTls.generateKeyStore("stubserver-release-", "release.p12", "release", "CN=stubserver release");
        try (InputStream stream = Files.newInputStream(file)) {
            KeyStore store = KeyStore.getInstance(StubTls.TYPE);
            store.load(stream, PASSWORD.toCharArray());
            return new StubApk((PrivateKey) store.getKey("release", PASSWORD.toCharArray()),
                    (X509Certificate) store.getCertificate("release"));
        } catch (GeneralSecurityException e) {
            throw new IOException("release key not read", e);
        }
    }
}
