/*
 * Supplies a list of strings through one getter.
 */
package app.prefs;

import java.util.List;

public interface StringListProvider {
    List<String> getStrings();
}
