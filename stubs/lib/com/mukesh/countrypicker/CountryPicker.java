// Stand-in for com.mukesh:countrypicker's CountryPicker (not served): a short table of countries, found by ISO code
// or by the SIM's country.
package com.mukesh.countrypicker;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CountryPicker {

    private static final Country[] COUNTRIES = {
            new Country("AE", "United Arab Emirates", "+971", 0),
            new Country("AU", "Australia", "+61", 0),
            new Country("CA", "Canada", "+1", 0),
            new Country("GB", "United Kingdom", "+44", 0),
            new Country("IN", "India", "+91", 0),
            new Country("PK", "Pakistan", "+92", 0),
            new Country("US", "United States", "+1", 0),
    };

    private final Context context;

    private CountryPicker(Context context) {
        this.context = context;
    }

    // null when there is no SIM or its country is not in the table
    public Country getCountryFromSIM() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? null : getCountryByISO(telephonyManager.getSimCountryIso());
    }

    public Country getCountryByISO(String iso) {
        for (Country country : COUNTRIES) {
            if (country.getCode().equalsIgnoreCase(iso)) {
                return country;
            }
        }
        return null;
    }

    public static class Builder {

        private Context context;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(context);
        }
    }
}
