/*
 * Computes MD5 digests and converts between bytes and lowercase hex text. The two encode overloads
 * hash a UTF-8 string or a file's contents, and encodeBase64String hashes the bytes a Base64
 * string decodes to. All three render the 16-byte digest through byteArrayToHexString as 32 hex
 * characters. Errors inside the hashing reach the caller as null or an empty string instead of an
 * exception.
 */
package com.oblavia.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * MD5的算法能够用于哈希运算
 */
public class Md5Util {

	/**
	 * byteArrayToHexString转化字节数组为十六进制字符串
     * @param bytes
     * @return
     */
	public static String byteArrayToHexString(byte[] bytes) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            resultSb.append(byteToHexString(bytes[i]));
        }
        return resultSb.toString();
    }

	private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",
        "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * byteToHexString 转化字节为十六进制内容
	 * @param b
	 * @return
     */
	private static String byteToHexString(byte b) {
        // A byte is signed, so negative values are shifted up by 256; for example -1 becomes 255,
        // giving d1 15 and d2 15 and so "ff".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

	/**
	 * hexStringtoByteArray
	 * @param str
     * @return
     */
	public static byte[] hexStringtoByteArray(String str) {
        byte[] result;
        // A string of odd length cannot be split into pairs, so null is returned.
        if (str.length() % 2 != 0) {
            result = null;
        } else {
            result = new byte[str.length() / 2];
            for (int i = 0; i < str.length() - 1; i = i + 2) {
                char c1 = str.charAt(i);
                char c2 = str.charAt(i + 1);
                int i1 = Character.toLowerCase(c1);
                int i2 = Character.toLowerCase(c2);
                // Lowercase letters map by subtracting 'W', which is 10 below 'a', so 'f' gives
                // 15; for "ff" j becomes 15*16+15 = 255, and the step below folds anything above
                // 127 into a signed byte, giving -1.
                i1 = i1 <= '9' ? i1 - '0' : i1 - 'W';
                i1 = i1 * 16;
                i2 = i2 <= '9' ? i2 - '0' : i2 - 'W';
                int j = i1 + i2;
                j = j > 127 ? j - 256 : j;
                result[i / 2] = (byte) j;
            }
        }
        return result;
    }

	/**
	 * encode
	 * @param buffer
     * @return
     */
	public static String encode(String buffer) {
        String MD5_str=null;
        try {
            // A null buffer makes this constructor throw NullPointerException, which the empty
            // catch swallows, so null is returned.
            MD5_str = new String(buffer);
            byte[] bt = MD5_str.getBytes("UTF-8");
            MessageDigest mdTemp=MessageDigest.getInstance("MD5");
            byte[] md= mdTemp.digest(bt);
            MD5_str = byteArrayToHexString(md);
       } catch (Exception e) {
       }
        return MD5_str;
    }

	/**
	 * encodeBase64String
	 * @param buffer
     * @return
     */
    public static String encodeBase64String( String buffer){
        // Decoding happens outside the try, so malformed Base64 throws IllegalArgumentException to
        // the caller instead of yielding null.
        byte[] input = Base64.decode(buffer, 0);
        String MD5_str =null;
        try {
            MessageDigest mdTemp=MessageDigest.getInstance("MD5");
            byte[] md= mdTemp.digest(input);
            MD5_str = byteArrayToHexString(md);
        } catch (Exception e) {
            return null;
        }
        return MD5_str;
    }

	/**
	 * encode
	 * get md5 code string from file
	 * @param localFile
     * @return
     */
	public static String encode(File localFile) {
        String s = "";
        if (localFile == null){
            return s;
        }
        FileInputStream localFileInputStream = null;
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localFileInputStream = new FileInputStream(localFile);
            int i = 0;
            byte[] arrayOfByte;
            do {
                // Reads 1024 bytes at a time and feeds only the i bytes actually read into the
                // digest; read returns -1 at end of file, which ends the loop.
                arrayOfByte = new byte[1024];
                i = localFileInputStream.read(arrayOfByte);
                if (i > 0) {
                    localMessageDigest.update(arrayOfByte, 0, i);
                }
            } while (i > 0);
            s=byteArrayToHexString(localMessageDigest.digest());
        }
        catch (Exception localException)
        {
            // Any failure to open or read the file yields an empty string, the same result as a
            // null file, and the finally block still closes the stream.
            return "";
        } finally {
            try {
                if (localFileInputStream != null){
                    localFileInputStream.close();
                }
            } catch (Exception localException2) {

            }
        }
        return s;
    }

}
