/*
 * Holds one PageSnapHelper, created with the holder, in a public mutable field.
 */
package app.settings;

import support.list.PageSnapHelper;

public class SettingsHolder {
    public PageSnapHelper preferences = new PageSnapHelper();
}
