/*
 * Looks up a shipment through an HTTP GET to a URL built from a configured pattern and returns the
 * response body as a UTF-8 string. I/O failures are rethrown unchecked.
 */
package com.lanrilix.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;

import org.springframework.util.FileCopyUtils;

public class KuaiDiUtil {

	private static final String CONF_FILE_NAME = "kuaidi.properties";

	private KuaiDiUtil(){}
	
	public static String execLookKuaiDi(String expressType , String expressNo){
		try {
			// The lookup URL pattern comes from the classpath root: {0} the type, {1} the number.
			String pattern = new ClasspathPropertiesHelper(CONF_FILE_NAME).getProperty("kuaidi.url");
			// Both values are URL-encoded first, so spaces and '&' cannot break the query.
			// MessageFormat treats single quotes in the pattern as quoting.
			String url = MessageFormat.format(pattern, URLEncoder.encode(expressType, "UTF-8"),
					URLEncoder.encode(expressNo, "UTF-8"));
			return FileCopyUtils.copyToString(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
