/*
 * Fetches this package's ad settings from a server and publishes them in two places: the static
 * adConfigList gets one AdSettings per element of the reply's "data" array, and the static
 * AdConfig fields take the IDs and links of the first element only. Callers start the fetch with
 * loadAds, which stores the listener before posting, so the listener is in place when the
 * asynchronous reply arrives. The reply handler sends every outcome that is not a JSON object
 * through one failure path, which appends a default AdSettings and notifies the listener. The flag
 * and mode fields are scratch storage shared by all loop passes, not per-entry state.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application that loads ad settings for this package from a server and hands them out through the
 * static adConfigList list and AdConfig.
 */
public class TikTik_MyApplication extends Application {
   
  /**
   * Static, so it outlives any activity and can be read anywhere in the app. Each fetch only
   * appends to it, and nothing here clears it. Two loadAds calls that both succeed therefore leave
   * the entries of both replies, in the order the replies arrived.
   */
  public static ArrayList<AdSettings> adConfigList = new ArrayList<>();
  /**
   * One client per Application instance, and every fetch posts through it.
   */
  AsyncHttpClient client = new AsyncHttpClient();
  /**
   * Holds the "success" value of the latest object reply; only the value 1 lets parsing go on.
   */
  int successCode = 0;
  /**
   * Scratch copies of the flags of the element being parsed. Each loop pass overwrites them before
   * copying them into a new AdSettings, so after the loop they hold the last element's values.
   */
  boolean checkLocalAd,startAppFlag,appnextHomeBannerFlag, appnextDownloadBannerFlag,downloadNativeAdFlag,downloadFirstFlag,downloadBtnFlag,exitYesFlag,
          splashFlag,tapToStartFlag,startTwoShowingFlag, tapToStartTwoFlag,itemClickBtnFlag,startOneNativeFlag,startTwoNativeFlag,homeActNativeAdFlag,fiveBtnFlag,loginBtnFlag,exitNativeAdFlag;

  /**
   * Mode strings, handled like the flags above: overwritten for each element and copied into that
   * element's AdSettings.
   */
  String startAppMode,appnextHomeBannerMode, appnextDownloadBannerMode,downloadNativeAdMode,downloadFirstMode,downloadBtnMode,exitYesMode,
          splashMode,tapToStartMode,startTwoShowingMode, tapToStartTwoMode,itemClickMode,startOneNativeMode,startTwoNativeMode,homeActNativeAdMode,fiveBtnMode,loginBtnMode,exitNativeAdMode;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    startup.support.BaseContextHook.attach(this);
  }
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * No fetch starts here; ad settings load only when some caller invokes loadAds.
   */
  @Override
  public void onCreate() {
    super.onCreate();

  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  // Loads the ad settings for this package from the server
  private void fetchAdConfig() {

    RequestParams params = new RequestParams();
    // The server picks the settings by this package name, so builds with different application IDs
    // get different replies.
    params.put("packagename", getApplicationContext().getPackageName());

    // The post is asynchronous and fetchAdConfig returns at once. A failed request or a reply
    // that is not a JSON object adds an entry with every ad off and calls the listener.
    client.post("https://adconfig.example/config/settings.php", params, new JsonHttpResponseHandler() {
      // Runs when the reply parses as a JSON object, whatever its "success" value.
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.e("Response : ", response.toString());

        try {

          // Re-parses the response text into a fresh JSONObject with the same keys as response.
          JSONObject jsonObject = new JSONObject(String.valueOf(response));

          // getInt throws JSONException if "success" is missing or not numeric. Control then goes
          // to the catch below: nothing is added and the listener is not called.
          successCode = jsonObject.getInt("success");

          // Any other value, such as 0, ends the handler with adConfigList and AdConfig unchanged,
          // and the listener is not called for this fetch.
          if (successCode == 1) {

            // An empty "data" array adds nothing and leaves AdConfig untouched. It still reaches
            // the listener call below, with adConfigList as it was.
            JSONArray array = jsonObject.getJSONArray("data");

            // Each array element becomes one AdSettings. Every key is read with a throwing getter,
            // so a missing key aborts the loop partway. Entries added before it stay in
            // adConfigList, and the listener is not called. Key spellings such as
            // "dowloadnativeadmode" and "downloadfristmode" must match the server exactly.
            for (int i = 0; i < array.length(); i++) {
              JSONObject dataObject = array.getJSONObject(i);
              Log.i("ARRAY : ","" + dataObject);

              checkLocalAd = dataObject.getBoolean("check_localad");

              startAppMode = dataObject.getString("startappmode");
              startAppFlag = dataObject.getBoolean("startappflag");

              // The IDs are plain locals. They go straight into this element's AdSettings, and
              // element 0's IDs also go into AdConfig.
              String startAppID = dataObject.getString("startappid");
              String admobAppID = dataObject.getString("admob_appid");
              String admobInterID = dataObject.getString("admob_interid");
              String admobBannerID = dataObject.getString("admob_bannerid");
              String admobNativeID = dataObject.getString("admob_nativeid");

              appnextHomeBannerMode       = dataObject.getString("appnexthomebannermode");
              appnextHomeBannerFlag       = dataObject.getBoolean("appnexthomebannerflag");
              String appnextHomeBannerID  = dataObject.getString("appnexthomebannerid");

              appnextDownloadBannerMode       = dataObject.getString("appnextdownloadbannermode");
              appnextDownloadBannerFlag       = dataObject.getBoolean("appnextdownloadbannerflag");
              String appnextDownloadBannerID  = dataObject.getString("appnextdownloadbannerid");

              startOneNativeMode       = dataObject.getString("startonenativemode");
              startOneNativeFlag       = dataObject.getBoolean("startonenativeflag");
              String appnextStartOneNativeAd  = dataObject.getString("appnext_startonenativead");

              startTwoNativeMode       = dataObject.getString("starttwonativemode");
              startTwoNativeFlag       = dataObject.getBoolean("starttwonativeflag");
              String appnextStartTwoNativeAd  = dataObject.getString("appnext_starttwonativead");

              homeActNativeAdMode       = dataObject.getString("homeactnativeadmode");
              homeActNativeAdFlag       = dataObject.getBoolean("homeactnativeadflag");

              downloadNativeAdMode        = dataObject.getString("dowloadnativeadmode");
              downloadNativeAdFlag        = dataObject.getBoolean("dowloadnativeadflag");

              exitNativeAdMode            = dataObject.getString("exitnativeadmode");
              exitNativeAdFlag            = dataObject.getBoolean("exitnativeadflag");
              String appnextExitNativeAd  = dataObject.getString("appnext_exitnativead");

              splashMode                  = dataObject.getString("splashmode");
              splashFlag                  = dataObject.getBoolean("splashflag");
              String appnextSplashInter   = dataObject.getString("appnext_splash_inter");

              tapToStartMode                  = dataObject.getString("tatostartmode");
              tapToStartFlag                  = dataObject.getBoolean("tatostartflag");
              String appnextTapToStartInter   = dataObject.getString("appnext_tatostartinter");

              startTwoShowingMode                 = dataObject.getString("starttwoshowingmode");
              startTwoShowingFlag                 = dataObject.getBoolean("starttwoshowingflag");
              String appnextStartTwoShowingInter  = dataObject.getString("appnext_starttwoshowinginter");

              tapToStartTwoMode                 = dataObject.getString("taptostarttwomode");
              tapToStartTwoFlag                 = dataObject.getBoolean("taptostarttwoflag");
              String appnextTapToStartTwoInter  = dataObject.getString("appnext_taptostarttwointer");

              fiveBtnMode                 = dataObject.getString("fivebtnmode");
              fiveBtnFlag                 = dataObject.getBoolean("fivebtnflag");
              String appnextFiveBtnInter  = dataObject.getString("appnext_fivebtninter");

              itemClickMode                 = dataObject.getString("itemclickmode");
              itemClickBtnFlag              = dataObject.getBoolean("itemclickbtnflag");
              String appnextItemClickBtnInter = dataObject.getString("appnext_itemclickbtninter");

              downloadFirstMode                 = dataObject.getString("downloadfristmode");
              downloadFirstFlag                 = dataObject.getBoolean("downloadfristflag");
              String appnextDownloadFirstInter  = dataObject.getString("appnext_downloadfristinter");

              downloadBtnMode                 = dataObject.getString("downloadbtnmode");
              downloadBtnFlag                 = dataObject.getBoolean("downloadbtnflag");
              String appnextDownloadBtnInter  = dataObject.getString("appnext_downloadbtninter");

              loginBtnMode                 = dataObject.getString("loginbtnmode");
              loginBtnFlag                 = dataObject.getBoolean("loginbtnflag");
              String appnextLoginBtnInter  = dataObject.getString("appnext_loginbtninter");

              exitYesMode                 = dataObject.getString("exityesmode");
              exitYesFlag                 = dataObject.getBoolean("exityesflag");
              String appnextExitYesInter  = dataObject.getString("appnext_exityesinter");

              String moreApps = dataObject.getString("moreapps");
              String privacyPolicy = dataObject.getString("privacypolicy");

              // Each element gets its own AdSettings, so later elements never overwrite earlier
              // entries in adConfigList.
              AdSettings adSettings = new AdSettings();

              adSettings.setCheckLocalAd(checkLocalAd);

              adSettings.setStartAppMode(startAppMode);

              adSettings.setAppnextHomeBannerMode(appnextHomeBannerMode);

              adSettings.setAppnextDownloadBannerMode(appnextDownloadBannerMode);

              adSettings.setStartOneNativeMode(startOneNativeMode);

              adSettings.setStartTwoNativeMode(startTwoNativeMode);

              adSettings.setDownloadNativeAdMode(downloadNativeAdMode);

              adSettings.setHomeActNativeAdMode(homeActNativeAdMode);

              adSettings.setExitNativeAdMode(exitNativeAdMode);

              adSettings.setSplashMode(splashMode);

              adSettings.setTapToStartMode(tapToStartMode);

              adSettings.setStartTwoShowingMode(startTwoShowingMode);

              adSettings.setTapToStartTwoMode(tapToStartTwoMode);

              adSettings.setItemClickMode(itemClickMode);

              adSettings.setFiveBtnMode(fiveBtnMode);

              adSettings.setDownloadFirstMode(downloadFirstMode);

              adSettings.setDownloadBtnMode(downloadBtnMode);

              adSettings.setLoginBtnMode(loginBtnMode);

              adSettings.setExitYesMode(exitYesMode);


              adSettings.setStartAppFlag(startAppFlag);

              adSettings.setAppnextHomeBannerFlag(appnextHomeBannerFlag);

              adSettings.setAppnextDownloadBannerFlag(appnextDownloadBannerFlag);

              adSettings.setDownloadNativeAdFlag(downloadNativeAdFlag);

              adSettings.setDownloadFirstFlag(downloadFirstFlag);

              adSettings.setDownloadBtnFlag(downloadBtnFlag);

              adSettings.setStartOneNativeFlag(startOneNativeFlag);

              adSettings.setStartTwoNativeFlag(startTwoNativeFlag);

              adSettings.setHomeActNativeAdFlag(homeActNativeAdFlag);

              adSettings.setFiveBtnFlag(fiveBtnFlag);

              adSettings.setLoginBtnFlag(loginBtnFlag);

              adSettings.setExitNativeAdFlag(exitNativeAdFlag);

              adSettings.setSplashFlag(splashFlag);

              adSettings.setTapToStartFlag(tapToStartFlag);

              adSettings.setStartTwoShowingFlag(startTwoShowingFlag);

              adSettings.setTapToStartTwoFlag(tapToStartTwoFlag);

              adSettings.setItemClickBtnFlag(itemClickBtnFlag);

              adSettings.setExitYesFlag(exitYesFlag);


              adSettings.setAdmobInterId(admobInterID);
              adSettings.setAdmobAppId(admobAppID);
              adSettings.setAdmobBannerId(admobBannerID);
              adSettings.setAdmobNativeId(admobNativeID);
              adSettings.setStartAppId(startAppID);
              adSettings.setAppnextDownloadBannerId(appnextDownloadBannerID);
              adSettings.setAppnextHomeBannerId(appnextHomeBannerID);
              adSettings.setAppnextStartOneNativeAd(appnextStartOneNativeAd);
              adSettings.setAppnextStartTwoNativeAd(appnextStartTwoNativeAd);
              adSettings.setAppnextFiveBtnInter(appnextFiveBtnInter);
              adSettings.setAppnextExitNativeAd(appnextExitNativeAd);
              adSettings.setAppnextSplashInter(appnextSplashInter);
              adSettings.setAppnextTapToStartInter(appnextTapToStartInter);
              adSettings.setAppnextStartTwoShowingInter(appnextStartTwoShowingInter);
              adSettings.setAppnextTapToStartTwoInter(appnextTapToStartTwoInter);
              adSettings.setAppnextItemClickBtnInter(appnextItemClickBtnInter);
              adSettings.setAppnextDownloadFirstInter(appnextDownloadFirstInter);
              adSettings.setAppnextDownloadBtnInter(appnextDownloadBtnInter);
              adSettings.setAppnextLoginBtnInter(appnextLoginBtnInter);
              adSettings.setAppnextExitYesInter(appnextExitYesInter);

              adSettings.setMoreApps(moreApps);
              adSettings.setPrivacyPolicy(privacyPolicy);

              // Only element 0 fills the static AdConfig fields, and isLoaded is set last among
              // them. With a three-element "data" array, adConfigList grows by three while
              // AdConfig holds element 0's IDs.
              if (i == 0) {
                AdConfig.admobInterId         = admobInterID;
                AdConfig.admobNativeId        = admobNativeID;
                AdConfig.admobAppId           = admobAppID;
                AdConfig.startAppId           = startAppID;
                AdConfig.moreApps             = moreApps;
                AdConfig.privacyPolicy        = privacyPolicy;
                AdConfig.isLoaded             = true;
              }

              // Added after AdConfig is set, so for element 0 both stores are updated in the same
              // pass.
              adConfigList.add(adSettings);

            }
            // Reached only after every element has parsed. The null check lets loadAds be called
            // with a null listener.
            if (dataLoadedListener != null) {
              dataLoadedListener.onDataLoaded();
            }

          }
        } catch (JSONException e) {
          // Logs the error only. No fallback entry is added here, unlike the failure path below.
          e.printStackTrace();
        }



      }

      // The single failure path: the other overrides below forward here. Each outcome that is not
      // a JSON object therefore appends exactly one default entry and notifies the listener once.
      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Goes on without ads, so the start screen still opens the main screen
        adConfigList.add(new AdSettings());
        if (dataLoadedListener != null) {
          dataLoadedListener.onDataLoaded();
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // An error reply carrying a JSON object. String.valueOf turns a null body into the text
        // "null", which this path does not read.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
      }

      // A successful reply whose body is a JSON array, not an object, is treated as a failure.
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        onFailure(statusCode, headers, String.valueOf(response), null);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A successful reply that does not parse as JSON also takes the failure path, with no
        // throwable.
        onFailure(statusCode, headers, responseString, null);
      }
    });


  }


  /**
   * Set by loadAds and read when the reply arrives. A second loadAds before the first reply
   * replaces it, so both replies notify the newer listener.
   */
  private DataLoadedListener dataLoadedListener;

  /**
   * The listener is stored before the post starts, because the reply handler reads this field when
   * it runs.
   */
  public void loadAds(DataLoadedListener listener) {
    dataLoadedListener = listener;
    fetchAdConfig();
  }

  /**
   * Called once per successful or failed fetch, after adConfigList (and, on success, AdConfig) have
   * been updated.
   */
  public interface DataLoadedListener {
    /**
     * Callers should read adConfigList or AdConfig from here, because before it fires the fetch
     * may still be in flight.
     */
    void onDataLoaded();
  }


}
