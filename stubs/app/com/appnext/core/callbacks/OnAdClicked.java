// Stand-in for the Appnext ads SDK (not served here).
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
