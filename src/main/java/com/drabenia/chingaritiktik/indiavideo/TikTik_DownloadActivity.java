/*
 * Shows the videos stored in an app-named folder under the public Downloads directory as a
 * two-column grid, newest first, and opens a tapped video in the player screen. onCreate checks
 * connectivity and, when ads are enabled, may request a native ad, a banner ad, both or neither.
 * It then looks up the views, scans the folder recursively through loadVideoList and
 * findVideoFiles, sorts the result and hands the list to an inner adapter. The scan switches an
 * empty-state view on or off, so that view must be looked up before loadVideoList runs.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TikTik_DownloadActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * loadVideoList replaces this list wholesale, and the adapter is given the same list after
     * sorting, so sort order and adapter contents match.
     */
    ArrayList<File> videoFiles = new ArrayList<>();
    ImageView backButton;
    LinearLayout emptyView;
    /**
     * Set on each tap and read straight away to build the player intent.
     */
    public int selectedPosition;
    TikTik_TemplateView templateView;
    BannerView bannerView;

    @SuppressLint("WrongConstant")
    public ArrayList<File> findVideoFiles(File file) {
        ArrayList<File> arrayList = new ArrayList<>();
        // Walks subfolders recursively and keeps only names ending exactly in ".mp4" or ".mkv", so
        // the match is case-sensitive. A folder that cannot be read lists nothing.
        File[] listFiles = file.listFiles();
        for (File listFile : listFiles == null ? new File[0] : listFiles) {
            if (listFile.isDirectory()) {
                arrayList.addAll(findVideoFiles(listFile));
            } else if (listFile.getName().endsWith(".mp4") || listFile.getName().endsWith(".mkv")) {
                arrayList.add(listFile);
            }
        }
        // Every recursive call also sets this visibility, but the outermost call finishes last and
        // decides the final state. For example, if the root holds only an empty subfolder, the
        // inner call shows the view and the root call shows it again; if the root also holds one
        // .mp4, the root call hides it.
        if (arrayList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else
            emptyView.setVisibility(View.GONE);
        return arrayList;
    }

    public void loadBannerAd()
    {
        // Any exception while setting up the banner is caught and ignored, so the screen still
        // opens and the banner is just not loaded.
        try {
            bannerView = findViewById(R.id.banner1);
            // The Appnext placement id is the first config entry's download banner id.
            bannerView.setPlacementId(TikTik_MyApplication.adConfigList.get(0).appnextDownloadBannerId);
            BannerAdRequest bannerAdRequest1 = new BannerAdRequest();
            bannerView.loadAd(bannerAdRequest1);
            bannerView.setVisibility(View.VISIBLE);

            bannerView.setBannerListener(new BannerListener() {
                @Override
                public void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                    // Load errors are only reported as a long toast; the `"" +` turns a null
                    // message into text instead of passing null.
                    Toast.makeText(getApplicationContext(), "" + appnextError.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e)
        {

        }
    }
    /**
     * Returns true only when there is an active network that is both available and connected; a
     * missing network or any exception gives false.
     */
    public boolean isNetworkAvailable() {
        boolean available;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                available = activeNetworkInfo.isAvailable();
                if (available && activeNetworkInfo.isConnected()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            available = false;
        }
        return available;
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tiktik_activity_download);
        Appnext.init(this);
        // Must be assigned before loadNativeAd, whose callback writes to this view.
        templateView = findViewById(R.id.my_template);
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled) {
                // Both ad types are driven by the first entry of TikTik_MyApplication.adConfigList,
                // so they can load together, separately or not at all.
                if (TikTik_MyApplication.adConfigList.get(0).downloadNativeAdFlag && TikTik_MyApplication.adConfigList.get(0).downloadNativeAdMode.equals("admob")) {
                    loadNativeAd();
                }
                if(TikTik_MyApplication.adConfigList.get(0).appnextDownloadBannerFlag && TikTik_MyApplication.adConfigList.get(0).appnextDownloadBannerMode.equals("appnext"))
                {
                    loadBannerAd();
                }

            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        recyclerView = findViewById(R.id.recyclerview);
        backButton = findViewById(R.id.img_back);
        emptyView = findViewById(R.id.empty_vieew);
        loadVideoList();
        // newest downloads first
        Collections.sort(videoFiles, Comparator.comparingLong(File::lastModified));
        Collections.reverse(videoFiles);
        VideoListAdapter videoListAdapter = new VideoListAdapter(videoFiles);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(videoListAdapter);
        // The back icon behaves exactly like the system back action.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void loadVideoList() {
        // Builds the Downloads/<app name>/ path from the string resource, so renaming the app
        // changes which folder is scanned.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + getString(R.string.app_name) + File.separator);
        if (!file.exists()) {
            // mkdir creates only the last folder and its result is ignored; if the folder still
            // does not exist, listFiles yields null and the scan treats it as empty.
            file.mkdir();
        }
        videoFiles = findVideoFiles(file);
    }


    private class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<File> files;

        public VideoListAdapter(ArrayList<File> files) {
            this.files = files;
        }

        // a null entry is shown as a loading row
        @Override
        public int getItemViewType(int position) {
            // Type 0 is a video row and type 1 a loading row; onCreateViewHolder uses these
            // values.
            return files.get(position) == null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid rather than throwing.
            return (files == null) ? 0 : files.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0)
                return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_display_download, parent, false));
            else return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's class, not the view type, so the two must stay in step
            // with onCreateViewHolder.
            if (holder instanceof VideoViewHolder) {
                bindVideoItem((VideoViewHolder) holder, position);
            } else if (holder instanceof LoadingViewHolder) {
                bindLoadingItem((LoadingViewHolder) holder, position);
            }
        }

        private void bindVideoItem(VideoViewHolder holder, final int position) {
            holder.titleText.setText(files.get(position).getName());
            // The thumbnail is decoded from the video file at MINI_KIND size every time the row is
            // bound. A file that cannot be decoded gives a null bitmap, which leaves the image
            // empty.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(files.get(position).getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            holder.thumbnail.setImageBitmap(thumb);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures the position at bind time; the intent carries the file's absolute
                    // path as "videourl" and its file name as "name".
                    selectedPosition = position;
                    startActivity(new Intent(TikTik_DownloadActivity.this, TikTik_PlayerActivity.class)
                            .putExtra("videourl", files.get(selectedPosition).getAbsolutePath())
                            .putExtra("name", files.get(selectedPosition).getName()));


                }
            });
        }

        /**
         * Loading rows need no data, so binding does nothing.
         */
        private void bindLoadingItem(LoadingViewHolder holder, int position) {
        }

        @Override
        public long getItemId(int position) {
            // Stable ids are not enabled here, so this returns the default value of
            // RecyclerView.NO_ID.
            return super.getItemId(position);
        }


        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public LoadingViewHolder(final View itemView) {
                super(itemView);
            }
        }

        private class VideoViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageView thumbnail;
            CardView cardView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                // Child views are looked up once per holder and reused as rows are recycled.
                thumbnail = itemView.findViewById(R.id.setimg);
                titleText = itemView.findViewById(R.id.settext);
                cardView = itemView.findViewById(R.id.clickcard);

            }
        }
    }

    public void loadNativeAd() {
        // Initializes the Mobile Ads SDK with the configured app id before any request is built.
        MobileAds.initialize(this, AdConfig.admobAppId);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, AdConfig.admobNativeId);
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The template is shown only when an ad actually arrives, and the default style
                // from an empty builder is applied before the ad is attached.
                templateView.setVisibility(View.VISIBLE);
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .build();
                templateView.setStyles(styles);
                templateView.setNativeAd(nativeAd);
            }
        });

        // The request runs asynchronously; onCreate continues to build the grid while the ad
        // loads.
        adLoaderBuilder.build().loadAd(new AdRequest.Builder().build());

    }
}
