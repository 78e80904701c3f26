/*
 * Wraps the Chartboost SDK as one shared service: initializeSdkImpl reads the app id and signature
 * from metadata, sends GDPR and CCPA consent, installs a single delegate and starts the SDK. The
 * first instance constructed becomes the singleton returned by getInstance. Ad-format wrappers use
 * it to check isConfigured and to register a Listener. The delegate forwards interstitial and
 * rewarded-video events to the listener set for that format. Its should* answers gate requests and
 * displays using the enable flags read at initialization. Consent changes after start are re-sent
 * only once m_configured is true.
 */
package com.sysafen.thirdparty.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import co.dorlerio.core.DataConsent;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Privacy.model.CCPA;
import com.chartboost.sdk.Privacy.model.GDPR;
import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.CommonSdk;
import com.sysafen.enhance.sdks.implementation.InterstitialAdSdk;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;

public class CommonChartboost extends CommonSdk {

	/**
	 * Set only by the first constructor call, and later instances do not replace it, so
	 * getInstance returns null until one has been built.
	 */
	static CommonChartboost m_instance;
	/**
	 * True only after startWithAppId returns without throwing; it guards back-press forwarding and
	 * consent updates.
	 */
	boolean m_configured = false;
	boolean m_created = false;
	boolean m_started = false;

	/**
	 * Enable flags copied from metadata during initialization, read by the delegate's
	 * shouldRequestInterstitial and shouldDisplayRewardedVideo answers.
	 */
	boolean m_hasInterstitials = false;
	boolean m_hasRewardedAds = false;
	
	/**
	 * Per-format receivers of delegate events; while one is null, events for that format are only
	 * logged.
	 */
	Listener m_interstitialsListener;
	Listener m_rewardedAdsListener;
	
	public CommonChartboost() 
	{
		if (m_instance == null)
		{
			m_instance = this;
		}
	}

	public static CommonChartboost getInstance() 
	{
		return m_instance;
	}

	@Override
	public void activityOnBackPressed(Activity a_activity) {
		// Chartboost is never called before start, and both Exceptions and Errors from it are
		// logged rather than propagated into the activity's back handling.
		if (m_configured)
		{
			try
			{
				Chartboost.onBackPressed();
			}
			catch (Exception e)
			{
				logError("exception in Chartboost.onBackPressed: " + e.toString(), e);
			}
			catch (Error e)
			{
				logError("error in Chartboost.onBackPressed: " + e.toString(), e);
			}
		}		
	}

	@Override
	public void activityOnCreate(Activity a_activity, Bundle savedInstanceState) {
		
	}

	@Override
	public boolean autoConfirmDataConsentOptIn() {
		return true;
	}

	/**
	 * Each call builds a new delegate whose callbacks read the listener fields when an event
	 * arrives, so a listener registered after setDelegate still receives events.
	 */
	ChartboostDelegate getDelegate() 
	{
		return new ChartboostDelegate() {
			
			@Override
			public void didCacheInterstitial(String location) {
				logDebug("didCacheInterstitial: " + (location == null ? "null" : location));
				if (m_interstitialsListener != null)
				{
					// A cached ad means one is ready to show; a failed load reports false through
					// this same callback.
					m_interstitialsListener.onAdAvailabilityChanged(true);
				}
			}
			
			@Override
			public void didCacheRewardedVideo(String location) {
				logDebug("didCacheRewardedVideo: " + (location == null ? "null" : location));
				if (m_rewardedAdsListener != null)
				{
					m_rewardedAdsListener.onAdAvailabilityChanged(true);
				}
			}
			
			@Override
			public void didClickInterstitial(String location) {
				logDebug("didClickInterstitial: " + (location == null ? "null" : location));
				if (m_interstitialsListener != null)
				{
					m_interstitialsListener.onAdClicked();
				}
			}
			
			@Override
			public void didClickRewardedVideo(String location) {
				logDebug("didClickRewardedVideo: " + (location == null ? "null" : location));
				if (m_rewardedAdsListener != null)
				{
					m_rewardedAdsListener.onAdClicked();
				}
			}
			
			@Override
			public void didCloseInterstitial(String location) {
				logDebug("didCloseInterstitial: " + (location == null ? "null" : location));
				if (m_interstitialsListener != null)
				{
					m_interstitialsListener.onAdClosed();
				}
			}
			
			@Override
			public void didCloseRewardedVideo(String location) {
				logDebug("didCloseRewardedVideo: " + (location == null ? "null" : location));
				if (m_rewardedAdsListener != null)
				{
					m_rewardedAdsListener.onAdClosed();
				}
			}
			
			@Override
			public void didCompleteRewardedVideo(String location, int reward) {
				// The reward amount is not forwarded, so the listener learns only that a reward
				// was granted.
				logDebug("didCompleteRewardedVideo: " + (location == null ? "null" : location));
				if (m_rewardedAdsListener != null)
				{
					m_rewardedAdsListener.onAdRewardGranted();
				}
			}
			
			// Dismiss events are only logged; listeners hear about the end of an ad through the
			// didClose callbacks.
			@Override
			public void didDismissInterstitial(String location) {
				logDebug("didDismissInterstitial: " + (location == null ? "null" : location));
			}
			
			@Override
			public void didDismissRewardedVideo(String location) {
				logDebug("didDismissRewardedVideo: " + (location == null ? "null" : location));
			}
			
			@Override
			public void didDisplayInterstitial(String location) {
				logDebug("didDisplayInterstitial: " + (location == null ? "null" : location));
				if (m_interstitialsListener != null)
				{
					m_interstitialsListener.onAdShowing();
				}
			}
			
			@Override
			public void didDisplayRewardedVideo(String location) {
				logDebug("didDisplayRewardedVideo: " + (location == null ? "null" : location));
				if (m_rewardedAdsListener != null)
				{
					m_rewardedAdsListener.onAdShowing();
				}
			}
			
			@Override
			public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
				logDebug("didFailToLoadInterstitial: " + (location == null ? "null" : location) + " Error: " + error.name());
				if (m_interstitialsListener != null)
				{
					m_interstitialsListener.onAdAvailabilityChanged(false);
				}
			}
			
			@Override
			public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
				logDebug("didFailToLoadRewardedVideo: " + (location == null ? "null" : location));
				if (m_rewardedAdsListener != null)
				{
					m_rewardedAdsListener.onAdAvailabilityChanged(false);
				}
			}
								
			@Override
			public void didFailToRecordClick(String location, CBError.CBClickError error) {
			}
			
			@Override
			public void didInitialize() 
			{
				logDebug("didInitialize");
			}

			@Override
			public boolean shouldDisplayInterstitial(String location) {
				logDebug("shouldDisplayInterstitial: " + (location == null ? "null" : location));				
				// Interstitial display is always allowed, whereas rewarded display follows the
				// enable flag.
				return true;
			}
			
			@Override
			public boolean shouldDisplayRewardedVideo(String location) 
			{
				logDebug("shouldDisplayRewardedVideo (" + (location == null ? "null" : location) + ") : " + m_hasRewardedAds);
				// Returns false when rewarded ads were disabled in metadata, which declines the
				// display.
				return m_hasRewardedAds;
			}
			
			@Override
			public boolean shouldRequestInterstitial(String location) 
			{
				logDebug("shouldRequestInterstitial (" + (location == null ? "null" : location) + "): " + m_hasInterstitials);
				// With interstitials disabled, this declines every interstitial request from the
				// SDK.
				return m_hasInterstitials;
			}
						
			@Override
			public void willDisplayVideo(String location) 
			{
				logDebug("willDisplayVideo: " + (location == null ? "null" : location));
			}
						
		};
	}
	
	@Override
	public DataConsent.Type getRecommendedDataConsentType() {
		return DataConsent.Type.API;
	}

	@Override
	public String getSdkId() 
	{
		return "chartboost";
	}

	@Override
	public String getSdkName() 
	{
		return "Chartboost";
	}

	@Override
	public String getSdkVersion() 
	{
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
		// Fallback version string used when the SDK version cannot be queried.
		return "0.0.0";
	}

	@Override
	protected void initializeSdkImpl() 
	{
		String a_strAppId = Enhance.getStringMetadata("fgl.charboost.app_id");
		String a_strAppSignature = Enhance.getStringMetadata("fgl.charboost.strAppSignature");
		
		// Initialization is skipped unless both credentials exist and at least one format is
		// enabled. For example, interstitials false and rewarded false leaves m_configured false,
		// so the interstitial wrapper then logs that it is not configured.
		if (a_strAppId == null || a_strAppSignature == null ||
				( InterstitialAdSdk.getBooleanMetadata("fgl.chartboost.interstitials_enable") == false &&
				  RewardedAdSdk.getBooleanMetadata("fgl.chartboost.rewarded_enable") == false) )
		{
			logDebug("not configured");
		}
		else
		{
			try 
			{
				Enhance.getForegroundActivity();
				Context a_context = Enhance.getApplicationContext();

				logDebug("initialize SDK");
				
				GDPR.GDPR_CONSENT a_consentGdpr;
				CCPA.CCPA_CONSENT a_consentCcpa;
				// An opted-in status maps to behavioral GDPR consent and CCPA opt-in to sale; any
				// other status maps to the non-behavioral, opt-out pair.
				if (isDataConsentOptedIn() )
				{
					a_consentGdpr = GDPR.GDPR_CONSENT.BEHAVIORAL;
					a_consentCcpa = CCPA.CCPA_CONSENT.OPT_IN_SALE;
				}
				else
				{
					a_consentGdpr = GDPR.GDPR_CONSENT.NON_BEHAVIORAL;
					a_consentCcpa = CCPA.CCPA_CONSENT.OPT_OUT_SALE;
				}
			    // Consent is added before startWithAppId, so the current choice is already
			    // registered when the SDK starts.
			    Chartboost.addDataUseConsent( a_context, new GDPR(a_consentGdpr) );			    
			    Chartboost.addDataUseConsent( a_context, new CCPA(a_consentCcpa) );
				
				
			    // The delegate is installed before start, so callbacks raised during startup, such
			    // as didInitialize, have a receiver.
			    Chartboost.setDelegate(getDelegate());
			    Chartboost.startWithAppId(a_context, a_strAppId, a_strAppSignature);
			    
			    // Reached only if start returned normally; if anything above throws, every flag
			    // stays false and the catch logs the failure.
			    m_configured = true;
			    
			    m_hasInterstitials = InterstitialAdSdk.getBooleanMetadata("fgl.chartboost.interstitials_enable");
			    m_hasRewardedAds = RewardedAdSdk.getBooleanMetadata("fgl.chartboost.rewarded_enable");
			    
			    m_created = true;
			    m_started = false;
					    
			}
			catch (Exception e)
			{
				logError("exception initializing Chartboost: " + e.toString(), e);
			}
			catch (Error e)
			{
				logError("error initializing Chartboost: " + e.toString(), e);
			}
		}
	}

	@Override
	public boolean isConfigured() {
		return m_configured;
	}

	@Override
	protected void onDataConsentStatusChange(DataConsent.Status a_previousStatus, DataConsent.Status a_status) 
	{
		// Before configuration nothing is sent, because initializeSdkImpl reads the consent status
		// itself when it runs.
		if (m_configured)
		{
			GDPR.GDPR_CONSENT a_consentGdpr;
			CCPA.CCPA_CONSENT a_consentCcpa;
			if (isDataConsentOptedIn() )
			{
				a_consentGdpr = GDPR.GDPR_CONSENT.BEHAVIORAL;
				a_consentCcpa = CCPA.CCPA_CONSENT.OPT_IN_SALE;
			}
			else
			{
				a_consentGdpr = GDPR.GDPR_CONSENT.NON_BEHAVIORAL;
				a_consentCcpa = CCPA.CCPA_CONSENT.OPT_OUT_SALE;
			}
			
			// The same mapping as at initialization is applied, and the new GDPR and CCPA objects
			// are added again with the application context.
			Context a_context = Enhance.getApplicationContext();
		    Chartboost.addDataUseConsent( a_context, new GDPR(a_consentGdpr) );			    
		    Chartboost.addDataUseConsent( a_context, new CCPA(a_consentCcpa) );
		}
	}

	@Override
	public boolean requiresDataConsent() {
		return true;
	}
	
	public void setInterstitialsListener(Listener a_listener)
	{
		m_interstitialsListener = a_listener;
	}
	
	public void setRewardedAdsListener(Listener a_listener)
	{
		m_rewardedAdsListener = a_listener;
	}
		
    /**
     * Every event has an empty default, so a format wrapper overrides only the events it needs.
     */
    public static abstract class Listener
    {
        public void onAdClicked() { }
        public void onAdClosed() { }
        public void onAdShowing() { }
        public void onAdAvailabilityChanged(boolean a_bAvailable) { }
        public void onAdRewardGranted() { }
    }

}
