/*
 * Produces lowercase hex MD5 digests of strings in three ways, which differ in how characters
 * become bytes and in what they return on failure. It also has a substring helper and a code built
 * from those digests. convert puts KEY and '#' in front of its input, then uses string2MD5.
 * getChuangLanKey chains md5 and CutString over CHUANG_LAN_APP_KEY, the current time and a mobile
 * number, then Base64-encodes part of the result.
 */
package com.oblavia.framework.image;

import android.text.TextUtils;

import com.oblavia.utils.Base64Util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xutils.common.util.LogUtil;

public class MD5Util {
	
	public static final String KEY = "YOUR_SIGN_KEY";
	
	/**
	 * 方式1：字符串转MD5的算法
	 * @param originString
	 * @return
	 */
	public static String convert(String originString){
		// Input abc is digested as KEY + "#abc", so changing KEY changes every value convert
		// returns.
		return string2MD5(KEY + "#" + originString);
	}
	
	/**
	 * MD5加密字符串
	 * @param inStr
	 * @return
	 */
	public static String string2MD5(String inStr){
		MessageDigest md5 = null;
		try{
			md5 = MessageDigest.getInstance("MD5");
		}catch (Exception e){
			System.out.println(e.toString());
			e.printStackTrace();
			// When MD5 is unavailable this returns an empty string instead of throwing; a null
			// inStr still throws at toCharArray.
			return "";
		}
		
		// Each char is cast to a byte, keeping only its low 8 bits, so the digest equals MD5 of
		// the text's bytes only while every char is below 256.
		char[] charArray = inStr.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++)
		{
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++){
			int val = ((int) md5Bytes[i]) & 0xff;
			// Bytes below 16 get a leading zero so each byte gives two hex digits and the result
			// is always 32 characters; e.g. byte -1 masks to 255 and prints ff, byte 10 prints 0a.
			if (val < 16){
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
	
	
	/**
	 * 方式2：获取字符串得MD5信息
	 * @param info
	 * @return
	 */
	public static String EncoderByMd5(String info) {
		try {
			// 确定计算方法
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The digest of the UTF-8 bytes is written as 32 lowercase hex characters.
			return String.format("%032x", new BigInteger(1, md5.digest(info.getBytes("utf-8"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception ends here, including the NullPointerException from a null info, so callers
		// get null rather than the empty string that string2MD5 and md5 return.
		return null;
	}
	
	/**
     * 对字符串md5加密
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        // TextUtils.isEmpty also covers null, so null and empty input both give an empty string,
        // not the digest of zero bytes.
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        //定义一个字节数组
        byte[] secretBytes = null;
        // getBytes() uses the platform default charset, unlike the explicit UTF-8 in EncoderByMd5.
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 对字符串进行加密
            md.update(str.getBytes());
            // 获得加密后的数据
            secretBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

        // 将加密后的数据转换为16进制数字
        StringBuilder builder = new StringBuilder();
        for (byte b : secretBytes) {
            String hex = Integer.toHexString(b & 0xFF);
            // Same two-digit padding as string2MD5.
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            builder.append(hex);
        }
        return builder.toString();
    }
    
    private static final String CHUANG_LAN_APP_KEY = "YOUR_CHUANG_LAN_APP_KEY";
    
    /**
     * 获取创蓝的密码
     * @return
     */
    public static String getChuangLanKey(String mobile) {

		// md5 yields 32 hex characters, so the two cuts below take its first 16 and its last 16.
		String key = md5(CHUANG_LAN_APP_KEY);

		String keya = md5(CutString(key, 0, 16));

		String keyb = md5(CutString(key, key.length() - 16, 16));

		// keyTime depends on the current millisecond, so keyc and the returned string differ
		// between calls for the same mobile.
		String keyTime = md5(System.currentTimeMillis() + "");
		LogUtil.e("step4:keyTime = " + keyTime);
		
		// keyc is the last 4 hex characters of that digest and leads the result unencoded.
		String keyc = CutString(keyTime, keyTime.length() - 4, 4);
		LogUtil.e("step5:keyc = " + keyc);
		
		String keyd = keya + md5(keya + keyc);
		
		// Ten zeros, then the first 16 hex characters of md5(mobile + keyb), then the mobile
		// itself; only this string goes through Base64Util.
		String string1 = "0000000000" + CutString(md5(mobile + keyb), 0, 16) + mobile;
		
		String string3 = Base64Util.encodeStr(string1);
		
		String result = keyc + string3;
		
		return result;
    }

    /**
     * 对字符串截取
     * 从Start开始切割指定长度的字符串，
     * 如果Size为正则从前往后切,
     * 如果Size为负数则从后往前切
     * 
     * @param str
     *            要截取的字符串
     * @param start
     *            开始截取的位置
     * @param size
     *            截取长度
     * @return
     */
    public static String CutString(String str, int start, int size) {
        // where stays 0 when start is negative, so the window start..start+size is clipped at
        // index 0; e.g. ("abcdef", -2, 5) keeps size 3 and returns abc.
        int where = 0;
        if (start >= 0) {
            // A negative size makes the window end at start. ("abcdef", 4, -2) becomes start 2,
            // size 2, giving cd. If the window would pass index 0, it is cut short: ("abcdef", 1,
            // -3) becomes start 0, size 1, giving a.
            if (size < 0) {
                size *= -1;
                if (start - size < 0) {
                    size = start;
                    start = 0;
                } else {
                    start = start - size;
                }
            }
            // A start past the end gives an empty string; a start equal to the length also gives
            // empty through substring.
            if (start > str.length()) {
                return "";
            }
            where = start;
        } else {
            if (size < 0) {
                return "";
            }
            if ((size = start + size) <= 0) {
                return "";
            }
        }
        // The end index is clamped to str.length(), so ("abcdef", 4, 5) returns ef; a null str
        // throws.
        String substring = str.substring(where,
                ((str.length() - where) < size ? (str.length() - where)+where : size + where));
        return substring;
    }

}
