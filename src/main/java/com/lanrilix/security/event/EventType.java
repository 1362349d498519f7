/*
 * Kinds of security event: login failure, login success, logout, expired login.
 */
package com.lanrilix.security.event;

public enum EventType {

	LOGIN_FAILURE ,
	LOGIN_SUCCESS ,
	LOGOUT_SUCCESS ,
	LOGIN_EXPIRED
	
}
