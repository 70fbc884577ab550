/*
 * Checks that tokens from generateJWT round-trip their three claims through validateLogin and
 * parseJWT. It also checks that a wrong key, a zero lifetime, blank input and malformed input give
 * null instead of throwing, and that the demo main prints the expected map.
 */
package com.valvora.jwt.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JwtHelperTest {

	/**
	 * Signing key string shared by every test here.
	 */
	private static final String KEY = "c2VjcmV0S2V5";

	@Test
	void tokenRoundTrip() {
		String token = JwtHelper.generateJWT("1", "Ann", "139", KEY, 60L);
		Map<String, Object> user = JwtHelper.validateLogin(token, KEY);
		assertEquals("1", user.get("userId"));
		assertEquals("Ann", user.get("userName"));
		assertEquals("139", user.get("phone"));
		// A positive lifetime must produce an expiration claim.
		assertNotNull(JwtHelper.parseJWT(token, KEY).getExpiration());
		// 负数不设置过期时间
		assertNull(JwtHelper.parseJWT(JwtHelper.generateJWT("1", "Ann", "139", KEY, -1L), KEY).getExpiration());
	}

	@Test
	void badTokensGiveNull() {
		String token = JwtHelper.generateJWT("1", "Ann", "139", KEY, 60L);
		// A token signed with KEY must not validate against a different key.
		assertNull(JwtHelper.validateLogin(token, "b3RoZXJLZXk="));
		// A zero-second lifetime is expected to be invalid at once.
		assertNull(JwtHelper.validateLogin(JwtHelper.generateJWT("1", "Ann", "139", KEY, 0L), KEY));
		assertNull(JwtHelper.validateLogin(" ", KEY));
		assertNull(JwtHelper.parseJWT("not.a.token", KEY));
	}

	@Test
	void demoPrintsJudy() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is swapped for a buffer to capture what main prints, and restored in finally
		// so later tests print normally even if main throws.
		System.setOut(new PrintStream(buffer));
		try {
			JwtHelper.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The exact substring depends on the order in which the returned map prints its entries.
		assertTrue(buffer.toString().contains("{phone=122222222222, userName=Judy, userId=123}"));
	}
}
