/* Stand-in for the banner library (com.youth.banner, 1.4 API), written from the app's callers. */
package com.youth.banner.listener;

/** Told which picture was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
