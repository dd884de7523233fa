package com.evtano.huazhi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Progress overlay shown over a screen while a request runs. It consumes every touch, so the
 * screen below cannot be used until the overlay is removed.
 */
public class ProgressFragment extends Fragment {
	private static final String LAYOUT_ID = "layoutId";

	/**
	 * Used by the system when it restores the fragment; the layout comes back from the arguments.
	 */
	public ProgressFragment() {
	}

	public ProgressFragment(int layoutId) {
		Bundle args = new Bundle();
		args.putInt(LAYOUT_ID, layoutId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(getArguments().getInt(LAYOUT_ID), container, false);
		// A clickable view takes all touch events that reach it, so nothing below gets them.
		root.setClickable(true);
		return root;
	}
}
