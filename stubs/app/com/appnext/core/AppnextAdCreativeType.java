// Stand-in for the Appnext ads SDK (not served here).
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
