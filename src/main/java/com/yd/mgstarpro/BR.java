/*
 * Gives each binding variable name a fixed int id, starting with _all at 0. Bindings compare the
 * variableId passed to setVariable against these ids, for example 6 for item and 4 for index.
 */
package com.yd.mgstarpro;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int eventTypeColor = 2;

  public static final int eventTypeStr = 3;

  public static final int index = 4;

  public static final int isSel = 5;

  public static final int item = 6;

  public static final int lastIndex = 7;

  public static final int position = 8;

  public static final int selItem = 9;

  public static final int showDate = 10;

  public static final int vm = 11;
}
