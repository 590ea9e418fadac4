/*
 * Holds one entry of ad settings as public fields. Each field is written by one setter that copies
 * its value without checks, so a field whose setter never runs stays false or null. The tests read
 * and write the fields directly, while the setters carry the key names. Flags switch an ad spot on
 * or off, modes name the network for that spot (such as "admob" or "appnext"), and the id fields
 * hold the ad unit or placement id that the spot loads.
 */
package com.drabenia.chingaritiktik.indiavideo;

/**
 * One entry of ad settings from the server: one field per key. A screen reads the field under
 * the name of what it decides (showAds, adNetwork, ...), which the setter of the key fills.
 */
public class AdSettings {

    /**
     * One switch per ad spot. Most are filled by the setter of the same name. showAds,
     * openVideoAdEnabled, downloadAdEnabled, playerAdsEnabled, profileAdsEnabled and
     * homeActNativeAdEnabled are not; see the setters that fill them.
     */
    public boolean checkLocalAd, startAppFlag, appnextHomeBannerFlag, appnextDownloadBannerFlag, startOneNativeFlag,
            startTwoNativeFlag, homeActNativeAdEnabled, downloadNativeAdFlag, exitNativeAdFlag, splashFlag, tapToStartFlag,
            startTwoShowingFlag, tapToStartTwoFlag, showAds, openVideoAdEnabled, downloadAdEnabled, playerAdsEnabled,
            profileAdsEnabled, exitYesFlag;

    /**
     * Network name per spot. adNetwork, playerAdNetwork and profileAdNetwork are filled by the
     * five-button, download-button and login-button mode setters, not by setters of their own
     * name.
     */
    public String startAppMode, appnextHomeBannerMode, appnextDownloadBannerMode, startOneNativeMode, startTwoNativeMode,
            homeActNativeAdMode, downloadNativeAdMode, exitNativeAdMode, splashMode, tapToStartMode, startTwoShowingMode,
            tapToStartTwoMode, adNetwork, itemClickMode, downloadFirstMode, playerAdNetwork, profileAdNetwork, exitYesMode;

    /**
     * Ids are kept as sent, and nothing checks for empty ones. The appnext fields ending in
     * PlacementId, and appnextSplashInterId, are filled by setters with other names.
     */
    public String admobAppId, admobInterId, admobBannerId, admobNativeId, startAppId, appnextHomeBannerId,
            appnextDownloadBannerId, appnextStartOneNativeAd, appnextStartTwoNativeAd, appnextExitNativeAd,
            appnextSplashInterId, appnextTapToStartInter, appnextStartTwoShowingInter, appnextTapToStartTwoInter,
            appnextPlacementId, appnextOpenVideoPlacementId, appnextDownloadPlacementId, appnextPlayerPlacementId,
            appnextProfilePlacementId, appnextExitYesInter, moreApps, privacyPolicy;

    /**
     * No server key: both branches that read these do the same.
     */
    public boolean adFlag, enabled, client, disableLoginScreen;

    /**
     * Every setter below only assigns, so calling one twice keeps the last value.
     */
    public void setCheckLocalAd(boolean value) { checkLocalAd = value; }
    public void setStartAppFlag(boolean value) { startAppFlag = value; }
    public void setAppnextHomeBannerFlag(boolean value) { appnextHomeBannerFlag = value; }
    public void setAppnextDownloadBannerFlag(boolean value) { appnextDownloadBannerFlag = value; }
    public void setStartOneNativeFlag(boolean value) { startOneNativeFlag = value; }
    public void setStartTwoNativeFlag(boolean value) { startTwoNativeFlag = value; }
    /**
     * The home native ad key fills homeActNativeAdEnabled.
     */
    public void setHomeActNativeAdFlag(boolean value) { homeActNativeAdEnabled = value; }
    public void setDownloadNativeAdFlag(boolean value) { downloadNativeAdFlag = value; }
    public void setExitNativeAdFlag(boolean value) { exitNativeAdFlag = value; }
    public void setSplashFlag(boolean value) { splashFlag = value; }
    public void setTapToStartFlag(boolean value) { tapToStartFlag = value; }
    public void setStartTwoShowingFlag(boolean value) { startTwoShowingFlag = value; }
    public void setTapToStartTwoFlag(boolean value) { tapToStartTwoFlag = value; }
    /**
     * From here to setLoginBtnFlag, the setter names a button while the field names what it
     * decides. The five-button key fills showAds, item click fills openVideoAdEnabled,
     * download-first fills downloadAdEnabled, the download button fills playerAdsEnabled and the
     * login button fills profileAdsEnabled.
     */
    public void setFiveBtnFlag(boolean value) { showAds = value; }
    public void setItemClickBtnFlag(boolean value) { openVideoAdEnabled = value; }
    public void setDownloadFirstFlag(boolean value) { downloadAdEnabled = value; }
    public void setDownloadBtnFlag(boolean value) { playerAdsEnabled = value; }
    public void setLoginBtnFlag(boolean value) { profileAdsEnabled = value; }
    public void setExitYesFlag(boolean value) { exitYesFlag = value; }

    public void setStartAppMode(String value) { startAppMode = value; }
    public void setAppnextHomeBannerMode(String value) { appnextHomeBannerMode = value; }
    public void setAppnextDownloadBannerMode(String value) { appnextDownloadBannerMode = value; }
    public void setStartOneNativeMode(String value) { startOneNativeMode = value; }
    public void setStartTwoNativeMode(String value) { startTwoNativeMode = value; }
    public void setHomeActNativeAdMode(String value) { homeActNativeAdMode = value; }
    public void setDownloadNativeAdMode(String value) { downloadNativeAdMode = value; }
    public void setExitNativeAdMode(String value) { exitNativeAdMode = value; }
    public void setSplashMode(String value) { splashMode = value; }
    public void setTapToStartMode(String value) { tapToStartMode = value; }
    public void setStartTwoShowingMode(String value) { startTwoShowingMode = value; }
    public void setTapToStartTwoMode(String value) { tapToStartTwoMode = value; }
    /**
     * Like the flags, the five-button, download-button and login-button modes land in adNetwork,
     * playerAdNetwork and profileAdNetwork. In the tests, setting "fivebtnmode" to "admob" or
     * "appnext" picks the network of the main screen's tab ad.
     */
    public void setFiveBtnMode(String value) { adNetwork = value; }
    public void setItemClickMode(String value) { itemClickMode = value; }
    public void setDownloadFirstMode(String value) { downloadFirstMode = value; }
    public void setDownloadBtnMode(String value) { playerAdNetwork = value; }
    public void setLoginBtnMode(String value) { profileAdNetwork = value; }
    public void setExitYesMode(String value) { exitYesMode = value; }

    /**
     * Ids are stored exactly as given, and an empty string is kept rather than turned into null.
     */
    public void setAdmobAppId(String value) { admobAppId = value; }
    public void setAdmobInterId(String value) { admobInterId = value; }
    public void setAdmobBannerId(String value) { admobBannerId = value; }
    public void setAdmobNativeId(String value) { admobNativeId = value; }
    public void setStartAppId(String value) { startAppId = value; }
    public void setAppnextHomeBannerId(String value) { appnextHomeBannerId = value; }
    public void setAppnextDownloadBannerId(String value) { appnextDownloadBannerId = value; }
    public void setAppnextStartOneNativeAd(String value) { appnextStartOneNativeAd = value; }
    public void setAppnextStartTwoNativeAd(String value) { appnextStartTwoNativeAd = value; }
    public void setAppnextExitNativeAd(String value) { appnextExitNativeAd = value; }
    /**
     * The splash interstitial setter fills appnextSplashInterId, which the splash screen's own
     * list of entries exposes.
     */
    public void setAppnextSplashInter(String value) { appnextSplashInterId = value; }
    public void setAppnextTapToStartInter(String value) { appnextTapToStartInter = value; }
    public void setAppnextStartTwoShowingInter(String value) { appnextStartTwoShowingInter = value; }
    public void setAppnextTapToStartTwoInter(String value) { appnextTapToStartTwoInter = value; }
    /**
     * Interstitial ids keyed by button land in placement-id fields. Five-button goes to
     * appnextPlacementId, item click to appnextOpenVideoPlacementId, download-first to
     * appnextDownloadPlacementId, the download button to appnextPlayerPlacementId and the login
     * button to appnextProfilePlacementId.
     */
    public void setAppnextFiveBtnInter(String value) { appnextPlacementId = value; }
    public void setAppnextItemClickBtnInter(String value) { appnextOpenVideoPlacementId = value; }
    public void setAppnextDownloadFirstInter(String value) { appnextDownloadPlacementId = value; }
    public void setAppnextDownloadBtnInter(String value) { appnextPlayerPlacementId = value; }
    public void setAppnextLoginBtnInter(String value) { appnextProfilePlacementId = value; }
    public void setAppnextExitYesInter(String value) { appnextExitYesInter = value; }
    public void setMoreApps(String value) { moreApps = value; }
    public void setPrivacyPolicy(String value) { privacyPolicy = value; }
}
