/*
 * Builds one cookie from the given name, value, domain and max age, scopes it to path /, and adds
 * it to the response.
 */
package com.valvora.jwt.utils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookie工具类
 */
public class CookieUtils {

	/**
	 * 写入cookie，path为/
	 */
	public static void setCookie(HttpServletResponse response, String name, String value, String domain, int maxAge) {
		Cookie cookie = new Cookie(name, value);
		cookie.setDomain(domain);
		cookie.setPath("/");
		cookie.setMaxAge(maxAge);
		response.addCookie(cookie);
	}
}
