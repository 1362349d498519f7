/*
 * Turns JSON text into an object of a plain class or a Gson TypeToken type.
 */
package com.lanrilix.data.json.json;

import com.google.gson.reflect.TypeToken;

/**
 * json解析
 * 
 */
public interface Parser {

	public <T> T parseJSON(String json, Class<T> clazz);

	public <T> T parseJSON(String json, TypeToken<T> typeToken);

}
