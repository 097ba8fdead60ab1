/*
 * A single-page tab screen holding MorePage. Its arrays are passed in before super.onCreate builds
 * the pager from them.
 */
package com.cyrano.helper.activity;

import android.os.Bundle;

import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.ui.MorePage;
import com.prirevo.qdaledou.R;

public class MoreActivity extends CommonBaseActivity {

	private int[] tabTitles = new int[] { R.string.tab_more };
	private BaseTabFragment[] pages = new BaseTabFragment[] { new MorePage() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTabsAndPages(tabTitles, pages);
		super.onCreate(savedInstanceState);
	}

}
