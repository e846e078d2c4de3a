/*
 * Returns one icon looked up by code, or all icons.
 */
package app.prefs;

import io.lorsalin.timeflipapp_v2.data.model.Icon;

import java.util.List;

public interface IconRepository {
    Icon getIcon(String code);

    List<Icon> getIcons();
}
