/*
 * Tab page that lists the player's cloth items in a grid. loadData starts ClothLoadTask on a
 * worker thread. ClothLoadDone then builds the adapter on the main thread, and bindItem fills each
 * row. Each row's use button starts an exchange whose result is merged back through addCloth.
 * onActivityReady must run before rows are bound or the refresh button is clicked, because it sets
 * context and prefs.
 */
package com.prirevo.daledou.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.update.ItemAdapter;
import com.cyrano.other.update.ItemBinder;
import com.cyrano.other.util.SettingsStore;
import com.prirevo.daledou.data.ClothInfo;
import com.prirevo.daledou.util.StringMatchUtil;
import com.prirevo.qdaledou.R;

import java.util.List;

public class ClothTabFragment extends BaseTabFragment implements ItemBinder {

	/**
	 * Raw list of ClothInfo; replaced wholesale by ClothLoadTask and mutated in place by addCloth.
	 */
	List clothList;
	/**
	 * Guards loadData so only one fetch runs at a time; set on the main thread, cleared by
	 * ClothLoadDone or ClothLoadTask.
	 */
	boolean loading = false;

	private View rootView;
	Button refreshButton;
	GridView gridView;
	ItemAdapter adapter;
	Context context;
	SettingsStore prefs;

	/**
	 * Merges by clothId. If the list holds id 5 with count 2 and an entry with id 5 and count 3
	 * arrives, the stored count becomes 5. An entry with id 7 would instead be appended. Requires
	 * clothList to be non-null.
	 */
	void addCloth(ClothInfo cloth) {
		boolean find = false;
		// Linear scan; only the first entry with a matching id is updated.
		for (int i = 0; i < clothList.size(); i++) {
			if (cloth.clothId == ((ClothInfo) clothList.get(i)).clothId) {
				((ClothInfo) clothList.get(i)).count += cloth.count;
				find = true;
				break;
			}
		}

		if (!find) {
			clothList.add(cloth);
		}
		// adapter is null until the first successful load, so there is nothing to redraw before
		// then.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Built at field initialisation, so the listener holds this fragment from construction on.
	 */
	private OnClickListener refreshListener = new ClothRefreshListener(this);

	private void initViews() {
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		refreshButton = (Button) rootView.findViewById(R.id.btn_refursh_cloth);
		refreshButton.setOnClickListener(refreshListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation. On later calls it is detached from its
		// old parent, so it can be attached again without an already-has-parent error.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.daledou_layout_cloth, null);
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Uses the view-holder pattern. Views are looked up once per row view and cached in its tag. A
	 * fresh click listener is attached on every bind so the button acts on the row's current item.
	 */
	public void bindItem(int position, View view, ClothInfo cloth) {
		ClothViewHolder holder = (ClothViewHolder) view.getTag();
		if (holder == null) {
			holder = new ClothViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.contentView = (TextView) view.findViewById(R.id.content);
			holder.descView = (TextView) view.findViewById(R.id.desc);
			holder.useButton = (Button) view.findViewById(R.id.btn_use);
			view.setTag(holder);
		}
		holder.nameView.setText("昵称：" + cloth.nickname);
		// R.string.content is formatted with count and then maxCount, in that order.
		holder.contentView
				.setText(String
						.format(context.getString(R.string.content),
								cloth.count, cloth.maxCount));
		holder.descView.setText(cloth.description);
		holder.useButton.setOnClickListener(new ClothItemClickListener(this, cloth));
	}

	@Override
	public void bindView(int position, View view, Object item) {
		bindItem(position, view, (ClothInfo) item);
	}

	@Override
	public void onActivityReady(Bundle savedInstanceState) {
		super.onActivityReady(savedInstanceState);
		// context and prefs are set here rather than in onCreateView, so later view and click code
		// depends on this having run.
		context = getHostContext();
		prefs = new SettingsStore(context);
	}

	@Override
	public void loadData() {
		// Does nothing while a load is in flight or when no QQ is logged in.
		if (!loading && StringMatchUtil.isQqLoggedIn()) {
			loading = true;
			MainActivity.getDialogManager().showLoading("加载包袱信息中...");
			new Thread(new ClothLoadTask(this)).start();
		}
	}

}
