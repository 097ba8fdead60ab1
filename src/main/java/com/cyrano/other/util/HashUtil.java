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
				int tmp = digest_data[i] & 0xff;
				String str = Integer.toHexString(tmp);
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
	 * @param gamekey
	 *            hex string, "\x" prefixes allowed
	 * @param key
	 *            hashed before use
	 * @param salt
	 *            appended in upper case
	 * @return 返回一个32位的字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String sign(String gamekey, String key, String salt) throws UnsupportedEncodingException 
	{
		// The key's hex digest is turned back into 16 raw chars before it is joined with the game
		// key's bytes.
		String _key = hexToBytes(HashUtil.md5Hex(key));
		String md5_1 = HashUtil.md5Hex(_key + HashUtil.hexToBytes(gamekey.replace("\\x", "").toUpperCase()));
		String md5_2 = HashUtil.md5Hex(md5_1 + salt.toUpperCase());
		return md5_2;
	}

	/**
	 * Input must be upper-case hex of even length. Each pair becomes one char, so "4A" gives 0x4A,
	 * and ISO-8859-1 keeps that char equal to that byte value.
	 */
	public static String hexToBytes(String hexstring) throws UnsupportedEncodingException {
		ByteArrayOutputStream byteostream = new ByteArrayOutputStream(hexstring.length() / 2);
		for (int i = 0; i < hexstring.length(); i += 2) {
			byteostream.write(("0123456789ABCDEF".indexOf(hexstring.charAt(i + 0)) << 4)
					| ("0123456789ABCDEF".indexOf(hexstring.charAt(i + 1))));
		}
		return new String(byteostream.toByteArray(), "ISO-8859-1");
	}
}
