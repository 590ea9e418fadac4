/*
 * Plays one looping video per page and lets the user save that video to the device's Downloads
 * folder, sometimes after an interstitial ad. onCreateView binds the id, name, preview image and
 * video URL from the arguments. The page flagged "first" starts playing at once, and the others
 * start when setUserVisibleHint(true) arrives after resume. initPlayer() builds the player, and it
 * is released on pause, stop, destroy or when the page is hidden; onResume() rebuilds it only if
 * it had reached the ready state. The download button either shows a preloaded ad whose close
 * callback calls startDownload(), or calls startDownload() directly. DownloadTask then copies the
 * file on a background thread and reports its progress to this page.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VideoPlayerFragment extends Fragment {

    public ImageView previewImage, playButton;
    private ImageView backButton, downloadImage;
    private TextView videoNameText, progressText;
    private RelativeLayout downloadProgressLayout;
    private ProgressBar progressBar;
    private View rootView;
    private SimpleExoPlayer player;

    SimpleExoPlayerView playerView;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Added to the saved file name, so videos that share a title map to different files.
     */
    public String videoId;
    private String videoName, imageUrl, videoTitle, downloadUrl, fileExtension;
    public String videoUrl;
    /**
     * Set by DownloadTask only after every save step has succeeded; it stays null until then.
     */
    public String downloadedFilePath;
    private InterstitialAd adMobInterstitial;
    Interstitial appnextInterstitial;
    /**
     * Taken from the "first" argument and read once, in onCreateView. onResume() clears it.
     */
    private boolean startPlayback;
    /**
     * Every initPlayer() call clears it. onCreateView starts the player only while it is still
     * true.
     */
    private boolean needsPlayback = true;
    /**
     * Set true once playback reaches the ready state and reset when the page is hidden. onResume()
     * rebuilds the player only while this is true.
     */
    public Boolean isPlayerReady = false;


    /**
     * Needs rootView, videoUrl and playButton, which onCreateView sets first. It builds an
     * adaptive track selector and attaches the new player to the video view. The source is wrapped
     * in LoopingMediaSource so the clip repeats without end, and playWhenReady starts it as soon
     * as enough is buffered.
     */
    private void initPlayer() {
        this.needsPlayback = false;
        final Uri uri = Uri.parse(this.videoUrl);

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        this.player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
        this.playerView = rootView.findViewById(R.id.video_view);
        this.playerView.setPlayer(this.player);

        // A progressive source reads the URI as a single media file. DefaultDataSourceFactory
        // serves both network and local file URIs.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri,
                new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), "CloudinaryExoplayer")), new DefaultExtractorsFactory(), null, null);
        this.player.prepare(new LoopingMediaSource(mediaSource));
        this.player.setPlayWhenReady(true);

        this.playButton.setVisibility(View.GONE);

        // The playback controls hide 1500 ms after the last interaction.
        this.playerView.setControllerShowTimeoutMs(1500);
        this.player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // If the state is ready
                if (playbackState == Player.STATE_READY) {
                    try {
                        // Hide the progress indicator and display the elements

                        Log.e("Videoplayer", "state ready " + videoUrl);
                        previewImage.setVisibility(View.GONE);
                        loadingIndicator.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        // Marks the player as having been ready, which lets onResume() rebuild it later.
                        isPlayerReady = true;
                        // Change the state
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If the state is buffering
                if (playbackState == Player.STATE_BUFFERING) {
                    // Show the progress indicator and hide the elements
                    loadingIndicator.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }
        });
    }

    /**
     * Safe to call repeatedly: the field is nulled, so a second call does nothing and onResume() sees
     * that no player exists.
     */
    private void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Requires adMobInterstitial to exist already. It is called once after set-up and again after
     * each close, so the next tap can find a fresh ad.
     */
    private void loadAdRequest() {
        adMobInterstitial.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }


    /**
     * onDestroy(), onPause() and onStop() all release the player, so the lifecycle path that ends playback does not
     * matter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.releasePlayer();
    }

    @Override
    public void onResume() {
        // The player is rebuilt only if it was released by pause or stop after reaching ready. A
        // page that never became ready stays idle until it is made visible.
        this.startPlayback = false;
        super.onResume();
        if (this.player == null && isPlayerReady == true) {
            this.initPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.releasePlayer();
    }

    /**
     * Expects a percentage from 0 to 100. The label shows the downloading string followed by, for
     * example, "42 %".
     */
    public void updateProgress(int progress) {
        this.progressBar.setProgress(progress);
        this.progressText.setText(getResources().getString(R.string.downloading) + " " + progress + " %");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing happens while isResumed() is false, so visibility changes before that point neither
        // start nor release a player.
        if (!this.isResumed()) return;
        if (isVisibleToUser) {
            Log.e("Videoplayer", "visible");
            // Each time the page becomes visible a new player is built, and playback restarts from
            // the beginning.
            this.initPlayer();
        } else {
            Log.e("Videoplayer", "gone");

            this.releasePlayer();

            // Resetting the flag stops onResume() from restarting a page that is no longer visible.
            isPlayerReady = false;
        }
    }

    /**
     * Same set-up as the profile page, except that closing the ad starts the download. If set-up
     * is skipped or fails, the ad never loads and the button downloads directly.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(getActivity());
        if (AdConfig.adsEnabled) {
            try {
                if (AdConfig.admobEnabled) {
                    adMobInterstitial.setAdUnitId(AdConfig.admobInterId);
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (TikTik_MyApplication.adConfigList.get(0).enabled) {
                                startDownload();
                            } else {
                                startDownload();
                            }

                            loadAdRequest();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });

                    loadAdRequest();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Uses the player placement id from entry 0 of adConfigList. Closing the ad starts the
     * download, and load errors are left for the button's isAdLoaded() check to handle.
     */
    public void loadAppnextInterstitial() {
        appnextInterstitial = new Interstitial(getActivity(), TikTik_MyApplication.adConfigList.get(0).appnextPlayerPlacementId);
        appnextInterstitial.loadAd();
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                startDownload();
            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {

            }
        });
    }


    public void startDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Arguments follow the order doInBackground reads them: URL, title, extension, a
            // position of "0" and a target string. The thread-pool executor lets the task run
            // beside other AsyncTasks instead of queueing on the serial default.
            new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl, videoTitle, fileExtension, String.valueOf(0), "com.android.all");
        } else {
            new DownloadTask().execute(String.valueOf(AsyncTask.THREAD_POOL_EXECUTOR), downloadUrl, videoTitle, fileExtension, String.valueOf(0), "com.android.all");
        }
    }

    /**
     * Saves the video to Downloads/<app name>/<title>_<id>.<ext> and asks the media scanner to
     * index it. It returns null once saved, else the message that tells the download failed.
     */
    class DownloadTask extends AsyncTask<String, String, String> {
        /**
         * Starts at "-100", which no real percentage equals, so the first update always passes the
         * change check.
         */
        private String lastProgress = "-100";
        /**
         * Cleared by onCancelled(). The copy loop reads it.
         */
        private boolean isActive = true;

        public boolean directoryExists(String dirPath) {
            File dir = new File(dirPath);
            return dir.exists() && dir.isDirectory();
        }

        @Override
        public void onProgressUpdate(String... values) {
            try {
                if (!values[0].equals(lastProgress)) {
                    lastProgress = values[0];
                    Log.v("download", values[0] + "%");
                    VideoPlayerFragment.this.setLoadingVisible(true);
                    VideoPlayerFragment.this.updateProgress(Integer.parseInt(values[0]));
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            isActive = false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            VideoPlayerFragment.this.setLoadingVisible(true);
            Log.v("prepost", "ok");
        }

        @Override
        public String doInBackground(String... arg) {
            int count;
            try {
                URL url = new URL(arg[0]);
                String videoTitle = arg[1];
                String fileExtension = arg[2];
                int currentPosition = Integer.parseInt(arg[3]);
                String where = arg[4];
                Log.v("v", arg[0]);
                URLConnection connection = url.openConnection();
                // Asking for an unencoded body keeps getContentLength() equal to the bytes
                // actually read, so the percentage ends near 100.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                // this will be useful so that you can show a typical 0-100%
                // progress bar
                int lenghtOfFile = connection.getContentLength();
                Log.v("lenghtOfFile", lenghtOfFile + "");

                // download the file
                InputStream input = new BufferedInputStream(connection.getInputStream(),
                        8192);
                // Output folder
                String folderName = VideoPlayerFragment.this.getString(R.string.app_name);
                // The path is Downloads/<app name>/ with a trailing separator, so the file name
                // can be appended directly.
                String saveFolderPath = Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS)
                        .getAbsolutePath()
                        + File.separator
                        + folderName
                        + File.separator;

                // mkdirs() also creates missing parents. The mkdir() after it normally returns
                // false because the folder then exists. Both results are only logged, and a folder
                // that could not be made shows up later as an exception when the file is opened.
                if (!directoryExists(saveFolderPath)) {
                    File dirs = new File(saveFolderPath);
                    if (dirs.mkdirs()) {
                        Log.v("dir", "is created 1");
                    } else {
                        Log.v("dir", "not created 1");
                    }

                    if (dirs.mkdir()) {
                        Log.v("dir", "is created 2");
                    } else {
                        Log.v("dir", "not created 2");
                    }

                } else {
                    Log.v("dir", "is exist");
                }

                // Slashes in the title become underscores. For example, title "a/b", id "7" and
                // extension "mp4" give "a_b_7.mp4".
                File file = new File(saveFolderPath + videoTitle.replace(
                        "/", "_") + "_" + videoId + "." + fileExtension);

                // Canonical paths resolve "." and ".." segments and links. Any name that would
                // land outside the download folder is refused with the failure message.
                String canonicalFolder = new File(saveFolderPath).getCanonicalPath() + File.separator;
                if (!file.getCanonicalPath().startsWith(canonicalFolder)) {
                    Log.v("dir", "file outside download folder");
                    input.close();
                    return "Download failed.";
                }

                // An existing file with the same name is kept and not fetched again. It is still
                // scanned and reported as saved.
                if (!file.exists()) {
                    Log.v("dir", "file is exist");
                    OutputStream output = new FileOutputStream(saveFolderPath
                            + videoTitle.replace("/", "_") + "_" + videoId + "." + fileExtension);

                    // The stream is copied in 1 KB chunks from an input buffered at 8 KB.
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        // total is a long, so total * 100 does not overflow for large files. For
                        // example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                        total += count;
                        // publishing the progress....

                        // After this onProgressUpdate will be called; a server that gives no
                        // length gets no percentage
                        if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);

                        if (!isActive) {

                            Log.v("v", "not rurning");
                        }
                    }

                    // flushing output
                    output.flush();
                    output.close();
                }
                input.close();

                // Asks the media scanner to index the saved file, so it shows up in media apps.
                MediaScannerConnection.scanFile(
                        VideoPlayerFragment.this.getActivity().getApplicationContext(),
                        new String[]{saveFolderPath + videoTitle.replace("/", "_") + "_" + videoId + "." + fileExtension},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });


                // From KitKat on, a scan broadcast is sent for the single file. Older versions
                // broadcast media-mounted for the whole external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(saveFolderPath
                            + videoTitle.replace("/", "_") + "_" + videoId + "." + fileExtension)));
                    VideoPlayerFragment.this.getActivity().sendBroadcast(intent);
                } else {
                    VideoPlayerFragment.this.getActivity().sendBroadcast(
                            new Intent(
                                    Intent.ACTION_MEDIA_MOUNTED,
                                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }

                // Reached only when every step above succeeded.
                VideoPlayerFragment.this.downloadedFilePath = saveFolderPath + videoTitle.replace("/", "_") + "_" + videoId + "." + fileExtension;
            } catch (Exception e) {
                // Any failure, such as a bad URL, an I/O error or a missing activity, is reduced
                // to the one generic message.
                e.printStackTrace();
                return "Download failed.";
            }
            return null;
        }

        @Override
        public void onPostExecute(String message) {
            // A message tells the download failed, and it is shown instead of the saved toast
            if (message != null) {
                // The panel is hidden directly instead of through setLoadingVisible(false), which
                // would also show the saved toast.
                VideoPlayerFragment.this.downloadProgressLayout.setVisibility(View.GONE);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                // Hides the progress panel and shows the saved toast.
                VideoPlayerFragment.this.setLoadingVisible(false);
            }
        }
    }

    /**
     * Returns true only when there is an active network that is both available and connected. An
     * exception is logged and gives false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = null;
        boolean result;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            result = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } catch (Exception rsoEx) {
            Log.e("Connectivity Exception", rsoEx.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Ends the host activity; the back button uses this.
     */
    public void closeActivity() {
        getActivity().finish();
    }

    /**
     * Inflates the page, preloads the configured ad network and binds the arguments. Expects
     * TikTik_MyApplication.adConfigList to have an entry 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tiktik_fragment_player,
                container, false);

        Appnext.init(getActivity());
        // When offline no ad is loaded and the ad fields stay null; only a toast is shown.
        if (isNetworkAvailable()) {
            if (AdConfig.adsEnabled && TikTik_MyApplication.adConfigList.get(0).playerAdsEnabled) {
                if (TikTik_MyApplication.adConfigList.get(0).playerAdNetwork.equals("appnext")) {
                    loadAppnextInterstitial();
                } else if (TikTik_MyApplication.adConfigList.get(0).playerAdNetwork.equals("admob")) {
                    loadAdMobInterstitial();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        // The arguments must be set, and "videourl" must be non-null because it is parsed below.
        Bundle bundle = this.getArguments();
        videoId = bundle.getString("id");
        videoName = bundle.getString("name");
        imageUrl = bundle.getString("imgurl");
        videoUrl = bundle.getString("videourl");
        startPlayback = bundle.getBoolean("first");
        previewImage = rootView.findViewById(R.id.image_view);
        backButton = rootView.findViewById(R.id.img_back);
        downloadImage = rootView.findViewById(R.id.download_image);
        videoNameText = rootView.findViewById(R.id.video_name);
        loadingIndicator = rootView.findViewById(R.id.loader);
        playButton = rootView.findViewById(R.id.exo_play);
        downloadProgressLayout = rootView.findViewById(R.id.download_progress);

        progressBar = rootView.findViewById(R.id.progress_bar_activity_video);
        progressText = rootView.findViewById(R.id.text_view_progress_activity_video);

        downloadUrl = videoUrl;
        videoTitle = videoName;
        // Extension without the dot; the file name adds it
        fileExtension = videoUrl.substring(videoUrl.lastIndexOf(".") + 1);

        this.videoNameText.setText(videoName);

        // The preview stays on screen until the player reaches the ready state and hides it.
        Glide.with(getContext()).load(imageUrl).into(this.previewImage);
        Log.e("Checking", "name = " + videoName + "  img = " + imageUrl + " video = " + videoUrl);

        // Only the page marked "first" starts playing at creation; the others wait for setUserVisibleHint(true).
        if (startPlayback && needsPlayback) {
            this.initPlayer();
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerFragment.this.closeActivity();
            }
        });

        this.downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same gate as the ad loading above, but every path ends in
                // startDownload(), either at once or from the ad's close callback. A network value
                // other than admob or appnext does nothing.
                if (TikTik_MyApplication.adConfigList.get(0).playerAdsEnabled) {
                    if (TikTik_MyApplication.adConfigList.get(0).playerAdNetwork.equals("admob")) {
                        if (AdConfig.admobEnabled) {
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                startDownload();
                            }
                        } else {
                            startDownload();
                        }
                    } else if (TikTik_MyApplication.adConfigList.get(0).playerAdNetwork.equals("appnext")) {
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            startDownload();
                        }
                    }
                } else {
                    startDownload();
                }
            }
        });

        return rootView;
    }

    /**
     * true shows the progress panel. false hides it and also shows the saved toast, so false
     * belongs only to a successful save.
     */
    public void setLoadingVisible(Boolean visible) {
        if (visible == true) {
            this.downloadProgressLayout.setVisibility(View.VISIBLE);
        } else {
            this.downloadProgressLayout.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Saved to your device.", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 999 is handled. The download starts only when the first two results
        // are both granted, and any other code is ignored.
        switch (requestCode) {
            case 999:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startDownload();
                } else {
                    Toast.makeText(getContext(), "Permission Required! Goto setting and allow it.", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

}
