package com.lanrilix.utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Static helpers that reach the current servlet request and session through Spring's thread-bound
 * request attributes.
 */
public class WebUtil {

	public static HttpServletRequest getCurrentRequest(){
		// Only works on a thread bound to a request; otherwise the attributes are null and this
		// throws.
		return ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
	}
	
	public static HttpSession getCurrentSession(){
		// getSession() creates a session if the request has none.
		return getCurrentRequest().getSession();
	}
	
}
