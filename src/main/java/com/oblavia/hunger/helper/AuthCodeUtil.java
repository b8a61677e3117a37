/*
 * Encrypts a string into the authcode format described below. The keys are derived from the shared
 * key by MD5, and a fresh 4-character keyc makes each call's output differ. rc4 turns the derived
 * cryptkey into a keystream that is XORed with the data.
 */
package com.oblavia.hunger.helper;

import android.util.Base64;

import com.oblavia.framework.image.MD5Util;

import java.nio.charset.StandardCharsets;

/**
 * authcode 加密（4位动态密钥、不过期），服务端用同一 key 解密.
 * Output: keyc (4 chars) + base64 without '=' of RC4(cryptkey, "0000000000" + md5(text + keyb)[0..16] + text),
 * where key = md5(key), keya = md5(key[0..16]), keyb = md5(key[16..32]), keyc = last 4 of a fresh md5,
 * cryptkey = keya + md5(keya + keyc).
 */
public class AuthCodeUtil {

    private static final int CKEY_LENGTH = 4;

    public static String authcodeEncode(String source, String key) {
        key = MD5Util.md5(key);
        String keya = MD5Util.md5(key.substring(0, 16));
        String keyb = MD5Util.md5(key.substring(16, 32));
        // Mixing nanoTime with currentTimeMillis makes keyc differ between calls. keyc is sent in
        // clear as the prefix, so the receiver can rebuild cryptkey from it.
        String random = MD5Util.md5(String.valueOf(System.nanoTime()) + System.currentTimeMillis());
        String keyc = random.substring(random.length() - CKEY_LENGTH);
        byte[] cryptkey = (keya + MD5Util.md5(keya + keyc)).getBytes(StandardCharsets.UTF_8);

        String expiry = "0000000000";
        byte[] data = (expiry + MD5Util.md5(source + keyb).substring(0, 16) + source).getBytes(StandardCharsets.UTF_8);
        byte[] result = rc4(cryptkey, data);
        // NO_WRAP keeps the output on one line, and the '=' padding is stripped. For example, 20
        // bytes encode to 28 characters with one '=', leaving 27 characters.
        String encoded = Base64.encodeToString(result, Base64.NO_WRAP).replace("=", "");
        return keyc + encoded;
    }

    private static byte[] rc4(byte[] cryptkey, byte[] data) {
        int[] box = new int[256];
        int[] rndkey = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
            // The key repeats to fill 256 slots. cryptkey is 64 bytes, two MD5 hex strings, so
            // each of its bytes is used four times.
            rndkey[i] = cryptkey[i % cryptkey.length] & 0xff;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + rndkey[i]) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] result = new byte[data.length];
        // Each output byte XORs an input byte with the next keystream byte. Because the box keeps
        // changing, the same input byte at two positions encrypts differently.
        for (int i = 0, a = 0, j = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            result[i] = (byte) ((data[i] & 0xff) ^ box[(box[a] + box[j]) % 256]);
        }
        return result;
    }
}
