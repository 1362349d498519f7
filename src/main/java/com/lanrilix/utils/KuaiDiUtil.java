package com.lanrilix.utils;

public class KuaiDiUtil {
	/**
	 * Static-only; the private constructor blocks instantiation.
	 */
	private KuaiDiUtil(){}
	
	public static String execLookKuaiDi(String expressType , String expressNo){
		return "" ;
	}

}
