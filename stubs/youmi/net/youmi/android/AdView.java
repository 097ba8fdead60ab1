// Stand-in for the ad SDK's banner view (an outside ad service, not rebuilt here): an empty view that
// takes the banner's place in MainActivity's layout and shows no ad.
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
