package com.lanrilix.data.order;

/**
 * 序号生成器
 * 
 */
public interface Generator {

	/**
	 * 生成序号
	 *
	 * @return 序号
	 */
	public abstract long generate();

}
