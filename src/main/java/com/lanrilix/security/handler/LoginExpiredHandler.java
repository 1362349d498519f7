/*
 * Called with the request and response when a login has expired, to write the reply.
 */
package com.lanrilix.security.handler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface LoginExpiredHandler {
	
	void handle(HttpServletRequest request , HttpServletResponse response) throws IOException, ServletException ;

}
