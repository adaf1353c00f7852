/*
 * Spring filter that gates each HTTP request on the JWT carried in auth cookies. Routing is
 * decided on the path with matrix parameters stripped: the root redirects to login or app
 * selection, login form pages pass unless the user is already logged in, static assets always
 * pass, and everything else needs a valid token. A valid token's user is put into the Spring
 * security context and registered with UserManager. Paths whose first segment names an app also
 * need that app in the user's access level. Any exception ends in a redirect to the login form.
 */
package com.selvevio.client_server.server.launcher.security;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.launcher.Jetty;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.log.NmpLogManager;

import io.jsonwebtoken.MalformedJwtException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class JwtFilter extends OncePerRequestFilter {
	/**
	 * Taken from LoginController, so tokens signed there verify here.
	 */
	public static final String signingKey = LoginController.signingKey;
	/**
	 * Lowercase first path segments that need per-app access. Any other segment passes once the
	 * user is logged in.
	 */
	private final List<String> appPathNames = Arrays.asList(AppName.SBM.name().toLowerCase(),
			AppName.NMP.name().toLowerCase(), AppName.SBC.name().toLowerCase(), AppName.LICENCE.name().toLowerCase(),
			AppName.SERVER.name().toLowerCase(), AppName.USERS.name().toLowerCase());

	/**
	 * The three-argument token constructor marks the authentication as authenticated. A user is
	 * registered only if UserManager does not already know the login. The IP comes from
	 * X-FORWARDED-FOR as sent, falling back to the socket address.
	 */
	private void logInUserWhenIsntLogged(Users foundUser, HttpServletRequest request) {
		UserManager userManager = UserManager.getUserManager();
		SecurityContextHolder.getContext().setAuthentication(
				new UsernamePasswordAuthenticationToken(foundUser.getLogin(), null, null));
		if (!userManager.isUserRegistered(foundUser.getLogin())) {
			String ipAddress = request.getHeader("X-FORWARDED-FOR");
			if (ipAddress == null) {
				ipAddress = request.getRemoteAddr();
			}
			UserManager.getUserManager().registerUser(foundUser.getLogin(), foundUser.getName(), foundUser.getSurname(),
					foundUser.getEmail(), foundUser.getRights(), foundUser.getId(), ipAddress, false);
		}
	}

	private static String withoutPathParameters(String path) {
		// Removes matrix parameters from each segment: "/sbm;jsessionid=a/page" becomes
		// "/sbm/page".
		return path.replaceAll(";[^/]*", "");
	}

	private void redirectToLoginAppSelect(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.sendRedirect(request.getScheme() + "://" + request.getServerName() + ":"
				+ request.getServerPort() + "/login/app-select");
	}

	private List<String> getUserAppNames(Users foundUser) {
		List<AppName> apps = foundUser.getUserAccessLevel().getUseByProduct();
		// A missing product list gives an empty list, so every app path redirects to app
		// selection.
		if (apps == null) {
			return new ArrayList<String>();
		} else {
			return apps.stream().map(app -> app.name().toLowerCase()).collect(Collectors.toList());
		}

	}

	private void redirectUserBasedOnAccessRights(HttpServletRequest request, HttpServletResponse response,
			FilterChain filterChain, Users foundUser, String requestPath) throws IOException, ServletException {
		// "/nmp/devices" splits into "", "nmp" and "devices", so "nmp" is checked.
		String pathToCheck = requestPath.toLowerCase().split("/")[1];
		if (appPathNames.contains(pathToCheck)) {
			if (getUserAppNames(foundUser).contains(pathToCheck)) {
				filterChain.doFilter(request, response);
			} else {
				redirectToLoginAppSelect(request, response);
			}
		} else {
			filterChain.doFilter(request, response);
		}
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException, MalformedJwtException {
		String requestPath = request.getRequestURI();
		String matchPath = withoutPathParameters(requestPath);
		// Puts the full request URL in the redirect parameter so login can return to it. When the
		// request host differs from Jetty's interface address, the request's own scheme, host and
		// port are used instead.
		String redirect = Jetty.jettyInstance().getUrl() + "/login/form?redirect=" + String.valueOf(request.getRequestURL());
		
		if(!Jetty.jettyInstance().getInterfaceAddress().equals(request.getServerName())) {
			redirect = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()+"/login/form?redirect=" + String.valueOf(request.getRequestURL());
		}

		// Set before any branch, so redirects carry these headers too.
		CookieUtil.setHeaders(response);

		try {
			List<Cookie> cookies = CookieUtil.getAuthCookies(request);
			boolean validCookies = CookieUtil.userCookiesAreValid(cookies);
			response.addHeader("Set-Cookie", "is_product_type_sbm=" + ReleaseInfo.getReleaseInfo().isSBM()
					+ "; SameSite=None; Secure; Path=/;");

			// The root redirects to the bare login form without a redirect parameter. A logged-in
			// user goes to app selection instead.
			if (requestPath.equals("") || requestPath.equals("/")) {
				redirect = Jetty.jettyInstance().getUrl() + "/login/form";
				if (!validCookies) {
					response.sendRedirect(redirect);
					return;
				}

				Users foundUser = JwtUtil.getUserFromToken(cookies, signingKey);
				if (foundUser == null) {
					response.sendRedirect(redirect);
					return;
				}

				logInUserWhenIsntLogged(foundUser, request);
				redirectToLoginAppSelect(request, response);
				return;

			} else if (matchPath.startsWith("/login/form") || matchPath.equals("/login/")) {
				if (!validCookies) {
					filterChain.doFilter(request, response);
					return;
				}

				Users foundUser = JwtUtil.getUserFromToken(cookies, signingKey);
				if (foundUser == null) {
					filterChain.doFilter(request, response);
					return;
				}

				logInUserWhenIsntLogged(foundUser, request);
				redirectToLoginAppSelect(request, response);
				return;

			} else if (matchPath.startsWith("/login/static/") || matchPath.endsWith("/manifest.json")
					|| matchPath.endsWith(".png")) {
				filterChain.doFilter(request, response);
				return;
			} else {
				// Protected paths need both valid cookies and a token that resolves to a user.
				if (!validCookies) {
					response.sendRedirect(redirect);
					return;
				}

				Users foundUser = JwtUtil.getUserFromToken(cookies, signingKey);
				if (foundUser == null) {
					response.sendRedirect(redirect);
					return;
				}

				logInUserWhenIsntLogged(foundUser, request);
				redirectUserBasedOnAccessRights(request, response, filterChain, foundUser, matchPath);
				return;
			}

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			try {
				response.sendRedirect(redirect);
			} catch (Exception ex) {
				NmpLogManager.getLogManager().debugLog(ex);
				return;
			}
		}
	}
}
