/*
 * Maps a mode string to a hex digest of the input in a chosen case, using Md5Utils and Sha1Utils
 * for MD5 and SHA-1 and MessageDigest directly for the SHA-2 family. It also checks password
 * strings against a mixed-character length rule.
 */
package com.valledor.xiaorui.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

	/**
	 * Mode names are matched exactly and case-sensitively; any other string falls to
	 * EncryptUtils.encode on the platform-default bytes of str. A null mode throws from the
	 * switch.
	 */
	public static String hash(String mode,String str){
		String hashed;
		switch (mode){
			case "md5lower":
				hashed=md5Lower(str);
				break;
			case "md5upper":
				hashed=md5Upper(str);
				break;
			case "sha1lower":
				hashed=sha1Lower(str);
				break;
			case "sha1upper":
				hashed=sha1Upper(str);
				break;
			case "sha256lower":
				hashed=sha256Lower(str);
				break;
			case "sha256upper":
				hashed=sha256Upper(str);
				break;
			case "sha384lower":
				hashed=sha384Lower(str);
				break;
			case "sha384upper":
				hashed=sha384Upper(str);
				break;
			case "sha512lower":
				hashed=sha512Lower(str);
				break;
			case "sha512upper":
				hashed=sha512Upper(str);
				break;
			default:
				hashed=EncryptUtils.encode(str.getBytes());
		}
		return hashed;
	}

	//md5 小写
	private static String md5Lower(String str){
		return Md5Utils.md5Hex(str).toLowerCase();
	}

	//md5 大写
	private static String md5Upper(String str){
		return Md5Utils.md5Hex(str).toUpperCase();
	}

	//sha1 小写
	private static String sha1Lower(String str){
		return Sha1Utils.sha1Hex(str).toLowerCase();
	}

	//sha1 大写
	private static String sha1Upper(String str){
		return Sha1Utils.sha1Hex(str).toUpperCase();
	}

	//sha256 lowercase
	private static String sha256Lower(String str){
		// digestHex already emits lowercase, so the lower variants return its output unchanged and
		// only the upper variants convert.
		return digestHex("SHA-256",str);
	}

	//sha256 大写
	private static String sha256Upper(String str){
		return digestHex("SHA-256",str).toUpperCase();
	}

	//sha384 小写
	private static String sha384Lower(String str){
		return digestHex("SHA-384",str);
	}

	//sha384 大写
	private static String sha384Upper(String str){
		return digestHex("SHA-384",str).toUpperCase();
	}

	private static String sha512Lower(String str){
		return digestHex("SHA-512",str);
	}

	private static String sha512Upper(String str){
		return digestHex("SHA-512",str).toUpperCase();
	}

	// Lowercase hex digest of str's UTF-8 bytes
	private static String digestHex(String algorithm,String str){
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(str.getBytes(StandardCharsets.UTF_8))) {
				// Each byte becomes two lowercase hex digits, negative bytes included: byte -1
				// formats as "ff" and 10 as "0a", so SHA-256 yields 64 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when the algorithm is unavailable; the caller then gets an empty string,
		// not an exception.
		return "";
	}

	//字母与数字混合 长度8-16
	public static boolean isValidPassword(String pwd){
		// The two lookaheads reject strings made only of digits or only of ASCII letters, and
		// matches() requires .{8,16} to cover the whole string: "12345678" fails, "abc12345"
		// passes, and "abcdefg!" also passes.
		String pattern = "(?!^\\d+$)(?!^[a-zA-Z]+$).{8,16}";
		return pwd.matches(pattern);
	}
}
