/*
 * Tab page that shows the change box and store box of the shared CardManager in two ListViews and
 * moves a chosen card to the store box, to sale, or to the change box. onCreate must run before
 * onCreateView, because initViews builds both adapters from the static cardManager's lists.
 * startCardMove checks the account, shows a loading dialog and starts a CardLoadTask thread, while
 * moveCard makes the CardManager call for destination 0, 1 or 2. Events reach the page through a
 * CardDataHandler that initViews registers with CardEventHub and onDestroy removes.
 */
package com.prirevo.margiccard.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.update.ItemAdapter;
import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.util.AppUtils;
import com.prirevo.margiccard.api.CardEventHub;
import com.prirevo.margiccard.api.CardManager;
import com.prirevo.margiccard.api.Marker;
import com.prirevo.margiccard.model.CardInfo;
import com.prirevo.margiccard.util.CardDataParser;
import com.prirevo.margiccard.util.GlobalState;
import com.prirevo.qdaledou.R;

public class CardBoxFragment extends BaseTabFragment {
    /**
     * Static, so each instance's onCreate replaces the manager for all instances.
     */
    static CardManager cardManager;
    /**
     * Inflated once and kept across view recreation, so the lists and tabs are set up only on the
     * first onCreateView.
     */
    private View rootView;
    private ListView boxList;
    private ListView saveList;
    ItemAdapter boxListAdapter;
    ItemAdapter saveListAdapter;
    private Context context;
    /**
     * Guards startCardMove so that one thread at a time checks the account and starts a move.
     */
    private Object lock = new Object();
    /**
     * Kept so that onDestroy can remove the same object from CardEventHub.
     */
    private Marker listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout and wires the views; later calls detach the kept view
        // from its old parent so it can be returned and attached again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.margic_layout_cardbox, null);
            initViews();
        } else {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host context is stored here because the adapters and AppUtils.handleResult need it
        // later.
        this.context = getHostContext();
        cardManager = CardManager.getInstance(this.context, ApplicationConfig.getMainHandler());
    }

    /**
     * Called when the page is selected: both lists show the boxes as CardManager last read them,
     * since its other reads refill them in place.
     */
    @Override
    public void loadData() {
        this.boxListAdapter.notifyDataSetChanged();
        this.saveListAdapter.notifyDataSetChanged();
    }

    /**
     * destBox selects the target: 0 is the store box, 1 is sale and 2 is the change box, the same
     * codes used by showMoveProgress and moveCard. When no account is set, isLoggedIn shows a
     * message and nothing starts; otherwise a loading dialog appears and the work runs on a new
     * thread.
     */
    void startCardMove(CardInfo record, int destBox) {
        synchronized (this.lock) {
            if (CardDataParser.isLoggedIn()) {
                showMoveProgress(destBox);
                new Thread(new CardLoadTask(this, record, destBox)).start();
                return;
            }
        }
    }

    /**
     * Any destBox other than 0, 1 or 2 does nothing. The target slots come from firstFreeStoreSlot
     * or firstFreeChangeSlot, read when the call is made, and only the change-box result is passed
     * to AppUtils.handleResult with the main handler.
     */
    final void moveCard(CardInfo record, int destBox) {
        switch (destBox) {
            case 0:
                cardManager.moveCardToStoreBox(HomeFragment.account, GlobalState.settings.name, record.slot, cardManager.firstFreeStoreSlot(), record);
                return;
            case 1:
                cardManager.sellCard(HomeFragment.account, GlobalState.settings.name, record.slot, record.cardId);
                return;
            case 2:
                AppUtils.handleResult(this.context, ApplicationConfig.getMainHandler(), cardManager.moveCardToChangeBox(HomeFragment.account, GlobalState.settings.name, record.slot, cardManager.firstFreeChangeSlot(), record));
                return;
            default:
                return;
        }
    }

    /**
     * Chooses the loading text for the same destBox codes as moveCard; any other value shows no
     * dialog.
     */
    private void showMoveProgress(int destBox) {
        switch (destBox) {
            case 0:
                MainActivity.getDialogManager().showLoading("卡片正在放入保险箱中...");
                return;
            case 1:
                MainActivity.getDialogManager().showLoading("卡片正在出售中...");
                return;
            case 2:
                MainActivity.getDialogManager().showLoading("卡片正在放入换卡箱中...");
                return;
            default:
                return;
        }
    }

    private void initViews() {
        // The listener is registered before either list exists, and the hub holds it until
        // onDestroy.
        this.listener = new CardDataHandler(this);
        CardEventHub.getInstance().addListener(this.listener);
        this.boxList = (ListView) this.rootView.findViewById(R.id.list1);
        this.saveList = (ListView) this.rootView.findViewById(R.id.list2);
        // setup() has to run before addTab on a TabHost found by id in a plain layout.
        TabHost tabHost = (TabHost) this.rootView.findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("换卡箱").setContent(R.id.tab1_linearlayout));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("保险箱").setContent(R.id.tab2_linearlayout));
        // cardManager must already be set by onCreate, or building the adapters fails.
        this.boxListAdapter = new ItemAdapter(this.context, cardManager.changeBoxCards, R.layout.margic_item_slect, new ComposeItemBinder(this));
        this.boxList.setAdapter(this.boxListAdapter);
        // The change-box list uses ComposeItemBinder and the store-box list uses
        // SwapBoxItemBinder, so each row's actions depend on which box it is in.
        this.saveListAdapter = new ItemAdapter(this.context, cardManager.storeBoxCards, R.layout.margic_item_slect, new SwapBoxItemBinder(this));
        this.saveList.setAdapter(this.saveListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released with the page, so the process-wide hub does not keep it.
        CardEventHub.getInstance().removeListener(this.listener);
    }
}
