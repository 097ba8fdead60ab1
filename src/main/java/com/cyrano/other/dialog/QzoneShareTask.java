package com.cyrano.other.dialog;

import com.cyrano.other.ui.AccountRepository;
import com.cyrano.other.util.AppUtils;

/**
 * Runs off the main thread over the shared account list, calling isMoodPublished for each
 * logged-in account.
 */
class QzoneShareTask implements Runnable {

    /**
     * The Listener.
     */
    final ExitDialogClickListener listener;

    /**
     * Instantiates a new qzone share task.
     *
     * @param listener the listener
     */
    QzoneShareTask(ExitDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        for (int i = 0; i < AccountRepository.accounts.size(); i++) {
            if (AccountRepository.accounts.get(i).loggedIn) {
                // share2qzone.txt is read again for each logged-in account.
                listener.dialog.qzoneShare.isMoodPublished(
                        AccountRepository.accounts.get(i), AppUtils.readTextFile(
                                listener.dialog.activity, "share2qzone.txt"));
            }
        }
    }
}
