/*
 * Reads, checks and clears the login cookies of web requests. getAuthCookies keeps only the
 * request cookies whose names are in USER_COOKIES, value and userCookiesAreValid look up non-empty
 * values in that list, and logoutUserByRemoveCookies verifies the token through JwtUtil with
 * LoginController's signing key before unregistering the user in UserManager.
 */
package com.selvevio.client_server.server.launcher.security;

import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.userManager.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** The cookies the login sets (see LoginController.login) and their checks. */
public class CookieUtil {

	/**
	 * Only cookies with these names are returned by getAuthCookies and expired by
	 * removeAllUserCookies; any other cookie is ignored.
	 */
	private static final List<String> USER_COOKIES = Arrays.asList("user_id", "user_login", "user_request_change", "token", "session_tk", "user_admin",
			"session_time", "user_access_level", "user_access_type");

	public static void setHeaders(HttpServletResponse response) {
		response.setHeader("Access-Control-Allow-Credentials", "true");
		response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
	}

	/** The login cookies the request carries. */
	public static List<Cookie> getAuthCookies(HttpServletRequest request) {
		List<Cookie> list = new ArrayList<Cookie>();
		if (request.getCookies() != null)
			for (Cookie c : request.getCookies())
				if (USER_COOKIES.contains(c.getName())) list.add(c);
		return list;
	}

	private static String value(List<Cookie> cookies, String name) {
		// Takes the first cookie of that name with a non-empty value, so an empty value counts as
		// missing.
		return cookies.stream().filter(c -> c.getName().equals(name)).map(Cookie::getValue).filter(v -> v != null && !v.isEmpty()).findFirst().orElse(null);
	}

	/** A session needs the token and the user's login and id. */
	public static boolean userCookiesAreValid(List<Cookie> cookies) {
		return value(cookies, "token") != null && value(cookies, "user_login") != null && value(cookies, "user_id") != null;
	}

	public static void removeAllUserCookies(HttpServletRequest req, HttpServletResponse resp) {
		// Each login cookie the request carried is expired with Max-Age=0, written as a raw header
		// with Path=/, Secure and SameSite=None.
		for (Cookie c : getAuthCookies(req))
			resp.addHeader("Set-Cookie", c.getName() + "=; Max-Age=0; SameSite=None; Secure; Path=/;");
	}

	public static String createCookieStringForUserAppPermissions(String json) throws UnsupportedEncodingException {
		// URLEncoder turns a space into "+", so "a b" becomes "a+b" and then "a%20b"; a literal
		// "+" in the JSON is already "%2B" and is left as is.
		return URLEncoder.encode(json, "UTF-8").replace("+", "%20");
	}

	/** Ends the server session of the request's user; false if the request has no login or its token doesn't verify for that login. */
	public static boolean logoutUserByRemoveCookies(HttpServletRequest request) {
		List<Cookie> cookies = getAuthCookies(request);
		String login = value(cookies, "user_login");
		if (login == null || !userCookiesAreValid(cookies)) return false;
		Users user = JwtUtil.getUserFromToken(cookies, LoginController.signingKey);
		// The token's user must match the login cookie, so a token for another login ends no
		// session.
		if (user == null || !user.getLogin().equals(login)) return false;
		// Returns true even when the user was no longer registered.
		if (UserManager.getUserManager().isUserRegistered(login)) UserManager.getUserManager().unregisterUser(login);
		return true;
	}
}
