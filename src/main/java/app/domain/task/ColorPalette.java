/*
 * Supplies a fixed palette of colour strings through the StringListProvider interface.
 */
package app.domain.task;

import app.ble2.AppUtils;
import app.prefs.StringListProvider;

import java.util.List;

public final class ColorPalette implements StringListProvider {
  /**
   * Nineteen #RRGGBB strings in a fixed order; getStrings returns this same list on every call.
   */
  public final List<String> colors = AppUtils.listOf(new String[]{
      "#FF3736",
      "#FF5473",
      "#FF94A7",
      "#FF8569",
      "#FFBB74",
      "#D17D00",
      "#CF4700",
      "#FD8C07",
      "#E8CCB8",
      "#DFB91E",
      "#FEEB16",
      "#FFEE8B",
      "#CEFB3A",
      "#00C700",
      "#54EB89",
      "#08B5F2",
      "#7A00A2",
      "#DC3193",
      "#9190F8"
  });

  @Override
  public List<String> getStrings() {
    return colors;
  }
}
