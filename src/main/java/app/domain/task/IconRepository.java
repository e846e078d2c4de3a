/*
 * Declares lookups of one icon by a string key, of all icons, and of the color list, each
 * delivered as LiveData wrapping a Resource.
 */
package app.domain.task;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;

import io.lorsalin.timeflipapp_v2.data.model.Icon;

import java.util.List;

public interface IconRepository {
    LiveData<Resource<Icon>> getIcon(String str);

    LiveData<Resource<List<Icon>>> getIcons();

    LiveData<Resource<List<String>>> getColors();
}
