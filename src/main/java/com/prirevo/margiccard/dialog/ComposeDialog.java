/*
 * Shows the recipe for a chosen shop card and whether the account holds each of its three parts,
 * then refines the card on confirm. The constructor looks up the recipe and records it in
 * GlobalState as the target of later steals. The confirm click shows the loading dialog and starts
 * run() on a new thread. run() finds the three parts in the boxes, sends the refine request
 * through CardManager.result, and posts the message back to the UI through the handler.
 */
package com.prirevo.margiccard.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.cyrano.other.dialog.LoadingDialog;
import com.prirevo.margiccard.api.CardApi;
import com.prirevo.margiccard.api.CardManager;
import com.prirevo.margiccard.model.CardInfo;
import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.margiccard.model.CardStats;
import com.prirevo.margiccard.ui.HomeFragment;
import com.prirevo.margiccard.util.CardDataParser;
import com.prirevo.margiccard.util.GlobalState;

/**
 * Shows the recipe of the chosen shop card and whether the account holds each of its three cards,
 * and makes it the card a steal refines. Confirm refines it in the account's stove.
 */
public class ComposeDialog extends AlertDialog implements DialogInterface.OnClickListener, Runnable {
    private final Handler handler;
    private final LoadingDialog loadingDialog;
    private final CardManager manager;
    private final CardStats recipe;

    public ComposeDialog(Context context, Handler handler, int recordId, LoadingDialog loadingDialog, CardManager manager) {
        super(context);
        this.handler = handler;
        this.loadingDialog = loadingDialog;
        this.manager = manager;
        CardRecord card = (CardRecord) manager.cardRecords.get(recordId);
        // findCard returns null when no recipe makes this card; the dialog then has no confirm
        // button and run() is never reached.
        recipe = CardDataParser.findCard(card.cardId, manager);
        setTitle("合成" + card.cardName);
        if (recipe == null) {
            setMessage("这张卡片不能合成");
            return;
        }
        // The globals are set only when a recipe exists, so opening a card that cannot be refined
        // keeps the previous choice for FriendDialog and steals.
        GlobalState.currentCard = recipe;
        GlobalState.selectedCardId = card.cardId;
        setMessage(part(recipe.slotOne) + "\n" + part(recipe.slotTwo) + "\n" + part(recipe.slotThree));
        setButton(BUTTON_POSITIVE, "合成", this);
    }

    private String part(int cardId) {
        // A part counts as held when hasCardOfType finds its id among the account's cards.
        return CardDataParser.findCardRecord(cardId, manager).cardName
                + (CardDataParser.hasCardOfType(manager, cardId) ? "：已有" : "：缺少");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loadingDialog.showLoading("合成中，请稍后...");
        // The request runs off the UI thread, and run() hands the outcome back through handler.
        new Thread(this).start();
    }

    /**
     * Refines on a worker thread and shows the result in the loading dialog.
     */
    @Override
    public void run() {
        // A part the account lacks comes back with slot -1 and is sent as it is.
        CardInfo one = manager.findCardById(recipe.slotOne);
        CardInfo two = manager.findCardById(recipe.slotTwo);
        CardInfo three = manager.findCardById(recipe.slotThree);
        // The account is the one stored statically on HomeFragment. result rereads the main page
        // on this worker thread when the refine succeeds.
        final String message = manager.result(HomeFragment.account, CardApi.getInstance().refineStove(HomeFragment.account,
                one.slot, two.slot, three.slot, one.box, two.box, three.box, recipe.themeId, recipe.targetId));
        handler.post(new Runnable() {
            public void run() {
                loadingDialog.showMessage(message);
            }
        });
    }
}
