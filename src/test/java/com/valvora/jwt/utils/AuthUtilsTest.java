/*
 * Tests the auth helpers against Spring mock requests, responses and sessions. A shared context
 * runner supplies the base properties, and individual tests add the login URL or leave it out. The
 * cases cover startup checks, the validation utility, the JSON shape of the re-login reply,
 * top-domain extraction, and the cookie and session clearing done at logout.
 */
package com.valvora.jwt.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.*;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.valvora.base.exception.EduPlatformRuntimeException;
import com.valvora.jwt.entity.ErrorCodeDefine.MessageCode;
import com.valvora.jwt.valid.ValidationResult;
import com.valvora.jwt.valid.ValidationUtils;

import javax.servlet.http.Cookie;
import javax.validation.constraints.NotNull;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.PropertyPlaceholderAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class AuthUtilsTest {

	/**
	 * Scanning the library package lets the runner create its beans, including AuthUtils.
	 */
	@ComponentScan("com.valvora.jwt")
	static class Host {
	}

	static class Bean {
		@NotNull
		String name;
	}

	/**
	 * Secret key, a 60-second lifetime and two excluded patterns are set here; the login URL is
	 * absent, so each run decides whether to add it.
	 */
	private final ApplicationContextRunner runner = new ApplicationContextRunner()
			.withConfiguration(AutoConfigurations.of(PropertyPlaceholderAutoConfiguration.class))
			.withUserConfiguration(Host.class).withPropertyValues("ucfilter.sso.secretkey=c2VjcmV0S2V5",
					"ucfilter.sso.expireSecond=60", "ucfilter.patterns.exclude=/a,/b");

	@Test
	void startupChecksSettings() {
		// With the login URL the context must start, and the static AuthUtils.authUtils field must
		// hold the very bean the context created.
		runner.withPropertyValues("ucfilter.loginurls=http://sso.example.com/login").run(context -> {
			assertThat(context).hasNotFailed();
			assertSame(context.getBean(AuthUtils.class), AuthUtils.authUtils);
		});
		// Without ucfilter.loginurls the context is expected to fail to start.
		runner.run(context -> assertThat(context).hasFailed());
	}

	@Test
	void validationReportsViolations() {
		ValidationResult result = ValidationUtils.validateEntity(new Bean());
		assertTrue(result.isHasErrors());
		// Only the property path is checked, because the message text comes from the validation
		// provider.
		assertTrue(result.getErrorMsgStr().startsWith("name: "));
	}

	@Test
	void reLoginAnswersJson() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The login URL is expected in both data.url and data.loginUrl, next to success false and
		// the RELOGIN code and message.
		AuthUtils.processReLogin(response, "http://sso.example.com/login");
		assertEquals("application/json;charset=UTF-8", response.getContentType());
		DocumentContext json = JsonPath.parse(response.getContentAsString());
		assertEquals(false, json.read("$.success"));
		assertEquals(MessageCode.RELOGIN.getCode(), json.read("$.code"));
		assertEquals(MessageCode.RELOGIN.getMsg(), json.read("$.msg"));
		assertEquals("http://sso.example.com/login", json.read("$.data.url"));
		assertEquals("http://sso.example.com/login", json.read("$.data.loginUrl"));
	}

	@Test
	void topDomain() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/x");
		request.setServerName("sso.a.example.com");
		assertEquals("example.com", AuthUtils.getTopDomain(request));
		request.setServerName("10.1.2.3");
		assertEquals("10.1.2.3", AuthUtils.getTopDomain(request));
		// java.net.URL rejects the unknown "foo" protocol, and the test expects that failure to
		// surface as EduPlatformRuntimeException.
		request.setScheme("foo");
		assertThrows(EduPlatformRuntimeException.class, () -> AuthUtils.getTopDomain(request));
	}

	@Test
	void logoutClearsCookieAndSession() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/logout");
		request.setServerName("sso.a.example.com");
		MockHttpSession session = new MockHttpSession();
		request.setSession(session);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The test expects an emptied access_token cookie with max age 0 on the top domain
		// "example.com", and the session invalidated.
		AuthUtils.cleanCookieAndSession(request, response);
		Cookie cookie = response.getCookie("access_token");
		assertEquals("", cookie.getValue());
		assertEquals(0, cookie.getMaxAge());
		assertEquals("example.com", cookie.getDomain());
		assertTrue(session.isInvalid());
	}
}
