// Stand-in for the ad SDK's small banner view that LoadingDialog adds (an outside ad service, not
// rebuilt here): an empty view that shows no ad.
package net.youmi.android;

import android.app.Activity;
import android.view.View;

public class b extends View {
	public b(Activity activity) {
		super(activity);
	}
}
