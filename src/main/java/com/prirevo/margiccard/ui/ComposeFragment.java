/*
 * Compose page. onCreate sets the host context, a loading dialog and the shared card manager.
 * onCreateView then builds the views once: it fills a spinner with the card groups' names, starts
 * a background load of the first group's records, and attaches a CardGridAdapter to the list.
 * Picking another group in the spinner repoints cardIds and reloads. The worker tasks post their
 * results back through handler, which replaces cards.
 */
package com.prirevo.margiccard.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyrano.other.dialog.LoadingDialog;
import com.cyrano.other.ui.BaseTabFragment;
import com.prirevo.margiccard.api.CardManager;
import com.prirevo.margiccard.model.CardGroup;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理合成
 */
public class ComposeFragment extends BaseTabFragment {
	/**
	 * Host context set in onCreate. The adapter, the dialogs and the card manager are all built
	 * from it.
	 */
	Context context;

	/**
	 * 渲染View
	 */
	private View rootView;

	private ArrayAdapter spinnerAdapter;

	private ListView listView;

	private Spinner spinner;

	/**
	 * 分类名称列表
	 */
	private List spinnerItems = new ArrayList();

	/**
	 * 卡片列表适配器
	 */
	CardGridAdapter cardAdapter;

	/**
	 * 数据
	 */
	static CardManager cardData;

	/**
	 * 异步加载卡片记录
	 */
	List cards = new ArrayList();

	/**
	 * 当前分类的卡片ID
	 */
	List cardIds = new ArrayList();

	/**
	 * 主线程Handler
	 */
	Handler handler = new Handler();

	/**
	 * 加载对话
	 */
	LoadingDialog progressDialog;

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 一级分类
		spinnerItems.clear();
		// Names are added in cardGroups order, so spinner position i matches cardGroups.get(i);
		// ComposeSpinnerListener relies on this.
		for (int i = 0; i < cardData.cardGroups.size(); i++) {
			spinnerItems.add(((CardGroup) cardData.cardGroups.get(i)).groupName);
		}

		spinner = ((Spinner) rootView.findViewById(R.id.compose_spinner));

		// spinner的数据适配器
		spinnerAdapter = new ArrayAdapter(this.context,
				R.drawable.drop_list_hover, spinnerItems);
		// 设置下拉框的样式
		spinnerAdapter.setDropDownViewResource(R.drawable.drop_list_ys);
		// 给spinner加载数据
		spinner.setAdapter(spinnerAdapter);

		// Selecting a spinner item repoints cardIds to that group and starts another background
		// load.
		spinner.setOnItemSelectedListener(new ComposeSpinnerListener(this));

		// 二级分类
		loadCards();

		// The adapter is created after loadCards starts its thread. The loader's refresh is posted
		// to this main thread, so it runs only after initViews returns, by which time cardAdapter
		// is set.
		this.listView = ((ListView) rootView
				.findViewById(R.id.compose_listview));

		this.cardAdapter = new CardGridAdapter(this);

		this.listView.setAdapter(this.cardAdapter);
	}

	/**
	 * 加载卡片
	 */
	private void loadCards() {
		// With no groups, cards stays empty and the list shows no rows.
		cards.clear();
		if (cardData.cardGroups.size() > 0) {
			// cardIds refers to group 0's own list, so the loader walks that group's ids in order.
			cardIds = ((CardGroup) cardData.cardGroups.get(0)).cards;

			// 异步加载
			Thread cardLoader = new Thread(new ComposeCardsLoadTask(this));
			// Record lookups run on this thread. ComposeCardsRefresh later hands the results to
			// the list on the main thread.
			cardLoader.start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView 只创建一次，之后复用
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.margic_layout_compose, null);
			// initViews runs only when rootView is first inflated, so the spinner and list are set
			// up once per fragment instance.
			initViews();
		}else{
			// 复用时先从原父视图中移除
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Context is set first, because the loading dialog and the card manager below are both
		// built from it.
		context = getHostContext();
		progressDialog = new LoadingDialog(context);
		// Stored in a static field that the adapter, the listeners and the tasks read directly.
		cardData = CardManager.getInstance(context,handler);
	}
}
