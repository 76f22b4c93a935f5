/*
 * Wraps one banner AdView for an activity. The view is built in the constructor, and createAdView
 * or createAdViewFromXml must attach it to the layout before showAd and hideAd have a visible
 * effect. showAd stops any load in progress and requests a fresh ad on each call.
 */
package com.valnera;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdCompoundManager  {
	private AdView _adView;
	private Activity _activity;
	private LinearLayout _adHolderXML;

	public AdCompoundManager(Activity activity)
	{
		_activity = activity;
		_adView = new AdView(_activity, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	}
	
	public void createAdView()
	{
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		_activity.addContentView(_adView, params);
		_adView.setAdListener(_adListener);
	}
	
	public void createAdViewFromXml(int id)
	{
		// The view with this id must be a LinearLayout, or the cast throws ClassCastException.
		_adHolderXML = (LinearLayout) _activity.findViewById(id);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		_adHolderXML.addView(_adView, params);
		_adView.setAdListener(_adListener);
	}
	
	public synchronized void showAd()
	{	
		if(_adView != null){
			 _adView.stopLoading();
			// Initiate a generic request to load it with an ad
			AdRequest adR = new AdRequest();
			_adView.loadAd(adR);
			
			_adView.setVisibility(View.VISIBLE);
		}
	}
	
	public synchronized void hideAd()
	{
		if(_adView != null){
			// GONE also frees the banner's layout space, unlike INVISIBLE.
			_adView.setVisibility(View.GONE);
			 _adView.stopLoading();
		}
	}
	
	public synchronized void destroyAd()
	{
		if(_adView != null){
			_adView.destroy();
		}
	}
	
	 /**
	  * Field initialisers run before the constructor body, so this is set when either create
	  * method attaches it; all its callbacks do nothing.
	  */
	 private AdListener _adListener = new AdListener() {

			public void onDismissScreen(Ad arg0) {
				
				
			}

			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				
			}

			public void onLeaveApplication(Ad arg0) {
				
				
			}

			public void onPresentScreen(Ad arg0) {
				
				
			}

			public void onReceiveAd(Ad arg0) {
			
			}
	 	};

}
