/*
 * Shows the four flower actions as a list, each row with a button that runs that action on the
 * current target QQ. A tap goes through DealClickListener to the account chooser.
 * FragmentDealCallback then starts DealRunnable on a thread, which reads selectedItem and
 * repository from this fragment. The package-private fields are the state these helpers share.
 */
package com.prirevo.flowerhelper.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrano.other.dialog.AccountChooserDialog;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.update.ResultListener;
import com.prirevo.flowerhelper.api.FlowerRepository;
import com.prirevo.flowerhelper.model.Notice;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.List;

public class FlowerFragment extends BaseTabFragment {
    private View rootView;
    Context context;
    FlowerRepository repository;
    ResultListener dealCallback;
    private ListView listView;
    private FlowerItemAdapter itemAdapter;
    Notice selectedItem;
    AccountChooserDialog dialog;
    List<Notice> notices = new ArrayList<>();
    Object lock = new Object();
    /**
     * Static, so FlowerSettingFragment can set it. It is the target of every action here, and
     * while it is empty the buttons only show a toast.
     */
    public static String currentQq;

    private void initItems() {
        // Cleared first so a repeat call does not duplicate rows; the order added is the display
        // order.
        notices.clear();
        notices.add(new Notice("rain", getResString(R.string.home_manage_rain), getResString(R.string.home_manage_rain_summary), getResString(R.string.home_manage_rain_summary_details), false));
        notices.add(new Notice("love", getResString(R.string.home_manage_shave), getResString(R.string.home_manage_shave_summary), getResString(R.string.home_manage_shave_summary_details), false));
        notices.add(new Notice("sun", getResString(R.string.home_manage_sun), getResString(R.string.home_manage_sun_summary), getResString(R.string.home_manage_sun_summary_details), false));
        notices.add(new Notice("nutri", getResString(R.string.home_manage_nutri), getResString(R.string.home_manage_nutri_summary), getResString(R.string.home_manage_nutri_summary_details), false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept; on later calls it is removed from its old parent so
        // it can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.flower_layout_flower, null);
            initItems();
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityReady(Bundle savedInstanceState) {
        super.onActivityReady(savedInstanceState);
        // initViews passes context to the repository and the adapter, so they receive null if this
        // has not run before the first onCreateView.
        this.context = getHostContext();
    }

    public void initViews() {
        dealCallback = new FragmentDealCallback(this);
        repository = new FlowerRepository(context);
        itemAdapter = new FlowerItemAdapter(this);
        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setAdapter(itemAdapter);
    }

}
