package com.evtano.huahe.view;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Section index over a list laid out section after section, counts[i] rows for sections[i].
 */
public class MySectionIndexer implements SectionIndexer {
	private final String[] mSections;
	/** first list position of each section */
	private final int[] mPositions;
	private final int mCount;

	public MySectionIndexer(String[] sections, int[] counts) {
		mSections = sections;
		mPositions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			mPositions[i] = position;
			position += counts[i];
		}
		mCount = position;
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

	/**
	 * @return the first position of the section, or -1 when there is no such section
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mSections.length) {
			return -1;
		}
		return mPositions[section];
	}

	/**
	 * @return the section holding the position, or -1 when the position is outside the list
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
			return -1;
		}
		int index = Arrays.binarySearch(mPositions, position);
		// A miss gives -(insertion point) - 1; the section is the one before the insertion point.
		return index >= 0 ? index : -index - 2;
	}
}
