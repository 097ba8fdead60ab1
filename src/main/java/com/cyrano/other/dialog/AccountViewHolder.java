package com.cyrano.other.dialog;

import android.widget.TextView;

/**
 * Per-row cache of the title view, stored on the row view's tag.
 */
class AccountViewHolder {
    TextView titleView;

    /**
     * The Dialog.
     */
    final AccountChooserDialog dialog;

    /**
     * Instantiates a new account view holder.
     *
     * @param dialog the dialog
     */
    AccountViewHolder(AccountChooserDialog dialog) {
        this.dialog = dialog;
    }
}
