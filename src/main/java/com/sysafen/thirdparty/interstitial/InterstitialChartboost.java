/*
 * Exposes Chartboost interstitials through the InterstitialAdSdk contract on top of the shared
 * CommonChartboost instance. Initialization registers a listener on that instance and caches the
 * "Default" location, and showing posts the display to the UI thread. Listener callbacks keep
 * m_isLoaded and m_isShowing in step and turn them into ready, unavailable, showing, clicked and
 * completed notifications. An availability change that arrives while an ad is on screen is held
 * back and reported only after the close. CommonChartboost must be constructed and configured
 * before initializeSdkImpl runs.
 */
package com.sysafen.thirdparty.interstitial;

import android.app.Activity;

import co.dorlerio.core.DataConsent;

import com.chartboost.sdk.Chartboost;
import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.InterstitialAdSdk;
import com.sysafen.thirdparty.common.CommonChartboost;

public class InterstitialChartboost extends InterstitialAdSdk {

	boolean m_isConfigured = false;	
	boolean m_isLoaded = false;
	boolean m_isShowing = false;
	/**
	 * Set when availability changes during display, so the result is replayed after onAdClosed
	 * instead of being reported while the ad is on screen.
	 */
	boolean m_loadResultBeforeAdCompletion = false;

	@Override
	public boolean autoConfirmDataConsentOptIn() 
	{
		return true;
	}
	
	@Override
	public void forceHide() 
	{
		// Nothing to do
	}

	@Override
	public DataConsent.Status getDataConsentStatus() 
	{
		// Consent status is owned by the shared instance, which must exist before this is called.
		return CommonChartboost.getInstance().getDataConsentStatus();
	}

	CommonChartboost.Listener getListener() 
	{
		return new CommonChartboost.Listener() {
			
			@Override
			public void onAdShowing() 
			{
				logDebug("interstitial: onAdShowing");
				m_isShowing = true;
				InterstitialChartboost.this.onInterstitialShowing();
			}
			
			@Override
			public void onAdClosed() {
				logDebug("interstitial: onAdClosed");
				m_isShowing = false;
				InterstitialChartboost.this.onInterstitialCompleted();
				// Example: while an ad is showing, the SDK caches the next one, and
				// onAdAvailabilityChanged(true) sets m_isLoaded and this flag. On close,
				// onInterstitialCompleted fires first and then onInterstitialReady.
				if (m_loadResultBeforeAdCompletion)
				{
					if (m_isLoaded)
					{
						InterstitialChartboost.this.onInterstitialReady();
					}
					else
					{
						InterstitialChartboost.this.onInterstitialUnavailable();
					}
				}
				// Cleared unconditionally, so an old deferral cannot replay on a later close.
				m_loadResultBeforeAdCompletion = false;
			}
			
			@Override
			public void onAdClicked() {
				logDebug("interstitial: onAdClicked");
				InterstitialChartboost.this.onInterstitialClicked();
			}

			@Override
			public void onAdAvailabilityChanged(boolean a_bAvailable) {
				logDebug("interstitial: onAdAvailabilityChanged, isAvailable: " + a_bAvailable);
				m_isLoaded = a_bAvailable;
				if (m_isShowing == false)
				{
					if (m_isLoaded)
					{
						InterstitialChartboost.this.onInterstitialReady();
					}
					else
					{
						InterstitialChartboost.this.onInterstitialUnavailable();
					}
				}
				else
				{
					m_loadResultBeforeAdCompletion = true;
				}
			}
			
		};
	}

	@Override
	public DataConsent.Type getRecommendedDataConsentType() {
		return DataConsent.Type.API;
	}

	@Override
	public String getSdkId() {
		return "chartboost";
	}

	@Override
	public String getSdkName() {
		return "Chartboost";
	}

	@Override
	public String getSdkVersion() {
		try
		{
			return Chartboost.getSDKVersion();
		}
		catch (Exception e)
		{
			logVersionError("exception in Chartboost.getSDKVersion: " + e.toString(), e);
		}
		catch (Error e)
		{
			logVersionError("error in Chartboost.getSDKVersion: " + e.toString(), e);
		}
		return "0.0.0";
	}

	@Override
	protected void initializeSdkImpl() {
		// Requires this format's flag plus a configured shared instance; the null check must come
		// before isConfigured is called.
		if (getBooleanMetadata("fgl.chartboost.interstitials_enable") == false || CommonChartboost.getInstance() == null || 
				CommonChartboost.getInstance().isConfigured() == false)
		{
			logDebug("interstitials not configured");			
		}
		else
		{			
			try 
			{
				// The listener is registered before caching, so the availability callback for this
				// first request reaches this wrapper.
				CommonChartboost.getInstance().setInterstitialsListener(getListener());
				
				logDebug("interstitials: cache ad");
				Chartboost.cacheInterstitial("Default");
				
				// Set only once the cache request returns without throwing; until then
				// showInterstitialAd reports failure.
				m_isConfigured = true;
				logDebug("interstitials: ready");			
			}
			catch (Exception e)
			{
				logDebug("exception initializing Chartboost: " + e.toString());
				e.printStackTrace();
			}
			catch (Error e)
			{
				logDebug("error initializing Chartboost: " + e.toString());
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDataConsentStatusChange(DataConsent.Status a_previousStatus, DataConsent.Status a_status) 
	{
		
	}

	@Override
	public boolean requiresDataConsent() {
		return true;
	}

	@Override
	public boolean showInterstitialAd() {
		// The placement id is ignored, and every show uses the "Default" location.
		return showInterstitialAd(null);
	}

	@Override
	public boolean showInterstitialAd(String a_strPlacementId) 
	{
		if (m_isConfigured)
		{
			try
			{
				Activity a_activity = Enhance.getForegroundActivity();	
				// Readiness is asked of the SDK rather than taken from m_isLoaded, and a missing
				// foreground activity counts as no ad.
				if (a_activity != null && Chartboost.hasInterstitial("Default"))
				{
					logDebug("interstitial: show");
					
					a_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() 
						{
							try
							{
								// Marked unavailable before display; the next availability
								// callback sets it again.
								m_isLoaded = false;
								Chartboost.showInterstitial("Default");
							}
							catch (Exception e)
							{
								logError("exception in Chartboost.showInterstitial: " + e.toString(), e);
							}
							catch (Error e)
							{
								logError("error in Chartboost.showInterstitial: " + e.toString(), e);
							}
						}
					});

					// True means the show was scheduled on the UI thread, not that it succeeded,
					// because failures inside run are only logged.
					return true;
				}
				else
				{
					logDebug("no ad is currently ready");
					onInterstitialFailedToShow();
				}
			}
			catch (Exception e) 
			{
				logError("exception showing Chartboost ad: " + e.toString(), e);
				onInterstitialFailedToShow();
			}
			catch (Error e) 
			{
				logError("error showing Chartboost ad: " + e.toString(), e);
				onInterstitialFailedToShow();
			}		
		}
		else
		{
			logDebug("not configured");
			onInterstitialFailedToShow();
		}

		return false;
	}

}
