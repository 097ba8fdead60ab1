/*
 * Dispatches taps on the settings tab by view id. Confirm saves the typed QQ as selected and makes
 * it the action target. The two list buttons store their id in pendingAction and open the account
 * picker, whose result onResult routes by that id. The more button reloads saved numbers into a
 * dropdown under the input.
 */
package com.prirevo.flowerhelper.ui;

import android.text.TextUtils;
import android.view.View;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.update.AccountPopup;
import com.cyrano.other.util.AppUtils;
import com.prirevo.flowerhelper.db.FriendDatabase;
import com.prirevo.qdaledou.R;

class SettingClickListener implements View.OnClickListener {
    final FlowerSettingFragment fragment;

    SettingClickListener(FlowerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if(!TextUtils.isEmpty(fragment.qqInput.getText().toString())) {
                    // Only confirm changes currentQq; picking from the dropdown just fills the
                    // input.
                    FriendDatabase.addFriend(fragment.context, fragment.qqInput.getText().toString(), true);
                    FlowerFragment.currentQq = fragment.qqInput.getText().toString();
                    MainActivity.getDialogManager().showMessage("被处理QQ号码设置成功，现在可以使用已登录QQ进行处理！");
                }else {
                    AppUtils.showToast(R.string.no_qqnum);
                }
                break;
            case R.id.btn_recommend:
                AppUtils.openRecommendPage(fragment.context);
                break;
            case R.id.btn_get_new:
                // Set before the picker opens, because onResult uses it to choose which list to
                // load.
                fragment.pendingAction = R.id.btn_get_new;
                fragment.qqPickerDialog.show();
                break;
            case R.id.qqnum_more:
                // Reloaded on every tap so numbers saved by confirm appear; the popup itself is
                // built once and reused.
                fragment.qqAccounts = FriendDatabase.getFriends(fragment.context);
                if(fragment.qqDropdown == null) {
                    fragment.qqDropdown = new AccountPopup(fragment.context, fragment.qqSelectListener);
                }
                fragment.qqDropdown.setItems(fragment.qqAccounts);
                fragment.qqDropdown.showAt(fragment.qqInput);
                break;
            case R.id.btn_get_new_trends:
                fragment.pendingAction = R.id.btn_get_new_trends;
                fragment.qqPickerDialog.show();
                break;
        }
    }
}
