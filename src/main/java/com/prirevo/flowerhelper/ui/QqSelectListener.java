/*
 * Copies the tapped dropdown entry's QQ into the input; position indexes fragment.qqAccounts, the
 * list the dropdown was filled from.
 */
package com.prirevo.flowerhelper.ui;

import com.cyrano.other.update.ItemSelectListener;

// 将下拉列表中选中的QQ号填入输入框
class QqSelectListener implements ItemSelectListener {
    final FlowerSettingFragment fragment;

    QqSelectListener(FlowerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.qqInput.setText(fragment.qqAccounts.get(position).qq);
    }
}
