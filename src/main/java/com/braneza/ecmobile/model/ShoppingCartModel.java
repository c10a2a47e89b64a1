package com.braneza.ecmobile.model;

/**
 * The shopping cart; goods_num is the count of goods in it.
 */
public class ShoppingCartModel {

	private static ShoppingCartModel instance;

	public int goods_num;

	public static ShoppingCartModel getInstance() {
		// Made on first call; every caller then shares one goods_num.
		if (instance == null) {
			instance = new ShoppingCartModel();
		}
		return instance;
	}
}
