// Stand-in for the ad SDK's banner view (an outside ad service, not rebuilt here): an empty view that
// takes the banner's place in MainActivity's layout and shows no ad. It measures to a banner strip's
// height, so the screen below it keeps its room.
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	/**
	 * The constructor starts no ad request, unlike the SDK's banner, which loads ads over the
	 * network.
	 */
	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int stripHeight = (int) (50 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(stripHeight, heightMeasureSpec));
	}
}
