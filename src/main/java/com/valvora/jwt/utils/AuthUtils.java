/*
 * Servlet-side helpers for the JWT login flow. They send a relogin JSON reply, work out the
 * request's top-level domain, and clear the access_token cookie and the session. A Spring-managed
 * instance validates the injected UCFilterConfig at startup and publishes itself through the
 * static authUtils field, so static code can reach the configuration. The session key constants
 * match the claim names userId, userName and phone that JwtHelper writes into tokens.
 */
package com.valvora.jwt.utils;

import com.valvora.base.exception.EduPlatformRuntimeException;
import com.valvora.jwt.conf.UCFilterConfig;
import com.valvora.jwt.entity.ErrorCodeDefine;
import com.valvora.jwt.entity.UCFResp;
import com.valvora.jwt.valid.ValidationResult;
import com.valvora.jwt.valid.ValidationUtils;
import com.yzf.accounting.common.base.AjaxResult;

import java.net.MalformedURLException;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 授权基础工具类
 */
@Component
public class AuthUtils {

	/** 日志 **/
	private final static Logger LOGGER = LoggerFactory.getLogger(AuthUtils.class);

    /** 用户名在session中的key */
    public static final String USERNAME = "userName";
    /** 用户ID在session中的key */
    public static final String USERID = "userId";
    /** 用户手机号在session中的key */
    public static final String PHONE = "phone";

	/** 保存claim信息在session中 key */
	public static final String TOKENINFO_ID = "tokenInfo";

	/** JWT配置  */
    @Autowired
    private UCFilterConfig uCFilterConfig;

    /** 静态方法中调用这个类下的其它静态方法 */
    public static AuthUtils authUtils;

    /**
     * Runs once after injection. A failed validation throws, which makes bean creation fail, so
     * the static authUtils is set only when the configuration passed validation.
     */
    @PostConstruct
    public void init() {
		// 校验配置对象
        ValidationResult result = ValidationUtils.validateEntity(uCFilterConfig);
        if (result.isHasErrors()) {
        	LOGGER.error("AuthUtils.init() -> init AuthUtil error: " + result.getErrorMsgStr());
            throw new RuntimeException("AuthUtils.init() -> init AuthUtil error: " + result.getErrorMsgStr());
        }
        authUtils = this;
        authUtils.uCFilterConfig = uCFilterConfig;
		LOGGER.info("AuthUtils.init() -> init uCFilterConfig completed!");
    }

    /**
     * 处理重新登陆
     */
    public static void processReLogin(HttpServletResponse response, String loginUrl){
		// Both url and loginUrl carry the same value. The body is written as a failing AjaxResult
		// with the RELOGIN code and message from ErrorCodeDefine.
		UCFResp rsp = new UCFResp();
		rsp.setUrl(loginUrl);
		rsp.setLoginUrl(loginUrl);
		HttpUtils.processJSONResponse(response, new AjaxResult(rsp).fail(ErrorCodeDefine.MessageCode.RELOGIN.getCode(),ErrorCodeDefine.MessageCode.RELOGIN.getMsg()));
    }

    /**
     * 获取顶级域名
     */
    public static String getTopDomain(HttpServletRequest httpServletRequest){
        String topDomain = null;
        try {
            // MalformedURLException is rethrown as the unchecked EduPlatformRuntimeException, with
            // the cause's message appended, so callers handle no checked exception.
            topDomain = HttpUtils.getTOPDomainName(httpServletRequest.getRequestURL().toString());
        } catch (MalformedURLException e) {
            LOGGER.error("AuthUtils.getTopDomain() -> Get top domain error! {}", httpServletRequest.getRequestURL().toString());
            throw new EduPlatformRuntimeException("get top domain error!"+e.getMessage());
        }
        return topDomain;
    }


	/**
	 * 将cookie和session中的用户信息清空
	 */
	public static void cleanCookieAndSession(HttpServletRequest request, HttpServletResponse response) {

		LOGGER.info("AuthUtils.cleanCookieAndSession() -> request url:{}", HttpUtils.getRequestUrl(request));

		String topDomain = null;
		try {
			topDomain = HttpUtils.getTOPDomainName(request.getRequestURL().toString());
		} catch (MalformedURLException e) {
			LOGGER.error("AuthUtils.cleanCookieAndSession() -> get top domain error!{}", request.getRequestURL().toString());
			throw new EduPlatformRuntimeException("get top domain error!"+e.getMessage());
		}
		LOGGER.info("AuthUtils.cleanCookieAndSession() -> clean cookie...");
		// Writes access_token with an empty value and 0 on the request's top domain, so it
		// addresses the cookie scoped to that domain rather than the full host.
		CookieUtils.setCookie(response, "access_token", "", topDomain, 0);

		LOGGER.info("AuthUtils.cleanCookieAndSession() -> clean session...");
		// getSession() creates a session when none exists, so this invalidates either the user's
		// session or a freshly created empty one.
		HttpSession session = request.getSession();
		if (session != null) {
			session.invalidate();
		}

	}

}
