/*
 * Shows a fixed inbox layout, with no data or state behind it.
 */
package com.drabenia.chingaritiktik.indiavideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The inbox tab of the main screen.
 */
public class InboxFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, since the fragment manager places it in the container.
        return inflater.inflate(R.layout.tiktik_fragment_inbox, container, false);
    }
}
