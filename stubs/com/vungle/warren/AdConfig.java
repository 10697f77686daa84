// Stand-in for the Vungle SDK 6 (com.vungle.warren.AdConfig): play options and banner sizes.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        BANNER
    }
}
