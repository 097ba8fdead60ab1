/*
 * A tab bar that inflates one tab view per title into the child with id tabs_container, gives the
 * tabs equal widths and marks one as selected. Taps go to TabClickListener, which hands the index
 * to the OnTabClickListener. Tabs never changes the selection on its own, so the receiver must
 * call setItemSelected. setTabs looks the container up, so the layout must already hold it when
 * setTabs runs.
 */
package com.cyrano.other.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirevo.qdaledou.R;

public class Tabs extends android.widget.LinearLayout {

	private Context context;
	private ViewGroup container;
	OnTabClickListener tabClickListener;
	private TabHolder[] holders;
	private LayoutInflater inflater;
	private android.view.View.OnClickListener clickListener;

	public Tabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		clickListener = new TabClickListener(this);
	}
	
	/**
	 * Resolves each resource id to its text before building the tabs. With an empty array no tab
	 * is built, and selecting index 0 changes nothing.
	 */
	public void setTabsFromIds(int[] rsIds){
		String[] strings = new String[rsIds.length];
		for(int i=0;i<strings.length;i++){
			strings[i] = context.getResources().getString(rsIds[i]);
		}
		setTabs(strings);
		setItemSelected(0);
	}
	
	public void setTabs(String[] tabs){

		holders = new TabHolder[tabs.length];
		container = (ViewGroup) this.findViewById(R.id.tabs_container);
		for(int i=0;i<tabs.length;i++){
			holders[i] = new TabHolder(this);
			holders[i].view = inflater.inflate(R.layout.common_tab,null);
			holders[i].view.setBackgroundResource(R.drawable.common_btn_tab);
			// This position tag is the index TabClickListener reports.
			holders[i].view.setTag(i);
			holders[i].view.setOnClickListener(clickListener);
			holders[i].text = (TextView) holders[i].view.findViewById(R.id.text);
			holders[i].bar = holders[i].view.findViewById(R.id.bar);
			holders[i].text.setText(tabs[i]);
			container.addView(holders[i].view);
		}
		// Layout params only exist after addView, so the weights are set in a second pass. Width 0
		// and weight 1 give every tab an equal share.
		for(int i=0;i<holders.length;i++) {
			// The cast to LinearLayout params holds only when tabs_container is a LinearLayout.
			LayoutParams lp = (LayoutParams) holders[i].view.getLayoutParams();
			if(lp != null) {
				lp.width = 0;
				lp.weight = 1;
			}
			holders[i].view.setLayoutParams(lp);
		}

	}
	
	/**
	 * Each tab is either selected, with a visible bar and red text, or not, with an invisible bar
	 * that keeps its space and white text. With three tabs, setItemSelected(1) marks only the
	 * middle one. An index outside the range leaves them all unselected. setTabs must have run
	 * first, because holders is null until then.
	 */
	public void setItemSelected(int index){
		for(int i=0;i<holders.length;i++){
			if(index == i){
				holders[i].bar.setVisibility(View.VISIBLE);
				holders[i].text.setTextColor(Color.RED);
			} else {
				holders[i].bar.setVisibility(View.INVISIBLE);
				holders[i].text.setTextColor(Color.WHITE);
			}
		}
	}
	
	public void setOnTabClickListener(OnTabClickListener l){
		this.tabClickListener = l;
	}
}
