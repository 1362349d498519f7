/*
 * Callback that receives a security event to act on.
 */
package com.lanrilix.security.event;

public interface EventHandler {

	void handler(SecurityEvent event) ;
}
