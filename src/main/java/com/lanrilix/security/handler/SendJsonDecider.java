/*
 * Tells whether a request should be answered with JSON.
 */
package com.lanrilix.security.handler;

import javax.servlet.http.HttpServletRequest;

public interface SendJsonDecider {

	boolean decide(HttpServletRequest request) ; 
}
