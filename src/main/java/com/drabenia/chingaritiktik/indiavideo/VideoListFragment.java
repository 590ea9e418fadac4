/*
 * Shows a two-column grid of videos fetched from a remote API by random page number, and puts
 * interstitial ads in front of opening a video or the download screen. onCreateView wires the
 * views and calls loadRandomPage. Its RefreshHandler builds a new VideoAdapter over the parsed
 * list and at once calls loadNextPage for a second page. Later pages are requested by the scroll
 * listener and appended by LoadMoreHandler. The loading flag and pageCount, shared by the scroll
 * listener and both handlers, keep one load-more in flight and cap how many are started.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.drabenia.chingaritiktik.indiavideo.crypto.StringDecryptor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoListFragment extends Fragment {

    RecyclerView recyclerView;
    AsyncHttpClient httpClient;
    VideoListResponse listResponse;
    VideoAdapter videoAdapter;
    LinearLayout downloadButton;
    SwipeRefreshLayout swipeRefresh;
    GridLayoutManager gridLayoutManager;
    /**
     * Filled by the scroll listener on each downward scroll and compared to decide whether the end
     * of the grid is in view.
     */
    public int firstVisibleItem, totalItemCount, visibleItemCount;
    /**
     * Position of the video opened most recently; it is set just before each player launch.
     */
    public int lastClickedPosition;
    /**
     * Position of the card tapped last, kept so an ad's close callback, which runs later, can open
     * the player at that item.
     */
    int clickedPosition;
    /**
     * True while a load-more is pending. The scroll listener starts none while it is set;
     * RefreshHandler sets it and LoadMoreHandler clears it.
     */
    boolean loading = false;
    /**
     * Every refresh page number is appended here, but only the first entry is ever read, by
     * replaceFirstPage.
     */
    List<Integer> requestedPages = new ArrayList<>();
    /**
     * Counts successful page responses, the refresh page included; swipe-to-refresh resets it to
     * zero.
     */
    int pageCount = 0;
    Interstitial appnextOpenAd, appnextDownloadAd;
    private InterstitialAd admobDownloadAd, admobVideoAd;
    /**
     * After a refresh this is the same list object the adapter holds, so items appended by
     * addItems also appear here, and this is the list the ad close callbacks pass to the player.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for both storage permissions with code 999, only on API 23 and above, where
            // runtime grants exist; the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this.getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
        }
    }

    private void loadAdmobRequest(InterstitialAd interstitialAd) {
        // An interstitial shows once per load, which is why each close callback calls this again
        // to get the next ad ready.
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    // Swaps a page equal to the one loaded on refresh for another random page
    public int replaceFirstPage(int reqPage) {
        // With no refresh page recorded yet, the drawn page is returned unchanged.
        if (requestedPages.size() > 0) {
            // Compares with the first page ever recorded, not the latest. E.g. if the first
            // refresh asked for page 42 and a load-more draws 42, a new page in 11..125 is drawn,
            // and that new draw is not checked again.
            if (reqPage == requestedPages.get(0)) {
                reqPage = new Random().nextInt(115) + 11;
                return reqPage;
            }
        }
        return reqPage;
    }

    public void loadOpenVideoAd() {

        // Built even when ads are off, so the click handler's isLoaded check fails and the player
        // opens directly. Exceptions while configuring are caught and ignored.
        admobVideoAd = new InterstitialAd(getActivity());
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    admobVideoAd.setAdUnitId(AdConfig.admobInterId);
                    admobVideoAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The player opens with the tapped position and the fragment's list,
                            // then a new ad is loaded for the next tap.
                            if (TikTik_MyApplication.adConfigList.get(0).client) {
                                lastClickedPosition = clickedPosition;
                                startActivity(new Intent(VideoListFragment.this.getActivity(), TikTik_Open_Video_view.class).putExtra("videopath", clickedPosition)
                                        .putParcelableArrayListExtra("videolist", videoList).putExtra("position", clickedPosition));
                            } else {
                                lastClickedPosition = clickedPosition;
                                startActivity(new Intent(VideoListFragment.this.getActivity(), TikTik_Open_Video_view.class).putExtra("videopath", clickedPosition)
                                        .putParcelableArrayListExtra("videolist", videoList).putExtra("position", clickedPosition));
                            }
                            loadAdmobRequest(admobVideoAd);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    loadAdmobRequest(admobVideoAd);
                }
            } catch (Exception e) {
            }
        }
    }

    public void loadDownloadAd() {
        // Same pattern as loadOpenVideoAd, but for the download button: closing the ad opens
        // TikTik_DownloadActivity and reloads the ad.
        admobDownloadAd = new InterstitialAd(getActivity());
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    admobDownloadAd.setAdUnitId(AdConfig.admobInterId);
                    admobDownloadAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (TikTik_MyApplication.adConfigList.get(0).client) {
                                startActivity(new Intent(VideoListFragment.this.getActivity(), TikTik_DownloadActivity.class));
                            } else {
                                startActivity(new Intent(VideoListFragment.this.getActivity(), TikTik_DownloadActivity.class));
                            }
                            loadAdmobRequest(admobDownloadAd);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    loadAdmobRequest(admobDownloadAd);
                }
            } catch (Exception e) {
            }
        }
    }

    public void loadAppnextOpenAd() {

        // Appnext interstitial for card taps. It reads its placement from the first ad config
        // entry and does not check AdConfig flags. It is not reloaded in its close callback; a new
        // instance is made each time a video view holder is created.
        appnextOpenAd = new Interstitial(getActivity(), TikTik_MyApplication.adConfigList.get(0).appnextOpenVideoPlacementId);
        appnextOpenAd.loadAd();
        appnextOpenAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                lastClickedPosition = clickedPosition;
                startActivity(new Intent(getActivity(), TikTik_Open_Video_view.class).putExtra("videopath", clickedPosition)
                        .putParcelableArrayListExtra("videolist", videoList).putExtra("position", clickedPosition));
            }
        });
        // Load errors are ignored, so the click handler's isAdLoaded check then opens the player
        // without an ad.
        appnextOpenAd.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String s) {
            }
        });
    }

    public void loadAppnextDownloadAd() {

        // Download-button counterpart of loadAppnextOpenAd; the close callback opens
        // TikTik_DownloadActivity.
        appnextDownloadAd = new Interstitial(getActivity(), TikTik_MyApplication.adConfigList.get(0).appnextDownloadPlacementId);
        appnextDownloadAd.loadAd();
        appnextDownloadAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getActivity(), TikTik_DownloadActivity.class));
            }
        });
        appnextDownloadAd.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String s) {
            }
        });
    }

    /**
     * Returns true only when there is an active network that is both available and connected. No
     * active network, or any exception such as no attached activity, gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            boolean isAvailable = false;
            if (info != null) {
                if (info.isAvailable()) {
                    if (info.isConnected()) {
                        isAvailable = true;
                    }
                }
            }
            return isAvailable;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());

        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tiktik_status_activity_main, container, false);
        // Storage permission is requested each time the view is created, before the list starts
        // loading.
        requestStoragePermission();

        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        downloadButton = view.findViewById(R.id.img_download);
        // Two columns; the scroll listener reads its positions from this manager.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                // Resetting the count restarts the scroll cap; the random page that follows
                // replaces the adapter instead of appending.
                pageCount = 0;
                loadRandomPage();
            }
        });

        // Shows the spinner for the first load, which starts at the end of this method;
        // RefreshHandler stops it on success or failure.
        swipeRefresh.setRefreshing(true);


        LinearLayout btnFloat = view.findViewById(R.id.btnfloat);
        btnFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A list of five or fewer items, or none yet, is left where it is.
                if (videoAdapter != null && videoAdapter.videos.size() > 5) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    totalItemCount = gridLayoutManager.getItemCount();
                    visibleItemCount = gridLayoutManager.getChildCount();

                    // Loads at most 16 pages while scrolling towards the end
                    if (pageCount <= 15) {
                        if (!loading) {
                            // True when the last visible cell reaches the item count. E.g. first
                            // visible 18, 4 visible, 22 items: 18 + 4 >= 22, so a page is
                            // requested.
                            if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                                // Set before the request so later scroll events in the same burst
                                // start no second load.
                                loading = true;
                                loadNextPage();
                            }
                        }
                    }
                }
            }
        });


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the download ad on, downloadFirstMode picks AdMob or Appnext. A ready ad is
                // shown and its close callback opens the download screen; otherwise the screen
                // opens at once. A mode other than those two opens nothing.
                if (TikTik_MyApplication.adConfigList.get(0).downloadAdEnabled) {
                    if (TikTik_MyApplication.adConfigList.get(0).downloadFirstMode.equals("admob")) {
                        if (AdConfig.admobEnabled) {
                            if (admobDownloadAd != null && admobDownloadAd.isLoaded()) {
                                admobDownloadAd.show();
                            } else {
                                startActivity(new Intent(getActivity(), TikTik_DownloadActivity.class));
                            }
                        } else {
                            startActivity(new Intent(getActivity(), TikTik_DownloadActivity.class));
                        }
                    } else if (TikTik_MyApplication.adConfigList.get(0).downloadFirstMode.equals("appnext")) {
                        if (appnextDownloadAd != null && appnextDownloadAd.isAdLoaded()) {
                            appnextDownloadAd.showAd();
                        } else {
                            startActivity(new Intent(getActivity(), TikTik_DownloadActivity.class));
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), TikTik_DownloadActivity.class));
                }
            }
        });
        // The grid has no adapter until RefreshHandler sets one.
        loadRandomPage();
        return view;
    }

    /**
     * Appends a loading row, then after 50 ms requests a random page answered by LoadMoreHandler.
     * It relies on videoAdapter having been created by RefreshHandler.
     */
    public void loadNextPage() {

        if (NetworkUtil.isConnected(getActivity())) {

            // addLoadingItem posts to the main loop, so when RefreshHandler calls this just before
            // setAdapter, the null row is added after the adapter is attached.
            videoAdapter.addLoadingItem();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int pageNo;
                    // nextInt(125) gives 0..124, so pages 11..135 are drawn; replaceFirstPage then
                    // avoids repeating the first refresh page.
                    pageNo = new Random().nextInt(125) + 11;

                    pageNo = replaceFirstPage(pageNo);

                    // Request values are stored encrypted and decrypted at runtime
                    RequestParams params = new RequestParams();
                    params.put("key", StringDecryptor.decrypt("shthfuj5699hdt", "pYCrKwS3m1ZbfiLw0+YNalwRsmTMN4Q9wRmMqMrWTrU=:Z3dtZDk1M3Nzbms0NjhhcQ=="));
                    params.put("param_key", StringDecryptor.decrypt("shthfuj5699hdt", "COJP6JNkdBrZ+oSasSepBQ==:Z3dtZDk1M3Nzbms0NjhhcQ=="));
                    params.put("req", StringDecryptor.decrypt("shthfuj5699hdt", "vZ7Wm8n3myv3jUFKsZrmNw==:Z3dtZDk1M3Nzbms0NjhhcQ=="));
                    params.put("page", pageNo);

                    if (httpClient != null) {
                        // Cancels whatever request is pending for this activity context, such as a
                        // refresh, before a new client sends this one.
                        httpClient.cancelRequests(getActivity(), true);
                    }
                    httpClient = new AsyncHttpClient();
                    httpClient.get(getActivity(), StringDecryptor.decrypt("shthfuj5699hdt", "0NOD9/vZGt0Uc5C16aM0KOXUlENeY759r/nhU8y3DUNZ4/wN6vW7xH9xJDD4YZmD1JRF6T43rWOx6lLe4RPpMQ==:Z3dtZDk1M3Nzbms0NjhhcQ=="), params, new LoadMoreHandler());

                }
            }, 50);

        } else {

            // When offline, no loading row is added. The dialog cannot be dismissed; its one
            // button calls this method again, which shows a new dialog if still offline.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Please check your connection and try again.");
            builder.setTitle("No Internet");
            builder.setCancelable(false);
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    loadNextPage();

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Fetches a random page to start a fresh list; its RefreshHandler replaces the adapter rather
     * than appending to it.
     */
    public void loadRandomPage() {

        if (NetworkUtil.isConnected(getActivity())) {

            if (httpClient != null) {
                // Cancelling first stops a pending load-more from appending to a list that this
                // refresh is about to replace.
                httpClient.cancelRequests(getActivity(), true);
            }
            Random rand = new Random();
            int pageNo;

            // nextInt(106) gives 0..105, so pages 20..125 are drawn.
            pageNo = rand.nextInt(106) + 20;

            RequestParams params = new RequestParams();
            params.put("key", StringDecryptor.decrypt("shthfuj5699hdt", "pYCrKwS3m1ZbfiLw0+YNalwRsmTMN4Q9wRmMqMrWTrU=:Z3dtZDk1M3Nzbms0NjhhcQ=="));
            params.put("param_key", StringDecryptor.decrypt("shthfuj5699hdt", "COJP6JNkdBrZ+oSasSepBQ==:Z3dtZDk1M3Nzbms0NjhhcQ=="));
            params.put("req", StringDecryptor.decrypt("shthfuj5699hdt", "vZ7Wm8n3myv3jUFKsZrmNw==:Z3dtZDk1M3Nzbms0NjhhcQ=="));
            params.put("page", pageNo);

            // Recorded before the request goes out, so the first entry ever added is the page
            // replaceFirstPage later avoids.
            requestedPages.add(pageNo);

            httpClient = new AsyncHttpClient();
            httpClient.get(getActivity(), StringDecryptor.decrypt("shthfuj5699hdt", "0NOD9/vZGt0Uc5C16aM0KOXUlENeY759r/nhU8y3DUNZ4/wN6vW7xH9xJDD4YZmD1JRF6T43rWOx6lLe4RPpMQ==:Z3dtZDk1M3Nzbms0NjhhcQ=="), params, new RefreshHandler());
        } else {
            // Same retry dialog as in loadNextPage, but retrying the refresh.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Please check your connection and try again.");
            builder.setTitle("No Internet");
            builder.setCancelable(false);
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    loadRandomPage();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 999, the one requestStoragePermission uses, is handled.
        switch (requestCode) {
            case 999:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int READ_EXTERNAL_STORAGE_PERMISION = grantResults[1];
                }
        }
    }

    /**
     * Grid adapter over a list that may hold null entries: a null is the loading row at the end,
     * and every other entry is a video.
     */
    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<VideoItem> videos;

        public VideoAdapter(ArrayList<VideoItem> list) {
            // Keeps the caller's list object itself, so the fragment's videoList and this adapter
            // share items.
            this.videos = list;
        }

        @Override
        public int getItemCount() {
            // A missing list gives an empty grid.
            if (videos == null) {
                return 0;
            } else {
                return videos.size();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // View type 0 from getItemViewType gets a video card; any other type, i.e. 1 for a
            // null entry, gets the loading layout.
            switch (i) {
                case 0:
                    return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_display_image, viewGroup, false));
            }
            return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false));
        }

        // Appends a null entry that is shown as the loading row
        public void addLoadingItem() {
            // Posted rather than run at once, on the looper of the thread that calls this;
            // notifyItemInserted gets the index of the new last entry.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videos.add(null);
                    notifyItemInserted(videos.size() - 1);
                }
            });
        }

        public void removeLoadingItem() {
            // Removes whatever entry is last, expecting the null from addLoadingItem. E.g. 21
            // entries with the row at index 20: after removal the size is 20, and
            // notifyItemRemoved(20) names the old last index.
            videos.remove(videos.size() - 1);
            notifyItemRemoved(videos.size());
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

            if (viewHolder instanceof VideoViewHolder)
                bindVideo((VideoViewHolder) viewHolder, position);
            else if (viewHolder instanceof LoadingViewHolder)
                bindLoading((LoadingViewHolder) viewHolder, position);
        }

        public void addItems(ArrayList<VideoItem> items) {
            videos.addAll(items);
            // Rebinds the whole grid rather than only the newly added range.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // null marks the loading row (type 1); every real item is type 0.
            return videos.get(position) == null ? 1 : 0;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        private class VideoViewHolder extends RecyclerView.ViewHolder {

            public TikTik_TemplateView nativeTemplate;
            ImageView thumbnail;
            TextView titleText;
            CardView cardView;
            BannerView bannerView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                // Each new video holder initialises Appnext and, when online with ads on, loads
                // the enabled interstitials, native ad and banner again, replacing the fragment's
                // ad fields. When offline it shows a toast instead. The native template is found
                // in the activity layout, not in this item.
                Appnext.init(VideoListFragment.this.getActivity());
                nativeTemplate = VideoListFragment.this.getActivity().findViewById(R.id.my_template);

                if (isNetworkAvailable()) {
                    if (AdConfig.adsEnabled) {
                        if (TikTik_MyApplication.adConfigList.get(0).openVideoAdEnabled) {
                            if (TikTik_MyApplication.adConfigList.get(0).itemClickMode.equals("appnext")) {
                                loadAppnextOpenAd();
                            } else if (TikTik_MyApplication.adConfigList.get(0).itemClickMode.equals("admob")) {
                                loadOpenVideoAd();
                            }
                        }
                        if (TikTik_MyApplication.adConfigList.get(0).downloadAdEnabled) {
                            if (TikTik_MyApplication.adConfigList.get(0).downloadFirstMode.equals("appnext")) {
                                loadAppnextDownloadAd();
                            } else if (TikTik_MyApplication.adConfigList.get(0).downloadFirstMode.equals("admob")) {
                                loadDownloadAd();
                            }
                        }
                        if (TikTik_MyApplication.adConfigList.get(0).homeActNativeAdEnabled) {
                            if (TikTik_MyApplication.adConfigList.get(0).homeActNativeAdMode.equals("admob")) {
                                loadAdmobNative();
                            }
                        }
                        if (TikTik_MyApplication.adConfigList.get(0).appnextHomeBannerFlag) {
                            if (TikTik_MyApplication.adConfigList.get(0).appnextHomeBannerMode.equals("appnext")) {
                                loadAppnextBanner();
                            }
                        }
                    }
                } else {
                    Toast.makeText(VideoListFragment.this.getActivity(), "Connect Internet", Toast.LENGTH_LONG).show();
                }
                thumbnail = itemView.findViewById(R.id.setimg);
                titleText = itemView.findViewById(R.id.settext);
                cardView = itemView.findViewById(R.id.clickcard);
            }

            public void loadAppnextBanner() {
                try {
                    // The banner lives in the activity layout; any exception here, such as the
                    // view not being found, is caught and no banner loads.
                    bannerView = VideoListFragment.this.getActivity().findViewById(R.id.banner1);
                    bannerView.setPlacementId(TikTik_MyApplication.adConfigList.get(0).appnextHomeBannerId);
                    BannerAdRequest bannerRequest = new BannerAdRequest();
                    bannerView.loadAd(bannerRequest);
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setBannerListener(new BannerListener() {
                        @Override
                        public final void onError(AppnextError appnextError) {
                            super.onError(appnextError);
                            // Load errors are shown to the user in a long toast.
                            Toast.makeText(VideoListFragment.this.getActivity(), "" + appnextError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                }
            }

            public void loadAdmobNative() {
                // Initialises Mobile Ads, then requests one unified native ad, shown in the
                // activity's template view once it loads.
                MobileAds.initialize(VideoListFragment.this.getActivity(), AdConfig.admobAppId);
                AdLoader.Builder builder = new AdLoader.Builder(VideoListFragment.this.getActivity(),
                        AdConfig.admobNativeId);

                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The template becomes visible only when an ad arrives.
                        nativeTemplate.setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        nativeTemplate.setStyles(styles);
                        nativeTemplate.setNativeAd(unifiedNativeAd);
                    }
                });
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public LoadingViewHolder(View view) {
                super(view);
            }
        }

        private void bindVideo(VideoViewHolder holder, int position) {
            holder.titleText.setText(videos.get(position).getName());
            // The thumbnail is scaled to fill the ImageView and cropped at the centre.
            Picasso.with(VideoListFragment.this.getActivity()).load(videos.get(position).getImgUrl()).fit().centerCrop().into(holder.thumbnail);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored in the fragment so an ad's close callback can later open the same
                    // item.
                    clickedPosition = position;
                    // With the open-video ad on, itemClickMode picks the network. A ready ad is
                    // shown and its close callback opens the player; otherwise the player opens at
                    // once with this adapter's list and the position. A mode other than admob or
                    // appnext opens nothing.
                    if (TikTik_MyApplication.adConfigList.get(0).openVideoAdEnabled) {
                        if (TikTik_MyApplication.adConfigList.get(0).itemClickMode.equals("admob")) {
                            if (AdConfig.admobEnabled) {
                                if (admobVideoAd != null && admobVideoAd.isLoaded()) {
                                    admobVideoAd.show();
                                } else {
                                    lastClickedPosition = clickedPosition;
                                    startActivity(new Intent(VideoListFragment.this.getActivity(), TikTik_Open_Video_view.class).putExtra("videopath", clickedPosition)
                                            .putParcelableArrayListExtra("videolist", videos).putExtra("position", clickedPosition));
                                }
                            } else {
                                lastClickedPosition = clickedPosition;
                                startActivity(new Intent(VideoListFragment.this.getActivity(), TikTik_Open_Video_view.class).putExtra("videopath", clickedPosition)
                                        .putParcelableArrayListExtra("videolist", videos).putExtra("position", clickedPosition));

                            }
                        } else if (TikTik_MyApplication.adConfigList.get(0).itemClickMode.equals("appnext")) {
                            if (appnextOpenAd != null && appnextOpenAd.isAdLoaded()) {
                                appnextOpenAd.showAd();
                            } else {
                                lastClickedPosition = clickedPosition;
                                startActivity(new Intent(VideoListFragment.this.getActivity(), TikTik_Open_Video_view.class).putExtra("videopath", clickedPosition)
                                        .putParcelableArrayListExtra("videolist", videos).putExtra("position", clickedPosition));
                            }
                        }
                    } else {
                        lastClickedPosition = clickedPosition;
                        startActivity(new Intent(VideoListFragment.this.getActivity(), TikTik_Open_Video_view.class).putExtra("videopath", clickedPosition)
                                .putParcelableArrayListExtra("videolist", videos).putExtra("position", clickedPosition));
                    }
                }
            });
        }

        /**
         * The loading row has a static layout, so there is nothing to bind.
         */
        private void bindLoading(LoadingViewHolder holder, int position) {

        }
    }

    /**
     * Answers loadRandomPage: builds a new adapter over the parsed page and at once asks for a
     * second page.
     */
    public class RefreshHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {

                // Counted before parsing, so a response that fails to parse still uses up one step
                // of the scroll cap.
                pageCount++;
                String jsonStr = new String(responseBody);
                Gson gson = new Gson();
                listResponse = gson.fromJson(jsonStr, VideoListResponse.class);
                videoList = listResponse.getData();
                // The adapter wraps videoList itself, which is why videoList later also holds the
                // appended pages.
                videoAdapter = new VideoAdapter(videoList);
                loadNextPage();
                // Set right after loadNextPage, whose request waits 50 ms, so scroll-triggered
                // loads are blocked until LoadMoreHandler clears the flag.
                loading = true;

            } catch (Exception e) {
                Log.d("Error", "" + e);
            }
            // Runs even when parsing fails, in which case the previous adapter, null on the first
            // load, is set again; the spinner stops either way.
            recyclerView.setAdapter(videoAdapter);
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.d("opopopopopo", "Failed");
            // The grid that is already shown stays unchanged.
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Answers loadNextPage: drops the loading row and appends the items from the page.
     */
    public class LoadMoreHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // Counted first, so the scroll cap advances even if parsing fails.
                pageCount += 1;
                String jsonStr = new String(responseBody);
                Gson gson = new Gson();
                // Removes the trailing null row before parsing, so it never stays between pages.
                videoAdapter.removeLoadingItem();
                listResponse = gson.fromJson(jsonStr, VideoListResponse.class);
                // A response with no data key gives null here, and addAll then throws, so control
                // lands in the catch.
                videoAdapter.addItems(listResponse.getData());

                // A response that cannot be parsed clears it too, so scrolling can load again.
                loading = false;
            } catch (Exception e) {
                e.printStackTrace();
                loading = false;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.d("Error", "Failed");
            // Drops the loading row, and the next scroll to the end asks again
            videoAdapter.removeLoadingItem();
            loading = false;
        }
    }
}
