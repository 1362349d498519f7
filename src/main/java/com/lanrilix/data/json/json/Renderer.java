/*
 * Turns an object into JSON text, optionally guided by a given class.
 */
package com.lanrilix.data.json.json;

/**
 * json生成
 * 
 */
public interface Renderer {

	public String render(Object object);

	public <T> String render(Object object, Class<T> clazz);

}
