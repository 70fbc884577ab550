/*
 * Builds and reads HS256-signed JWTs that carry userId, userName and phone claims. generateJWT and
 * parseJWT both Base64-decode the same secret string into the HMAC key, so a token parses only
 * with the string it was signed with. validateLogin calls parseJWT and copies the three claims
 * into a map. It returns null for a blank token or any parse failure. main runs one
 * generate-parse-validate round trip with a literal key.
 */
package com.valvora.jwt.utils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JWT帮助类
 */
public class JwtHelper {

	private static Logger logger = LoggerFactory.getLogger(JwtHelper.class);

	/**
	 * 生成jwt
	 *
	 * @param userId
	 *            用户ID
	 * @param userName
	 *            用户名
	 * @param phone
	 *            手机号
	 * @param secretkey
	 *            Base64编码的签名密钥
	 * @param expireSecond
	 *            失效时间，单位s，小于0时不设置过期时间
	 * @return token
	 */
	public static String generateJWT(String userId, String userName, String phone, String secretkey,
			Long expireSecond) {
		// 指定签名的时候使用的签名算法，也就是header那部分
		SignatureAlgorithm signatureAlgorithm = SignatureAlgorithm.HS256;
		// 生成jwt的时间
		long nowTimeMillis = System.currentTimeMillis();
		Date now = new Date(nowTimeMillis);
		// The secret is Base64 text, not raw key bytes. Combined with HS256's JCA name, it becomes
		// an HMAC-SHA256 key.
		byte[] apiKeySecretBytes = DatatypeConverter.parseBase64Binary(secretkey);
		Key signingKey = new SecretKeySpec(apiKeySecretBytes, signatureAlgorithm.getJcaName());
		Map<String,Object> headMap = new HashMap<>();
		headMap.put("alg", SignatureAlgorithm.HS256.getValue());
		headMap.put("typ", "JWT");

		JwtBuilder builder = Jwts.builder().setHeader(headMap).claim("userId", userId).claim("userName", userName)
				.claim("phone", phone).signWith(signatureAlgorithm, signingKey);
		// 设置jwt过期时间
		if (expireSecond >= 0L) {
			// Example: expireSecond 1000 gives exp = now + 1,000,000 ms, and nbf is set to now. A
			// negative value skips both, so the token never expires.
			long expMillis = nowTimeMillis + (expireSecond * 1000);
			Date expDate = new Date(expMillis);
			// 设置过期时间
			builder.setExpiration(expDate).setNotBefore(now);
		}
		return builder.compact();
	}

	/**
	 * 解密jwt
	 *
	 * @param jsonWebToken
	 *            jwt
	 * @param secretkey
	 *            Base64编码的签名密钥
	 * @return 解析失败或token为空时返回null
	 */
	public static Claims parseJWT(String jsonWebToken, String secretkey) {
		Claims claims = null;
		try {
			if (StringUtils.isNotBlank(jsonWebToken)) {
				// Signature and time-claim checks happen inside parseClaimsJws. An expired,
				// tampered or malformed token throws here, and the catch leaves claims null.
				claims = Jwts.parser().setSigningKey(DatatypeConverter.parseBase64Binary(secretkey))
						.parseClaimsJws(jsonWebToken).getBody();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// This runs at every log level. A token without exp makes format throw; the catch
				// below only logs it, so the claims already parsed are returned.
				logger.debug("token失效时间:"+sdf.format(claims.getExpiration()));
			}else {
				logger.warn("[JWTHelper]-json web token 为空");
			}
		} catch (Exception e) {
			logger.error("[JWTHelper]-JWT解析异常：可能因为token已经超时或非法token");
		}
		return claims;
	}

	/**
	 * 用JWT验证免登陆是否超时,并取出登陆用户
	 *
	 * @param accessToken
	 *            token令牌
	 */
	public static Map<String, Object> validateLogin(String accessToken, String secretkey) {
		// 解析后的claims
		Map<String, Object> retMap = null;
		// Null claims mean a blank, expired or invalid token. The caller then gets null rather
		// than an empty map.
		Claims claims = parseJWT(accessToken, secretkey);
		if (claims != null) {
			// 取出所存储的公共信息
			String decryptUserId = (String) claims.get("userId");
			retMap = new HashMap<String, Object>();
			retMap.put("userId", decryptUserId);
			retMap.put("userName", claims.get("userName"));
			retMap.put("phone", claims.get("phone"));
		} else {
			logger.warn("[JWTHelper]-JWT解析出claims为空");
		}

		return retMap;
	}

	public static void main(String[] args) {
		// Generates a token valid for 1000 seconds, then parses and validates it with the same
		// Base64 key literal.
		String accessToken = JwtHelper.generateJWT("123", "Judy", "122222222222","c2VjcmV0S2V5", 1000L);
		System.out.println(accessToken);
		Claims claims = JwtHelper.parseJWT(accessToken, "c2VjcmV0S2V5");
		System.out.println(claims);
		System.out.println(JwtHelper.validateLogin(accessToken, "c2VjcmV0S2V5"));
	}

}
