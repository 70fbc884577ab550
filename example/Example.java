/*
 * Runs a Spring Boot web app that scans the library package and exposes three GET endpoints around
 * a token kept in the access_token cookie. Login signs a token from the userId, userName and phone
 * request parameters with the configured secret and lifetime, sets it as a cookie on the request's
 * top domain and returns it. User validates that cookie and writes a re-login reply when no user
 * comes back, and logout hands clearing to AuthUtils.
 */
import com.valvora.jwt.conf.UCFilterConfig;
import com.valvora.jwt.utils.AuthUtils;
import com.valvora.jwt.utils.CookieUtils;
import com.valvora.jwt.utils.JwtHelper;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example host: a Spring Boot web app that scans the library and calls it from three endpoints.
 */
@SpringBootApplication(scanBasePackages = "com.valvora.jwt", proxyBeanMethods = false)
@RestController
public class Example {

    @Autowired
    private UCFilterConfig config;

    public static void main(String[] args) {
        SpringApplication.run(Example.class, args);
    }

    /** 登录：签发token并写入access_token cookie */
    @GetMapping("/login")
    public String login(HttpServletRequest request, HttpServletResponse response) {
        // Parsed on every call, so a non-numeric setting throws NumberFormatException here; the
        // same seconds give the token lifetime and, cast to int, the cookie max age.
        long expireSecond = Long.parseLong(config.getExpireSecond());
        String token = JwtHelper.generateJWT(request.getParameter("userId"), request.getParameter("userName"),
                request.getParameter("phone"), config.getSecretKey(), expireSecond);
        CookieUtils.setCookie(response, "access_token", token, AuthUtils.getTopDomain(request), (int) expireSecond);
        return token;
    }

    /** 当前用户，token无效时要求重新登录 */
    @GetMapping("/user")
    public Map<String, Object> user(@CookieValue(name = "access_token", required = false) String token,
            HttpServletResponse response) {
        Map<String, Object> user = JwtHelper.validateLogin(token, config.getSecretKey());
        // A missing cookie arrives as null because required is false, and is handled the same way
        // as an invalid token.
        if (user == null) {
            AuthUtils.processReLogin(response, config.getLoginUrl());
        }
        return user;
    }

    /** 登出 */
    @GetMapping("/logout")
    public void logout(HttpServletRequest request, HttpServletResponse response) {
        AuthUtils.cleanCookieAndSession(request, response);
    }
}
