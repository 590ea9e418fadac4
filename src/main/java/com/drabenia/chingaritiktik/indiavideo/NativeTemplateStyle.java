package com.drabenia.chingaritiktik.indiavideo;

/**
 * Look of a TikTik_TemplateView; the Builder gives the default one.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
