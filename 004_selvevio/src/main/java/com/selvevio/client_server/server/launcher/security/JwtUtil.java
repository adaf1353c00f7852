package com.selvevio.client_server.server.launcher.security;

import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Date;
import java.util.List;

import javax.servlet.http.Cookie;

/** The JWT of a logged-in web user: subject is the login, claim "userId" the database id. */
public class JwtUtil {

	/** HS256 needs 256 bits, so the signing key text is hashed to that length. */
	private static Key key(String signingKey) {
		try {
			return Keys.hmacShaKeyFor(MessageDigest.getInstance("SHA-256").digest(signingKey.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** expirationMs of -1 gives a token without expiry. */
	public static String generateToken(String signingKey, String login, long expirationMs, int userId) {
		Date now = new Date();
		return Jwts.builder().setSubject(login).claim("userId", userId).setIssuedAt(now)
				.setExpiration(expirationMs > 0 ? new Date(now.getTime() + expirationMs) : null).signWith(key(signingKey), SignatureAlgorithm.HS256)
				.compact();
	}

	/** The user of the "token" cookie; null if there is none, it doesn't verify or the user is gone. */
	public static Users getUserFromToken(List<Cookie> cookies, String signingKey) {
		for (Cookie c : cookies) {
			if (!c.getName().equals("token")) continue;
			Claims claims;
			try {
				claims = Jwts.parserBuilder().setSigningKey(key(signingKey)).build().parseClaimsJws(c.getValue()).getBody();
			} catch (JwtException e) {
				return null;
			}
			Users user = UsersController.getUserByLogin(claims.getSubject());
			return user != null && user.getId() != null && user.getId().equals(claims.get("userId", Integer.class)) ? user : null;
		}
		return null;
	}
}
