// Stand-in for the AndroidAutoSize library (me.jessyan.autosize): only the members this app calls.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();
    private boolean customFragment, excludeFontScale;

    public static AutoSizeConfig getInstance() { return INSTANCE; }

    public boolean isCustomFragment() { return customFragment; }

    public void setCustomFragment(boolean b) { customFragment = b; }

    public boolean isExcludeFontScale() { return excludeFontScale; }

    public void setExcludeFontScale(boolean b) { excludeFontScale = b; }

    public UnitsManager getUnitsManager() { return unitsManager; }
}
