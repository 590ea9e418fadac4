// Stand-in for the Appnext ads SDK (not served here).
package com.appnext.banners;

public class BannerAdRequest {
}
