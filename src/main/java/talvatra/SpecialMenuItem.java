/*
 * Menu items that carry only a type string. Since the constructor is private, only the two shared
 * constants exist.
 */
package talvatra;

import com.miratra.openapi.talvatra.gui.menu.MenuItem;

class SpecialMenuItem implements MenuItem {
    public static final SpecialMenuItem SEPARATOR = new SpecialMenuItem("separator");
    public static final SpecialMenuItem CUSTOM = new SpecialMenuItem("custom");

    private final String type;

    private SpecialMenuItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
