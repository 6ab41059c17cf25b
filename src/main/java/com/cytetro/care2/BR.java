package com.cytetro.care2;

/**
 * Ids of the bindable properties and layout variables. Zero stands for every property at once; the
 * others run from 1 in alphabetical order of name, as DataBinderMapperImpl's lookup lists them.
 */
public class BR {
  public static final int _all = 0;

  public static final int arrowVisibility = 1;

  public static final int callbacks = 2;

  public static final int component = 3;

  public static final int data = 4;

  public static final int description = 5;

  public static final int enabled = 6;

  public static final int endDate = 7;

  public static final int isSelected = 8;

  public static final int liveData = 9;

  public static final int name = 10;

  public static final int nameColor = 11;

  public static final int startDate = 12;

  public static final int targetDate = 13;

  public static final int type = 14;

  public static final int value = 15;

  public static final int valueColor = 16;

  public static final int valueRes = 17;

  public static final int viewModel = 18;

  public static final int visible = 19;
}
