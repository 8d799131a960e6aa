/*
 * Reads single claims from a JWT with JWT.decode, which parses the payload without verifying the
 * signature. getUserId, getSystemAppId and getDataFrom return null for any exception and print its
 * stack trace. getClaim returns null only for a JWTDecodeException, and any other exception
 * reaches the caller.
 */
package cn.com.pribevel.common.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.interfaces.DecodedJWT;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenUtils {

	private static final Logger log = LoggerFactory.getLogger(TokenUtils.class);

	/**
	 * 取出JWT中的userId
	 * @param token
	 * @return
	 */
	public static Integer getUserId(String token) {
		try {
			log.info("当前需要解析并获取用户ID的token");
			DecodedJWT jwt = JWT.decode(token);
			// asInt expects the "userId" claim to hold a number.
			return jwt.getClaim("userId").asInt();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Integer getSystemAppId(String token) {
		try {
			log.info("当前需要解析并获取应用系统ID的token");
			DecodedJWT jwt = JWT.decode(token);
			// 返回appId
			return jwt.getClaim("systemAppId").asInt();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String getDataFrom(String token) {
		try {
			log.info("当前需要解析并获取访问来源的token");
			DecodedJWT jwt = JWT.decode(token);
			return jwt.getClaim("dataFrom").asString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取需要参数对应的参数值
	* @Title getClaim  
	* @param token
	* @param exp
	* @return
	 */
	public static String getClaim(String token, String exp) {
		try {
			log.info("当前需要解析并获取claim的token");
			DecodedJWT jwt = JWT.decode(token);
			// Reads the claim named by exp as a string.
			return jwt.getClaim(exp).asString();
		} catch (JWTDecodeException e) {
			e.printStackTrace();
			return null;
		}
	}
}
