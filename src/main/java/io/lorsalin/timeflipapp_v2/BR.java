package io.lorsalin.timeflipapp_v2;

/**
 * The variable ids of the app's bindings, as the data-binding compiler generates them. The numbers
 * are the ones the bindings pass to notifyPropertyChanged; model, metric and viewModel share 13.
 */
public class BR {
  public static final int _all = 0;

  public static final int timerText = 1;

  public static final int dateText = 2;

  public static final int durationText = 3;

  public static final int taskName = 4;

  public static final int colorName = 5;

  public static final int hidden = 6;

  public static final int running = 7;

  public static final int subtitle = 8;

  public static final int label = 9;

  public static final int title = 10;

  public static final int note = 11;

  public static final int rowValue = 12;

  public static final int viewModel = 13;

  public static final int model = 13;

  public static final int metric = 13;
}
