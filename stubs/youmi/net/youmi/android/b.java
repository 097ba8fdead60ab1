// Stand-in for the ad SDK's small banner view that LoadingDialog adds (an outside ad service, not
// rebuilt here): an empty view that shows no ad and measures as AdView's banner strip does.
package net.youmi.android;

import android.app.Activity;

public class b extends AdView {
	public b(Activity activity) {
		super(activity);
	}
}
