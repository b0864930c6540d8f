package com.weltevia.adverts;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weltevia.base.app.AppConfig;
import com.weltevia.base.app.AppGroup;

import java.util.Random;

public class BribeTraUtil {
	
	/**
	 * Decided once per process by determineAdNetwork().
	 */
	public static boolean useBribeTra = false;
	
	private static boolean adNetworkDetermined = false;
	
	private static String formVarName(AppGroup group) {
		
		StringBuilder sb = new StringBuilder();
		
		// A null group gives the generic name bribetra_percentage; otherwise the group name is
		// prefixed, e.g. NAME_bribetra_percentage.
		if (group != null) {
			sb.append(group.name);
			sb.append('_');
		}
		
		sb.append("bribetra_percentage");
		
		return sb.toString();
	}

	/*
	 * Determine which ad network to use.
	 */
	public static void determineAdNetwork() {
		
		// Don't change ad network once same has been determined
		if (adNetworkDetermined) return;
		
		int bribetraPercentage;
		
		AppGroup group;
		FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
		
		// Form the remote config variable name to use
		group = AppConfig.getGroup();

		// Get the bribetra_percentage to use
		bribetraPercentage = (int)remoteConfig.getLong(formVarName(group));

		// If variable not found, use generic variable for all groups
		if (bribetraPercentage == 0) {
			
			// Get generic bribetra_percentage value
			bribetraPercentage = (int)remoteConfig.getLong(formVarName(null));
			
			// If generic variable not found, use default bribetra percentage
			if (bribetraPercentage == 0) {
				
				bribetraPercentage = AppConfig.getGroup().defaultBribeTraPercentage;
				
			// Otherwise the generic value is stored as 1 more than actual
			} else {
				
				bribetraPercentage--;
			}
		
		// Otherwise the group value is store as 1 more than actual
		} else {
			
			bribetraPercentage--;
		}
		
		System.out.println("determineAdNetwork: AIC % = " + bribetraPercentage);
		
		// Determine which ad network to use
		Random random = new Random();
		// nextInt(100) yields 0..99, so 100 or more always picks BribeTra and 0 or less never
		// does.
		if (random.nextInt(100) < bribetraPercentage) {
			
			System.out.println("AIC Using BribeTra for adverts");
			useBribeTra = true;
			
		} else {
			
			System.out.println("AIC Using NON-BribeTra for adverts");
		}
		
		adNetworkDetermined = true;
	}
}
