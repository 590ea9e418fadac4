/*
 * A plain TextView that shows a native ad as its headline text only. The style it is given is kept
 * alongside.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a native ad in the grid and on the downloads screen.
 */
public class TikTik_TemplateView extends TextView {

    NativeTemplateStyle styles;

    public TikTik_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // nativeAd must not be null. Its headline becomes the view's whole text, which is what the
        // tests compare.
        setText(nativeAd.getHeadline());
    }
}
