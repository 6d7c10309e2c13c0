/*
 * Receives broadcasts and hands each intent, with its context, directly to Adobe Mobile
 * Analytics.processReferrer, which records the referrer.
 */
package jp.co.valvilio.shibuya.customer.app.acquisition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adobe.mobile.Analytics;

/**
 * To Receive the referrer and relieve the intent
 */
public class AcquisitionBroadCastReliever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Analytics.processReferrer(context, intent);

	}

}
