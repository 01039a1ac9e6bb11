// Stand-in for the AndroidAutoSize library (me.jessyan.autosize): only the members this app calls.
package me.jessyan.autosize.unit;

public class UnitsManager {
    private boolean supportDP = true;

    public UnitsManager setSupportDP(boolean b) { supportDP = b; return this; }
}
