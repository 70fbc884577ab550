/*
 * Spring bean holding the ucfilter properties injected through @Value: the SSO secret key and
 * expiry, excluded URL patterns, the filter order (default 101) and the login URL. AuthUtils
 * checks it at startup.
 */
package com.valvora.jwt.conf;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * UC Filter 配置
 */
@Component
@Data
public class UCFilterConfig {

    /** filter配置文件key */
    public static final String FILTER_CONFIG_INIT_PARAM_NAME = "UCFilterConfig";
    /** 跳过UC过滤的标记 */
    public static final String UCENTER_FILTER_SKIP_FLAG = "SKIP_UCFilter";

    // sso配置参数
    @Value("${ucfilter.sso.secretkey}")
    private String secretKey;
    @Value("${ucfilter.sso.expireSecond}")
    private String expireSecond;

    /**
     * Spring splits a comma-separated property value into this array.
     */
    @Value("${ucfilter.patterns.exclude}")
    private String[] excludePatterns;


    /**
     * 过滤器顺序
     */
    @Value("${ucfilter.order.filter:101}")
    private int filterOrder;

    @Value("${ucfilter.loginurls}")
    private String loginUrl;

}
