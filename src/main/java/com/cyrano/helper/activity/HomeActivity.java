/*
 * A three-page tab screen, started by the main screen's tab id 0, holding IntimatePage,
 * AccountRepository and AboutFragment. Its arrays go through setTabsAndPages before
 * super.onCreate, which needs them to build the pager.
 */
package com.cyrano.helper.activity;

import android.os.Bundle;

import com.cyrano.other.ui.AboutFragment;
import com.cyrano.other.ui.AccountRepository;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.ui.IntimatePage;
import com.prirevo.qdaledou.R;

public class HomeActivity extends CommonBaseActivity {

	private int[] tabTitles = new int[] {R.string.tab_intimate, R.string.login,
			R.string.about };
	private  BaseTabFragment[] pages = new BaseTabFragment[] {
			new IntimatePage(), new AccountRepository(), new AboutFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTabsAndPages(tabTitles, pages);
		super.onCreate(savedInstanceState);
	}

}
