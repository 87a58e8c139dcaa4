/*
 * Switches the app language at runtime by storing the choice, changing the default locale and
 * building a context in that language.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.mobile.skustack.Skustack;

import java.util.Locale;

public class LocaleUtils
{
	/**
	 * Makes language (such as "en" or "de") the app's language: saves it as KEY_LANGUAGE when it
	 * differs from the saved one, English when none is saved (open screens then recreate
	 * themselves), sets it as the default locale and returns
	 * the context with its configuration in that language.
	 */
	public static Context setLocale(Context context, String language)
	{
		// language must not be null. Example: passing "en" with nothing saved matches the "en"
		// default, so nothing is written.
		if (!language.equals(Skustack.getPreferenceString("KEY_LANGUAGE", "en")))
			Skustack.postPref("KEY_LANGUAGE", language);

		Locale locale = new Locale(language);
		Locale.setDefault(locale);

		// Copied so the given context keeps its configuration; only the returned context shows the
		// new language.
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(locale);
		return context.createConfigurationContext(configuration);
	}
}
