package com.prirevo.qdaledou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cyrano.helper.activity.HomeActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {
	@Test
	public void mainActivityShowsTabsAndHomeInContainer() {
		ViewGroup container = (ViewGroup) main.findViewById(R.id.containerBody);
		assertEquals(1, container.getChildCount());
		assertTrue(child("login") instanceof HomeActivity);
		assertEquals(child("login").getWindow().getDecorView(), container.getChildAt(0));
		assertNotNull(main.findViewById(R.id.bottom_daledou));
		assertTrue(main.findViewById(R.id.bottom_login).isSelected());
	}
}
