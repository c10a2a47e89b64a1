package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

/**
 * The specification a SPECIFICATION_VALUE belongs to.
 */
public class SPECIFICATION extends Model
{
}
