/*
 * Builds an information dialog from two sources: the manager's friend list and the recipe the
 * compose page last stored in GlobalState. When a recipe is set, the card name is found from
 * selectedCardId in the shop records.
 */
package com.prirevo.margiccard.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.cyrano.other.dialog.LoadingDialog;
import com.prirevo.margiccard.api.CardManager;
import com.prirevo.margiccard.util.CardDataParser;
import com.prirevo.margiccard.util.GlobalState;

/**
 * Shown each time the friend page is selected: how many friends are listed and which card a
 * steal refines, or that one must be chosen on the compose page first.
 */
public class FriendDialog extends AlertDialog {
    public FriendDialog(Context context, Handler handler, CardManager manager, LoadingDialog loadingDialog) {
        super(context);
        setTitle("好友偷卡");
        // The friend count is whatever loadFriends last stored, and it is 0 before any load.
        setMessage("共" + manager.friends.size() + "位好友。" + (GlobalState.currentCard == null
                ? "请先到合成界面选择卡片，再点好友的“偷卡”。"
                : "偷卡将合成" + CardDataParser.findCardRecord(GlobalState.selectedCardId, manager).cardName + "，点好友的“偷卡”开始。"));
        // With a null listener, the button only closes the dialog.
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
