/*
 * Carries an event kind, the request it came from and a username to event handlers.
 */
package com.lanrilix.security.event;

import javax.servlet.ServletRequest;

public class SecurityEvent {

	private String username ;
	
	private EventType eventType ;
	
	private ServletRequest request ;
	

	/**
	 * The argument order differs from the field order, so callers must pass the username last.
	 */
	public SecurityEvent(EventType eventType,ServletRequest request,String username) {
		this.eventType = eventType ;
		this.request = request ;
		this.username = username ;
	}
	
	public EventType getEventType(){
		return this.eventType ;
	}
	
	public String getUsername(){
		return this.username ;
	}
	
	public ServletRequest getRequest(){
		return this.request ;
	}
	
}
