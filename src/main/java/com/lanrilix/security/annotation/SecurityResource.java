/*
 * Annotation for types and methods that describes a named security resource, with an optional
 * parent, a priority and a URL. It is kept at runtime so reflection can read it.
 */
package com.lanrilix.security.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE,ElementType.METHOD})
public @interface SecurityResource {

	/**
	 * 令牌名
	 */
	String name() default "";
	
	/**
	 * 是否是主令牌
	 */
	boolean primary() default true ;
	
	/**
	 * 父令牌名
	 */
	String parent() default "" ;
	
	/**
	 * 类型描述
	 */
	String description() default "" ;
	
	/**
	 * 权重
	 */
	int priority() default 0 ;
	
	// Every attribute has a default, so the bare annotation is valid.
	String url() default "" ;
}
