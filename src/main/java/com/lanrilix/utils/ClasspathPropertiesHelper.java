/*
 * Loads a properties file from the classpath once and then answers key lookups from it.
 */
package com.lanrilix.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ClasspathPropertiesHelper {

	private Properties prop = new Properties();

	
	public ClasspathPropertiesHelper(String name){
		try {
			// The class loader resolves the name from the classpath root, without a leading slash.
			InputStream fis = this.getClass().getClassLoader().getResourceAsStream(name);
			Assert.notNull(fis, "classpath项目根目录下：" + name + "文件不存在。");
			prop.load(fis);
			
			fis.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns null for a key that is absent.
	 */
	public String getProperty(String key){
		return prop.getProperty(key);
	}
	
	
}
