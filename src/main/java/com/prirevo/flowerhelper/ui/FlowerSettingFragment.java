/*
 * Lets the user set the target QQ for flower actions and load the friend list or latest feed with
 * a chosen logged-in account. Taps go to SettingClickListener, which stores the pressed button id
 * in pendingAction and opens qqPickerDialog. The chosen account comes back to onResult, which
 * starts LoadFriendsTask or LoadTrendsTask on a new thread. Those tasks replace friendList or
 * trendsList and post their display work to the main thread. The package-private fields are the
 * state shared with these helpers.
 */
package com.prirevo.flowerhelper.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.dialog.AccountChooserDialog;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.model.QqAccount;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.update.AccountPopup;
import com.cyrano.other.update.ItemAdapter;
import com.cyrano.other.update.ItemSelectListener;
import com.cyrano.other.update.ResultListener;
import com.prirevo.flowerhelper.api.FlowerRepository;
import com.prirevo.flowerhelper.db.FriendDatabase;
import com.prirevo.flowerhelper.model.Friend;
import com.prirevo.flowerhelper.model.FriendTrends;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.List;

public class FlowerSettingFragment extends BaseTabFragment implements ResultListener {
    Context context;
    //设置QQ
    EditText qqInput;
    private ResultListener dialogCallback;
    private ImageButton moreButton;
    AccountPopup qqDropdown;
    AccountChooserDialog qqPickerDialog;
    AccountChooserDialog dealDialog;
    ItemAdapter trendAdapter;
    ItemAdapter friendAdapter;
    GridView gridView;
    private View rootView;
    List<QqAccount> qqAccounts = new ArrayList<>();
    private View.OnClickListener clickListener = new SettingClickListener(this);
    List<FriendTrends> trendsList = new ArrayList();
    List<Friend> friendList = new ArrayList();
    FlowerRepository repository;
    /**
     * Id of the last list button pressed; onResult compares it to R.id values, and 0 or any other
     * id starts no task.
     */
    int pendingAction;
    /**
     * The friend FlowerTypeDealTask acts on when an account is chosen in dealDialog.
     */
    Friend selectedFriend;
    ItemSelectListener qqSelectListener;
    private void initViews() {
        moreButton = (ImageButton) rootView.findViewById(R.id.qqnum_more);
        moreButton.setOnClickListener(clickListener);
        // Loads saved numbers. The loop keeps the last one marked selected as both the input text
        // and FlowerFragment.currentQq; if none is selected, currentQq is left unchanged.
        qqAccounts = FriendDatabase.getFriends(context);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        qqInput = (EditText) rootView.findViewById(R.id.flower_qqnum);
        if(qqAccounts.size() > 0) {
            for(int i = 0 ; i < qqAccounts.size() ; i ++) {
                if(qqAccounts.get(i).selected) {
                    qqInput.setText(qqAccounts.get(i).qq);
                    FlowerFragment.currentQq = qqAccounts.get(i).qq;
                }
            }
        }
        qqInput.setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_recommend).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_get_new_trends).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_get_new).setOnClickListener(clickListener);
        qqSelectListener = new QqSelectListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.flower_setting, null);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResult(AccountInfo account) {
        // An account chosen while pendingAction matches neither button is ignored.
        if(pendingAction == R.id.btn_get_new) {
            MainActivity.getDialogManager().showLoading("获取花藤好友列表中，请稍后...");
            new Thread(new LoadFriendsTask(this, account)).start();
        }else if(pendingAction == R.id.btn_get_new_trends) {
            MainActivity.getDialogManager().showLoading("获取花藤最新动态中，请稍后...");
            new Thread(new LoadTrendsTask(this, account)).start();
        }
    }

    @Override
    public void onActivityReady(Bundle savedInstanceState) {
        super.onActivityReady(savedInstanceState);
        this.context = getHostContext();
        // The repository and both dialogs are built here, so taps that show them depend on this
        // having run. qqPickerDialog reports to onResult for list loading; dealDialog reports to
        // QqDealCallback.
        repository = new FlowerRepository(context);
        qqPickerDialog = new AccountChooserDialog(context);
        qqPickerDialog.setSelectListener(this);
        dialogCallback = new QqDealCallback(this);
        dealDialog = new AccountChooserDialog(context);
        dealDialog.setSelectListener(dialogCallback);
    }

}
