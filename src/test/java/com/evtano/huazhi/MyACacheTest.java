package com.evtano.huazhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recent-items cache the editor's strip is read from. */
@RunWith(RobolectricTestRunner.class)
public class MyACacheTest {

	@Test
	public void savedListReadsBackInOrder() {
		MyACache cache = new MyACache(RuntimeEnvironment.getApplication());
		assertNull(cache.readObject("flower"));
		cache.SaveObject("flower", Arrays.asList("rose", "lily"));
		assertEquals(Arrays.asList("rose", "lily"), cache.readObject("flower"));
		// a shorter list replaces the longer one whole
		cache.SaveObject("flower", Arrays.asList("tulip"));
		assertEquals(Arrays.asList("tulip"), cache.readObject("flower"));
	}
}
