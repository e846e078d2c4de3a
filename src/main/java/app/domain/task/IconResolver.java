package app.domain.task;

import app.ble2.AppUtils;

import app.prefs.IconRepository;

import io.lorsalin.timeflipapp_v2.data.model.Icon;

import java.util.List;

/**
 * Implementation of the {@link IconRepository} interface for resolving task icons.
 * <p>
 * This class provides methods for resolving task icons based on their identifiers
 * and retrieving lists of available icons.
 */
public final class IconResolver implements IconRepository {

  /**
   * Resolves and returns a task icon based on its identifier.
   *
   * @param icon The identifier of the task icon.
   * @return The corresponding {@link Icon} object, or {@code null} if the icon identifier
   * is not recognized.
   */
  @Override
  public Icon getIcon(String icon) {
    // Icon.valueOf throws on a null name or on one that is not an exact, case-sensitive constant
    // name; both cases end in null.
    try {
      return Icon.valueOf(icon);
    } catch (Exception e) {
      // a missing or unknown identifier resolves to null
    }
    return null;
  }

  /**
   * Retrieves a list of available task icons.
   *
   * @return A list of {@link Icon} objects, including all possible task icons.
   */
  @Override
  public List<Icon> getIcons() {
    // Icon.values() yields the constants in their declaration order.
    return AppUtils.asList(Icon.values());
  }
}
