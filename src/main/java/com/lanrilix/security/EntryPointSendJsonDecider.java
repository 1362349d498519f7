/*
 * Decides whether a request should get a JSON reply, using two Ant-style URL patterns that Spring
 * must set before use. A request outside the web pattern always gets JSON; inside it, only a
 * request that also matches the ajax pattern does.
 */
package com.lanrilix.security;

import com.lanrilix.security.handler.SendJsonDecider;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.web.util.AntPathRequestMatcher;
import org.springframework.security.web.util.RequestMatcher;
import org.springframework.util.Assert;

public class EntryPointSendJsonDecider implements SendJsonDecider , InitializingBean {

	private RequestMatcher webUrlMatcher = null ;
	private RequestMatcher ajaxUrlMatcher = null ;
	
	@Override
	public boolean decide(HttpServletRequest request) {
			if( webUrlMatcher.matches(request) ){
				return ajaxUrlMatcher.matches(request);
			}
			return true ;
	}
	
	public void setWebUrl(String webUrl){
		this.webUrlMatcher = new AntPathRequestMatcher(webUrl);
	}
	
	public void setAjaxUrl(String ajaxUrl){
		this.ajaxUrlMatcher = new AntPathRequestMatcher(ajaxUrl);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Both matchers start as null, so decide would throw NullPointerException if either setter
		// were skipped; these checks fail at startup instead.
		Assert.notNull(webUrlMatcher, "webUrl required.");
		Assert.notNull(ajaxUrlMatcher, "ajaxUrl required.");
		
	}
	
	

}
