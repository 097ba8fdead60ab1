package com.cyrano.other.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class HashUtil {

	/**
	 * Returns the MD5 of the key's ISO-8859-1 bytes as 32 upper-case hex digits. If the digest
	 * step throws, it returns an empty string.
	 */
	public static String md5Hex(String key) throws UnsupportedEncodingException {
		StringBuffer buf = new StringBuffer();
		byte[] raw = key.getBytes("ISO-8859-1");
		String res = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(raw);
			byte[] digest_data = md.digest();
			for (int i = 0; i < digest_data.length; ++i) {
				// The mask turns negative bytes into 0..255. Single digits get a leading zero, so
				// 0x0a becomes "0a".
				String str = Integer.toHexString(digest_data[i] & 0xff);
				if (str.length() == 1) {
					str = "0" + str;
				}
				buf.append(str);
			}
			res = buf.toString();
		} catch (Exception e) {
		}
		return res.toUpperCase();
	}

	/**
	 * @param uinHex
	 *            hex string, "\x" prefixes allowed
	 * @param password
	 *            hashed before use
	 * @param verifyCode
	 *            appended in upper case
	 * @return 返回一个32位的字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String sign(String uinHex, String password, String verifyCode) throws UnsupportedEncodingException 
	{
		// The password's hex digest is turned back into 16 raw chars before it is joined with the
		// uinHex bytes.
		String _key = hexToBytes(HashUtil.md5Hex(password));
		String md5_1 = HashUtil.md5Hex(_key + HashUtil.hexToBytes(uinHex.replace("\\x", "").toUpperCase()));
		return HashUtil.md5Hex(md5_1 + verifyCode.toUpperCase());
	}

	/**
	 * Input must be upper-case hex of even length. Each pair becomes one char, so "4A" gives 0x4A,
	 * and ISO-8859-1 keeps that char equal to that byte value.
	 */
	public static String hexToBytes(String hexstring) throws UnsupportedEncodingException {
		ByteArrayOutputStream byteostream = new ByteArrayOutputStream(hexstring.length() / 2);
		for (int i = 0; i < hexstring.length(); i += 2) {
			byteostream.write(("0123456789ABCDEF".indexOf(hexstring.charAt(i)) << 4)
					| ("0123456789ABCDEF".indexOf(hexstring.charAt(i + 1))));
		}
		return new String(byteostream.toByteArray(), "ISO-8859-1");
	}
}
