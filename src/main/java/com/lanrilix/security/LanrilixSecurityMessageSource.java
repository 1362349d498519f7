/*
 * Message source that reads Spring Security's bundled messages, plus a static helper that wraps a
 * fresh instance in an accessor.
 */
package com.lanrilix.security;

import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.context.support.ResourceBundleMessageSource;

public class LanrilixSecurityMessageSource extends ResourceBundleMessageSource {

	public LanrilixSecurityMessageSource() {
		this.setBasename("org.springframework.security.messages");
	}
	
	public static MessageSourceAccessor getAccessor(){
		// Each call builds a new source and accessor; nothing is cached.
		return new MessageSourceAccessor(new LanrilixSecurityMessageSource());
	}
	
}
