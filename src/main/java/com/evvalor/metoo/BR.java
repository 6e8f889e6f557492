/*
 * Holds binding id constants, and _all at 0 is the only one.
 */
package com.evvalor.metoo;

public class BR {
  public static final int _all = 0;
}
