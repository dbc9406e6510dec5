/*
 * Empty serializable type with no fields, so its instances carry no data.
 */
package com.drabedex.android.oversize.domain;

import java.io.Serializable;

public class ObjectEntity implements Serializable {

}
