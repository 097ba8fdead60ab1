/*
 * Robolectric shadow whose one static method always answers false, so no activity launch is
 * treated as an SDK sandbox activity.
 */
package com.prirevo.qdaledou;

import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** ActivityThread.performLaunchActivity (SDK 34+) asks this hidden class about every launch;
 *  Robolectric's IPackageManager proxy cannot answer getSdkSandboxPackageName. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
    isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
  @Implementation
  protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
    return false;
  }
}
