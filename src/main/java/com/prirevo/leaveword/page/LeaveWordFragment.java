/*
 * The start button saves the inputs, collects the checked contents, and opens the account chooser.
 * The chosen account's onResult starts a worker thread that submits replies until done reaches
 * amount, sleeping time seconds between them. Verify answers 2 and 3 pause the run and show
 * VerifyDialog, whose confirm calls onResult with the code and resumes at the same reply. Progress
 * goes to the main dialog through AppUtils.showMessage. done, pendingContent, hasVerified and
 * results are shared between the run and its resumptions.
 */
package com.prirevo.leaveword.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.dialog.AccountChooserDialog;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.update.Pair;
import com.cyrano.other.update.ResultListener;
import com.cyrano.other.util.AppUtils;
import com.prirevo.leaveword.dialog.VerifyDialog;
import com.prirevo.leaveword.model.LeaveWordItem;
import com.prirevo.leaveword.model.LeaveWordSettings;
import com.prirevo.leaveword.net.LeaveWordSubmitter;
import com.prirevo.leaveword.storage.LeaveWordDao;
import com.prirevo.leaveword.storage.LeaveWordPrefs;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies to the friend's messages with the chosen account: amount replies, each with a random
 * checked content, time seconds apart.
 */
public class LeaveWordFragment extends BaseTabFragment implements ResultListener, ResultCallback {
	Context context;
	private View rootView;
	EditText qqInput;
	EditText amountInput;
	EditText timeInput;
	AccountChooserDialog accountDialog;
	VerifyDialog verifyDialog;
	/**
	 * One submitter serves every run and is handed to VerifyDialog as well.
	 */
	LeaveWordSubmitter submitter = new LeaveWordSubmitter();
	LeaveWordSettings settings = new LeaveWordSettings();
	/** The checked contents when the run started. */
	List<String> contents = new ArrayList<String>();
	/** Replies of this run that are done. */
	int done;
	/** The content of the reply that waits for a verify code, or null. */
	String pendingContent;
	/**
	 * Set after a reply returns 4 and passed with every later submit of the run.
	 */
	boolean hasVerified;
	/**
	 * The per-reply lines of the current run, shown above each progress message.
	 */
	StringBuilder results;

	private void initViews() {
		qqInput = (EditText) rootView.findViewById(R.id.et_friend_qq);
		amountInput = (EditText) rootView.findViewById(R.id.et_amount);
		timeInput = (EditText) rootView.findViewById(R.id.et_time);
		// Fills settings from storage before the inputs show them.
		LeaveWordPrefs.loadSettings(context, settings);
		qqInput.setText(settings.friendQq);
		amountInput.setText(String.valueOf(settings.amount));
		timeInput.setText(String.valueOf(settings.time));
		rootView.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start();
			}
		});
	}

	private static int readInt(EditText input) {
		String text = input.getText().toString();
		// Empty input counts as 0; non-digit text makes parseInt throw.
		return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
	}

	/**
	 * Saves the inputs, then asks for an account unless the number is empty or no content is
	 * checked.
	 */
	void start() {
		settings.friendQq = qqInput.getText().toString();
		settings.amount = readInt(amountInput);
		settings.time = readInt(timeInput);
		// Saved before the checks, so the inputs are kept even when the run does not start.
		LeaveWordPrefs.saveSettings(context, settings.friendQq, settings.amount, settings.time);
		contents.clear();
		// Rows are cast to LeaveWordItem, the type ContentFragment binds them as.
		for (Object row : LeaveWordDao.queryAll(context)) {
			LeaveWordItem item = (LeaveWordItem) row;
			if (item.checked) {
				contents.add(item.content);
			}
		}
		if (TextUtils.isEmpty(settings.friendQq)) {
			MainActivity.getDialogManager().showMessage("请输入要回复的QQ号码！");
		} else if (contents.isEmpty()) {
			MainActivity.getDialogManager().showMessage("请先在留言内容页添加并勾选留言内容！");
		} else {
			// The chooser reports back through onResult(AccountInfo).
			accountDialog.show();
		}
	}

	/**
	 * The chosen account starts a new run.
	 */
	@Override
	public void onResult(AccountInfo account) {
		// A new VerifyDialog per run, bound to the chosen account and the shared submitter.
		verifyDialog = new VerifyDialog(context, this, account, submitter);
		// Resets the run state; the code path in onResult(AccountInfo, String) keeps it so that a
		// resumed run goes on.
		done = 0;
		pendingContent = null;
		hasVerified = false;
		results = new StringBuilder();
		MainActivity.getDialogManager().showLoading("正在回复留言...");
		send(account, null);
	}

	/**
	 * The verify dialog's confirm: the waiting reply goes again with the code, then the run goes on.
	 */
	@Override
	public void onResult(AccountInfo account, String code) {
		// The earlier lines stay visible while the run resumes.
		MainActivity.getDialogManager().showLoading(results + "正在回复留言...");
		send(account, code);
	}

	private void send(final AccountInfo account, final String code) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendReplies(account, code);
			}
		}).start();
	}

	/**
	 * Runs on a worker thread. need_verify or a wrong code stops the run and shows the verify
	 * dialog, which keeps the content to resend.
	 */
	void sendReplies(final AccountInfo account, String code) {
		// done is a field, so a resumed run goes on counting; an amount of 0 or less sends nothing
		// and shows the empty result.
		while (done < settings.amount) {
			// A resumed run resends the waiting content; otherwise a checked content is picked at
			// random for each reply.
			String content = pendingContent != null ? pendingContent
					: contents.get(LeaveWordPrefs.randomInt(contents.size()));
			Pair<Integer, String> result = submitter.submitReply(account,
					settings.friendQq, content, code, hasVerified);
			// 2 means a code is needed and 3 means a wrong code; both leave done unchanged.
			if (result.first == 2 || result.first == 3) {
				pendingContent = content;
				AppUtils.showMessage(results + (result.first == 2 ? "需要输入验证码" : "验证码错误，请重新输入"), 1);
				// The dialog is shown on the main thread, while this worker thread ends.
				ApplicationConfig.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						verifyDialog.show(account);
					}
				});
				// Nothing more is sent until the user confirms a code.
				return;
			}
			pendingContent = null;
			// A typed code is used only for the reply it was typed for.
			code = null;
			done++;
			if (result.first == 4) {
				hasVerified = true;
			}
			// Example: the second reply with a null message and code 0 appends a success line
			// numbered 2; code -1 gives the failure text, and a non-null message is shown as it
			// is.
			results.append("第" + done + "条：" + (result.second != null ? result.second
					: result.first == -1 ? "回复失败" : "回复成功") + "\n");
			AppUtils.showMessage(results + "正在回复留言...", 0);
			// No wait after the last reply; time 5 sleeps 5000 ms between replies.
			if (done < settings.amount) {
				try {
					Thread.sleep(settings.time * 1000L);
				} catch (InterruptedException e) {
					// An interrupted wait ends the run without a final message.
					return;
				}
			}
		}
		// The final message closes the loading state with every line of the run.
		AppUtils.showMessage(results.toString(), 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.leaveword_layout_leaveword, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityReady(Bundle savedInstanceState) {
		super.onActivityReady(savedInstanceState);
		context = getHostContext();
		// The chooser is made once per fragment and reports to this page.
		accountDialog = new AccountChooserDialog(context);
		accountDialog.setSelectListener(this);
	}
}
