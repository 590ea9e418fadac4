/*
 * Plays one video, named by the "videourl" and "name" intent extras, in a looping ExoPlayer, and
 * can save that video into the public Downloads folder. onCreate binds the views, builds a
 * thumbnail from the video and calls initPlayer. The player's state listener then swaps the
 * thumbnail and loader for the player view once playback is ready. The player is released in
 * onPause, onStop and onDestroy, and onResume rebuilds it only after it has once reached the ready
 * state, which playerReady records. startDownload runs when the storage request code comes back
 * granted and hands the URL, title and extension to DownloadTask, which shows progress through
 * showDownloadProgress and updateProgress and stores the written path in savedFilePath.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class TikTik_PlayerActivity extends AppCompatActivity {
    /**
     * Appended after the title in the saved file name, so it becomes part of the path that
     * DownloadTask writes and scans.
     */
    public String fileId;
    public ImageView thumbnailView;
    public ImageView playButton;
    public AVLoadingIndicatorView loadingIndicator;
    private String videoName, title;
    public String videoUrl;
    private SimpleExoPlayer player;
    private ImageView backButton;
    /**
     * Becomes true the first time the player reaches STATE_READY; onResume rebuilds a released
     * player only when this is set.
     */
    public Boolean playerReady = false;
    SimpleExoPlayerView playerView;
    /**
     * Copy of videoUrl that the download and the extension parsing read from.
     */
    private String videoUrlCopy;
    private String fileExtension;
    private TextView progressText;
    private TextView nameView;

    private RelativeLayout downloadProgressLayout;
    private ProgressBar progressBar;
    /**
     * Written on the worker thread at the end of a download that did not throw; it holds the same
     * path the file was written to.
     */
    public String savedFilePath;
    /**
     * Downloads a video into the public Downloads folder under a folder named after the app.
     * onPreExecute, onProgressUpdate and onPostExecute run on the UI thread, and doInBackground
     * runs on a worker thread. A failure is told to the user in a toast.
     */
    class DownloadTask extends AsyncTask<String, String, String> {
        /**
         * "-100" is never a real percentage, so the first value published always gets through the
         * duplicate check in onProgressUpdate.
         */
        private String lastProgress = "-100";
        /**
         * Cleared by onCancelled; the copy loop reads it after each chunk.
         */
        private boolean running = true;

        public DownloadTask() {
        }

        /**
         * Returns false when the path is missing and also when it names a plain file.
         */
        public boolean directoryExists(String dirPath) {
            File dir = new File(dirPath);
            return dir.exists() && dir.isDirectory();
        }

        public void onProgressUpdate(String... progress) {
            // setting progress percentage
            try {
                // Progress is published once per 1024-byte chunk, so many chunks in a row give the
                // same whole percent; repeats are dropped so the views update only when the number
                // changes. Any exception, such as a value that does not parse, is swallowed and
                // that update is skipped.
                if (!progress[0].equals(this.lastProgress)) {
                    lastProgress = progress[0];
                    Log.v("download", progress[0] + "%");
                    showDownloadProgress(true);
                    updateProgress(Integer.parseInt(progress[0]));
                }
            } catch (Exception e) {
            }
        }

        public void onCancelled() {
            super.onCancelled();
            this.running = false;
        }

        public void onPreExecute() {
            super.onPreExecute();
            showDownloadProgress(true);
            Log.v("prepost", "ok");

        }

        /**
         * The arguments are, in order: URL, asset name, file extension, a number and a media type.
         * Returns null on success; any exception from the URL, the connection, the storage or the
         * scan ends the task with "Download failed.", which onPostExecute shows.
         */
        public String doInBackground(String... strings) {
            try {
                /*Set Url, Asset name, File type*/
                URL url = new URL(strings[0]);

                String assetName = strings[1];
                String fileType = strings[2];
                Integer.parseInt(strings[3]);
                String mediaType = strings[4];

                Log.v("v", strings[0]);
                URLConnection connection;

                connection = url.openConnection();

                // Asks the server not to compress the body, so the content length matches the
                // bytes actually read and the percentage stays between 0 and 100.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                /* Get file length*/
                int lenghtOfFile = connection.getContentLength();
                // getContentLength gives -1 when the server sends no length; in that case no
                // progress is ever published, though the file is still written.
                Log.v("lenghtOfFile", "" + lenghtOfFile);

                /* Input stream to read file - with 8k buffer*/
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                /*
                 * Output stream to write file
                 */
                String work_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + getString(R.string.app_name) + File.separator;
                if (!directoryExists(work_path)) {
                    File direct = new File(work_path);
                    if (direct.mkdirs()) {
                        Log.v("dir", "is created 1");
                    } else {
                        Log.v("dir", "not created 1");
                    }
                    if (direct.mkdir()) {
                        Log.v("dir", "is created 2");
                    } else {
                        Log.v("dir", "not created 2");
                    }
                } else {
                    Log.v("dir", "is exist");
                }
                // Slashes in the title become underscores so the title cannot create subfolders; a
                // title "a/b" with extension "mp4" gives work_path + "a_b_" + fileId + ".mp4".
                File f = new File(work_path + assetName.replace("/", "_") + "_" + fileId + "." + fileType);
                boolean fileexists = f.exists();
                // An existing file is not downloaded again, but the stream is still closed, the
                // file is still scanned and savedFilePath is still set.
                if (!fileexists) {
                    Log.v("dir", "file is exist");
                    OutputStream output = new FileOutputStream(work_path + assetName.replace("/", "_") + "_" + fileId + "." + fileType);

                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // total is a long so that total * 100 cannot overflow, which an int would
                        // do past about 21 MB; for example 512000 of 1024000 bytes gives 51200000
                        // / 1024000 = 50 %.
                        total += count;
                        /*Publish progress, when the server gives the length*/
                        if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        /*Write data in output stream*/
                        output.write(data, 0, count);
                        if (!running) {
                            Log.v("v", "not rurning");
                        }
                    }
                    /*Flushing and closing streams*/
                    output.flush();
                    output.close();
                }
                input.close();
                /* Scan file to get it appear in gallery
                 */
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{work_path + assetName.replace("/", "_") + "_" + fileId + "." + fileType},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            // Nothing is done once the scan finishes; the call only registers the
                            // file with the media store.
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                /* Request a media scan of the file on KitKat and later, else rescan the whole storage
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat and later only the saved file is scanned; older versions get a
                    // media-mounted broadcast for the whole external storage instead.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(new File(work_path + assetName.replace("/", "_") + "_" + fileId + "." + fileType)));
                    sendBroadcast(mediaScanIntent);
                } else {
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://"
                                    + Environment.getExternalStorageDirectory())));
                }
                // Reached only when nothing above threw.
                savedFilePath =  work_path + assetName.replace("/", "_") + "_" + fileId + "." + fileType;
            } catch (Exception e) {
                return "Download failed.";
            }
            return null;
        }

        /**
         * The progress layout is hidden whether or not the download succeeded; doInBackground
         * returns a message only when it failed.
         */
        public void onPostExecute(String result) {
            showDownloadProgress(false);
            if (result != null) {
                Toast.makeText(TikTik_PlayerActivity.this, result, Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Builds a new player on every call and attaches it to the view; callers must release any
     * earlier player first, which onResume ensures by requiring player to be null.
     */
    private void initPlayer() {
        Uri uri = Uri.parse(videoUrl);
        /* Create a default TrackSelector*/
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter()));
        /* Initialize our player*/
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        /* Create our PlayerView which actually shows our video feed*/
        playerView = findViewById(R.id.video_view);
        /* Attach the player to the view Now you can actually see anything*/
        playerView.setPlayer(player);
        /* Create the MediaSource from our URI*/
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer")), new DefaultExtractorsFactory(), null, null);
        // The looping source restarts the video at its end, so playback repeats for as long as the
        // player lives.
        player.prepare(new LoopingMediaSource(mediaSource));
        player.setPlayWhenReady(true);
        // The play button is hidden as soon as playback is requested, before the player is ready.
        playButton.setVisibility(View.GONE);
        // The on-screen controls hide 1.5 seconds after they were last shown.
        playerView.setControllerShowTimeoutMs(1500);

        /* this is the logic to hide animated Playbutton and thumbnile
        when our player realy has done preparing*/
        player.addListener(new Player.EventListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The thumbnail and loader stay up until the first frame can be played; each later
                // return to READY, such as after a loop or rebuffer, hides them again.
                if (playbackState == Player.STATE_READY) {
                    try {
                        Log.e("Videoplayer", "state ready " + videoUrl);
                        /* Hide Everything if the video is realy ready to play*/
                        thumbnailView.setVisibility(View.GONE);
                        loadingIndicator.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        playerReady = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // While buffering the player view is hidden behind the loader, and the READY
                // branch above shows it again.
                if (playbackState == Player.STATE_BUFFERING) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }
        });
    }

    /**
     * onPause, onStop and onDestroy all call this, so the null check makes repeated calls
     * harmless, and setting player to null tells onResume to build a new one.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start onCreate has already built the player, so this skips; after a pause the
        // player is null and is rebuilt only if playback had become ready before.
        if (player == null && playerReady) {
            initPlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiktik_activity_player);
        videoName = getIntent().getStringExtra("name");

        videoUrl = getIntent().getStringExtra("videourl");

        // Posts a runnable that runs after 1200 ms on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1200);
        thumbnailView = findViewById(R.id.image_view);
        backButton = findViewById(R.id.img_back);
        nameView = findViewById(R.id.video_name);

        loadingIndicator = findViewById(R.id.loader);
        playButton = findViewById(R.id.exo_play);

        downloadProgressLayout = findViewById(R.id.download_progress);
        progressBar = findViewById(R.id.progress_bar_activity_video);
        progressText = findViewById(R.id.text_view_progress_activity_video);

        // The extension and download arguments read from this copy rather than from videoUrl.
        videoUrlCopy = videoUrl;
        title = videoName;
        // The extension without its dot, e.g. "clip.mp4" gives "mp4". If the URL has no "." at
        // all, lastIndexOf returns -1 and the whole URL is taken.
        fileExtension = videoUrlCopy.substring(videoUrlCopy.lastIndexOf(".") + 1);
        nameView.setText(videoName);
        /* Because there is no local thumbnail to show we create one from
         * the first frame of the video*/
        Bitmap thumb
                = ThumbnailUtils.createVideoThumbnail(videoUrl,
                MediaStore.Images.Thumbnails.MINI_KIND);
        // The thumbnail stays on screen until the player's READY state hides it.
        thumbnailView.setImageBitmap(thumb);
        Log.e("Checking", "name = " + videoName + " video = " + videoUrl);

        /*init our player logick*/
        initPlayer();

        // The back arrow acts the same as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Called from the download task's UI-thread callbacks; true shows the progress layout and
     * false hides it.
     */
    public void showDownloadProgress(Boolean status) {
        if (status) {
            downloadProgressLayout.setVisibility(View.VISIBLE);
        } else {
            downloadProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For 42 the text reads the downloading string followed by " 42 %", and the bar is set to 42.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(getResources().getString(R.string.downloading) + " " + progress + " %");
    }

    /**
     * Starts a DownloadTask with the arguments in the order doInBackground expects.
     */
    public void startDownload() {

        /* start downloading according to Current SDK Version*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue; "0" and "com.android.all" fill the fourth and
            // fifth argument slots.
            new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoUrlCopy, title, fileExtension, String.valueOf(0), "com.android.all");
        } else {
            new DownloadTask().execute(String.valueOf(AsyncTask.THREAD_POOL_EXECUTOR), videoUrlCopy, title, fileExtension, String.valueOf(0), "com.android.all");
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches before acting on the result.
     */
    private static final int REQUEST_WRITE_STORAGE = 999;
    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            Log.e("Playerfragment", "permi resulttt ");
            // The download starts only when the first two permissions in the result were granted;
            // otherwise a toast asks the user to grant them in settings.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                /* Start to download the sellected file*/
                startDownload();
                Log.e("Playerfragment", "permi resulttt 111111111");
            } else {
                Toast.makeText(this, "Permission Required! Goto setting and allow it.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
