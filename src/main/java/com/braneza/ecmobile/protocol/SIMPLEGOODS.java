package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

/**
 * A goods entry as a goods cell shows it: picture, name and price.
 */
public class SIMPLEGOODS extends Model
{
	public String name;
	/**
	 * Text as the server sends it; it is shown without parsing.
	 */
	public String shop_price;
	public String img;
}
