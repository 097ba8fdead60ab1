/*
 * A single-page tab screen holding ForumLoginFragment, started by the main screen's tab id 7. Its
 * arrays go to setTabsAndPages before super.onCreate reads them.
 */
package com.cyrano.helper.activity;

import android.os.Bundle;

import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.ui.ForumLoginFragment;
import com.prirevo.qdaledou.R;

public class MoneyActivity extends CommonBaseActivity {

	private int[] tabTitles = new int[] { R.string.tab_forum };
	BaseTabFragment[] pages = new BaseTabFragment[] { new ForumLoginFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTabsAndPages(tabTitles, pages);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
