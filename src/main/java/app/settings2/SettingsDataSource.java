/*
 * Synchronous contract for reading the current and default settings and for applying a
 * SettingsRequest.
 */
package app.settings2;

import io.lorsalin.timeflipapp_v2.data.model.api.SettingsRequest;
import io.lorsalin.timeflipapp_v2.domain.models.Settings;

public interface SettingsDataSource {
  Settings getSettings();
  Settings getDefaultSettings();
  boolean updateSettings(SettingsRequest request);
}
