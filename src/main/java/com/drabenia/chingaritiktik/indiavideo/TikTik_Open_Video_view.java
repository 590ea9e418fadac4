/*
 * Opens a full-screen vertical pager of videos from the list passed in the intent, starting at the
 * tapped one. onCreate copies the list, builds one VideoPlayerFragment per video from position to
 * the end, and hands them to an adapter that reads the shared fragments list. The first page gets
 * "first" set to true and the rest get false. Back presses go to the current fragment's
 * closeActivity, and a swipe-up hint shows on first launch until the skip card hides it.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class TikTik_Open_Video_view extends AppCompatActivity {

    VerticalViewPager viewPager;
    ArrayList<VideoItem> videos = new ArrayList<>();
    private VideoPagerAdapter pagerAdapter;
    SharedPreferences preferences;
    RelativeLayout swipeUpLayout;
    CardView skipCard;

    public void showVideo(VideoItem video, Boolean flag) {
        Log.e("Checking", "adda video ");
        Bundle videoDetails = new Bundle();
        videoDetails.putString("id", video.getId());
        videoDetails.putString("name", video.getName());
        videoDetails.putString("imgurl", video.getImgUrl());
        videoDetails.putString("videourl", video.getVideoUrl());
        videoDetails.putBoolean("first", true);

        VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
        videoPlayerFragment.setArguments(videoDetails);
        pagerAdapter.addFragment(videoPlayerFragment);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Backing store for VideoPagerAdapter. Its order is the page order, so index 0 is the video at
     * the intent's position.
     */
    public final List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Unlike showVideo, this does not notify the adapter; onCreate notifies once after all pages
     * are added.
     */
    public void addVideo(VideoItem video, Boolean flag) {
        Log.e("Checking", "adda video ");
        Bundle videoDetails = new Bundle();
        videoDetails.putString("id", video.getId());
        videoDetails.putString("name", video.getName());
        videoDetails.putString("imgurl", video.getImgUrl());
        videoDetails.putString("videourl", video.getVideoUrl());
        videoDetails.putBoolean("first", false);

        VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
        videoPlayerFragment.setArguments(videoDetails);
        pagerAdapter.addFragment(videoPlayerFragment);
    }

    @Override
    public void onBackPressed() {
        // getItem returns the stored fragment, so this checks the page on screen, not a new
        // instance.
        if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof VideoPlayerFragment) {
            ((VideoPlayerFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).closeActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiktik_activity_open__video_view);
        viewPager= findViewById(R.id.pagerview);
        swipeUpLayout = findViewById(R.id.swipe_up);
        skipCard = findViewById(R.id.skip);

        // The swipe-up hint is shown only the first time
        preferences = getSharedPreferences("Data", MODE_PRIVATE);
        if (preferences.getBoolean("first", true)) {
            swipeUpLayout.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("first", false);
            editor.apply();
        } else
            swipeUpLayout.setVisibility(View.GONE);

        skipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeUpLayout.setVisibility(View.GONE);
            }
        });

        List<VideoItem> videolist;
        // Both extras come from the launching intent. A missing list makes the loop below throw,
        // and position must lie within the list or videos.get throws.
        videolist = getIntent().getParcelableArrayListExtra("videolist");
        final int position = getIntent().getIntExtra("position", 0);
        pagerAdapter =new VideoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        for (int j = 0; j < videolist.size(); j++) {
            videos.add(videolist.get(j));
        }
        // The pager becomes visible 500 ms after onCreate, while the pages are added at once
        // below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setVisibility(View.VISIBLE);
            }
        }, 500);
        showVideo(videos.get(position), true);
        Log.e("Checking", videos.size()+" total size ");
        // Videos before position get no page. For a five-item list with position 2, the pager
        // holds items 2, 3 and 4 as pages 0 to 2.
        for (int i = position + 1; i < videos.size();i++) {
            Log.e("Checking", " position addd =  "+i );
            addVideo(videos.get(i), true);
            if (i == videos.size()) pagerAdapter.notifyDataSetChanged();
        }
        // One notify after the loop tells the pager about every page addVideo added.
        pagerAdapter.notifyDataSetChanged();

    }

    /**
     * Reads the activity's fragments list directly, so a page appears by being added to that list
     * and then notified.
     */
    class VideoPagerAdapter extends FragmentPagerAdapter {
        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }
}
