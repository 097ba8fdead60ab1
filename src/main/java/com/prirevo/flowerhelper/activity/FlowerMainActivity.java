/*
 * Hosts the flower feature as a screen with two tabs: target and list settings first, then the
 * flower actions.
 */
package com.prirevo.flowerhelper.activity;

import android.os.Bundle;

import com.cyrano.helper.activity.CommonBaseActivity;
import com.cyrano.other.ui.BaseTabFragment;
import com.prirevo.flowerhelper.ui.FlowerFragment;
import com.prirevo.flowerhelper.ui.FlowerSettingFragment;
import com.prirevo.qdaledou.R;

public class FlowerMainActivity extends CommonBaseActivity {
    /**
     * tabTitles[i] labels tabFragments[i], so both arrays must keep the same order and length.
     */
    private int[] tabTitles = new int[] {
            R.string.tab_setting,
            R.string.tab_flower,
    };
    private BaseTabFragment[] tabFragments = new BaseTabFragment[] {
            new FlowerSettingFragment(),
            new FlowerFragment(),
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTabsAndPages(tabTitles, tabFragments);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
