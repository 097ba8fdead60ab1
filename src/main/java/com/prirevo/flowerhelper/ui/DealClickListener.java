/*
 * Handles a tap on an action row's button. When a target QQ is set, it opens the fragment's shared
 * account chooser and records the tapped row's Notice; otherwise it shows a toast.
 */
package com.prirevo.flowerhelper.ui;

import android.text.TextUtils;
import android.view.View;

import com.cyrano.other.dialog.AccountChooserDialog;
import com.cyrano.other.util.AppUtils;
import com.prirevo.flowerhelper.model.Notice;
import com.prirevo.qdaledou.R;

class DealClickListener implements View.OnClickListener {
    final FlowerItemAdapter adapter;
    private final Notice item;

    DealClickListener(FlowerItemAdapter adapter, Notice notice) {
        this.adapter = adapter;
        item = notice;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(FlowerFragment.currentQq)) {
            // The chooser is built once under the fragment's lock and then reused. selectedItem is
            // read later by DealRunnable, after an account has been chosen.
            synchronized (adapter.fragment.lock) {
                if(adapter.fragment.dialog == null) {
                    adapter.fragment.dialog = new AccountChooserDialog(adapter.fragment.context);
                    adapter.fragment.dialog.setSelectListener(adapter.fragment.dealCallback);
                }
                adapter.fragment.dialog.show();
                adapter.fragment.selectedItem = item;
            }
        } else {
            AppUtils.showToast(adapter.fragment.context.getString(R.string.no_setting_qq));
        }
    }
}
