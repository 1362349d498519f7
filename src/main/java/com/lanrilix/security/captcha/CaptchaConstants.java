/*
 * Session attribute keys under which the captcha text and time are stored.
 */
package com.lanrilix.security.captcha;

public final class CaptchaConstants {
	public static final String CAPTCHA_TEXT_SESSION_KEY = "k_captcha_text_key";
	public static final String CAPTCHA_TIME_SESSION_KEY = "k_captcha_time_key";

}
