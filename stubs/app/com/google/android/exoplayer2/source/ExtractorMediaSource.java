// Stand-in for the video player library (a renderer: not rebuilt here).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource {
    public final Uri uri;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
            Handler handler, Object listener) {
        this.uri = uri;
    }
}
