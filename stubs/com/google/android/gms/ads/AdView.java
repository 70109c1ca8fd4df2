// Plain stand-in for the ad service's banner, which is not rebuilt: a grey box, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF666666);
	}

	/**
	 * This stub loads nothing, while the real banner requests an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
