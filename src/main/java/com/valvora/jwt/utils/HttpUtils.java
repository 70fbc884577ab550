/*
 * Helpers for servlet replies and URLs: writing an object as UTF-8 JSON through a shared Jackson
 * mapper, cutting a URL's host to its last two labels, and rebuilding the full request address.
 */
package com.valvora.jwt.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * HTTP工具类
 */
public class HttpUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * 以JSON(UTF-8)输出对象
	 */
	public static void processJSONResponse(HttpServletResponse response, Object obj) {
		response.setContentType("application/json;charset=UTF-8");
		try {
			MAPPER.writeValue(response.getWriter(), obj);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 获取顶级域名：主机名的最后两段；一两段的主机名或IPv4地址原样返回
	 */
	public static String getTOPDomainName(String url) throws MalformedURLException {
		// A string that java.net.URL cannot parse throws MalformedURLException to the caller.
		String host = new URL(url).getHost();
		String[] labels = host.split("\\.");
		if (labels.length <= 2 || host.matches("[0-9.]+")) {
			return host;
		}
		return labels[labels.length - 2] + "." + labels[labels.length - 1];
	}

	/**
	 * 获取请求地址，含查询串
	 */
	public static String getRequestUrl(HttpServletRequest request) {
		String query = request.getQueryString();
		// getRequestURL leaves out the query string, so it is appended after "?" only when
		// present.
		return request.getRequestURL() + (query == null ? "" : "?" + query);
	}
}
