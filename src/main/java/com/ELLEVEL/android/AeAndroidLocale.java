/*
 * Returns the country and currency codes of the default locale.
 */
package com.ELLEVEL.android;

import java.util.Currency;
import java.util.Locale;

public class AeAndroidLocale
{
	public String GetCountryCode()
	{
		Locale cur_locale = Locale.getDefault();
		return cur_locale.getCountry();
	}

	public String GetCurrencyCode()
	{
		Locale cur_locale = Locale.getDefault();
		// Throws IllegalArgumentException when the locale's country is not a supported ISO 3166
		// code, for example an empty country.
		Currency cur_currency = Currency.getInstance(cur_locale);

		return cur_currency.getCurrencyCode();
	}
}
