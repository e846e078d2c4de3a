/*
 * LiveData counterpart of SettingsDataSource: each call returns a stream of Resource wrappers, and
 * the update result is reported as a Boolean.
 */
package app.settings2;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;

import io.lorsalin.timeflipapp_v2.data.model.api.SettingsRequest;
import io.lorsalin.timeflipapp_v2.domain.models.Settings;

public interface SettingsLiveDataSource {
  LiveData<Resource<Settings>> getSettingsLiveData();

  LiveData<Resource<Settings>> getDefaultSettingsLiveData();

  LiveData<Resource<Boolean>> updateSettingsLiveData(SettingsRequest settings);
}
