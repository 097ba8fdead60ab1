/*
 * Renders one friend's trend records into a row. The name view shows the friend. The summary view
 * joins one line per record, built from that record's time, type and level strings.
 */
package com.prirevo.flowerhelper.ui;

import android.view.View;
import android.widget.TextView;

import com.cyrano.other.update.ItemBinder;
import com.cyrano.other.util.AppUtils;
import com.prirevo.flowerhelper.model.FriendTrends;
import com.prirevo.qdaledou.R;

class TrendViewBinder implements ItemBinder<FriendTrends> {
	final FlowerSettingFragment page;

	TrendViewBinder(FlowerSettingFragment page) {
		this.page = page;
	}

	/* 获取摘要 */
	private String buildTrendText(String time, String type, String level) {
		// Type and level must be integer strings and time must be whole seconds; a non-numeric
		// value throws NumberFormatException out of bindView.
		int flowerType = Integer.parseInt(type.trim());
		int flowerLevel = Integer.parseInt(level.trim());
		// Seconds are scaled to milliseconds before formatting, so a time of "60" becomes 60000.
		String timeText = AppUtils.formatTime(Long.parseLong(time.trim()) * 1000L, true);
		
		String trendText;
		// The type range picks the action: 1010-1019 watering, 1020-1029 sunlight and 1030-1039
		// pruning; any other value, such as 1005 or 2000, falls through to fertilizing.
		if (flowerType >= 1010 && flowerType < 1020) {
			trendText = "帮您'浇水'，'雨露值'增加：'" + flowerLevel + "'点，时间：" + timeText + "\n";
		} else if (flowerType >= 1020 && flowerType < 1030) {
			trendText = "帮您'日照'，'阳光值'增加：'" + flowerLevel + "'点，时间：" + timeText + "\n";
		} else if (flowerType >= 1030 && flowerType < 1040) {
			trendText = "帮您'修剪'，'爱心值'增加：'" + flowerLevel + "'点，时间：" + timeText + "\n";
		} else {
			trendText = "帮您'施肥'，'营养值'增加：'" + flowerLevel + "'点，时间：" + timeText + "\n";
		}
		
		return trendText;
	}

	@Override
	public void bindView(int i, View view, FriendTrends friendTrends) {
		TextView text=(TextView)view.findViewById(R.id.trends_name); 
		text.setText("好友：" + friendTrends.name + "\n");

		text = (TextView) view.findViewById(R.id.trends_summery); 
		String summary = "";
		// Each record is indexed 0 time, 1 type, 2 level; an empty list leaves the summary blank.
		for(int j=0; j<friendTrends.trends.size(); j++) {
			summary = summary + buildTrendText(friendTrends.trends.get(j)[0], friendTrends.trends.get(j)[1], friendTrends.trends.get(j)[2]);
		}
		text.setText(summary);
	}
}
