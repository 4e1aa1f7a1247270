/*
 * Stand-in for the intl-phone-input library (net.rimoto.intlphoneinput), which no registry here
 * serves. A working replacement with only the members the app calls: a country picker listing
 * libphonenumber's regions by name, starting on the device locale's country, and a number field
 * that libphonenumber parses for the picked country.
 */
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IntlPhoneInput extends LinearLayout {

    private final PhoneNumberUtil mPhoneUtil = PhoneNumberUtil.getInstance();
    private final Spinner mCountrySpinner;
    private final EditText mNumberField;

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Country> countries = new ArrayList<>();
        for (String iso : mPhoneUtil.getSupportedRegions()) {
            countries.add(new Country(iso, new Locale("", iso).getDisplayCountry(),
                    mPhoneUtil.getCountryCodeForRegion(iso)));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return collator.compare(a.getName(), b.getName());
            }
        });
        mCountrySpinner = new Spinner(context);
        mCountrySpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, countries));
        String deviceCountry = context.getResources().getConfiguration().locale.getCountry();
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).mIso.equals(deviceCountry)) {
                mCountrySpinner.setSelection(i);
            }
        }
        mNumberField = new EditText(context);
        mNumberField.setInputType(InputType.TYPE_CLASS_PHONE);
        mNumberField.setHint("Phone number");
        addView(mCountrySpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mNumberField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public Country getSelectedCountry() {
        return (Country) mCountrySpinner.getSelectedItem();
    }

    /** The typed number parsed for the picked country, or null when it cannot be parsed. */
    public Phonenumber.PhoneNumber getPhoneNumber() {
        try {
            return mPhoneUtil.parse(mNumberField.getText().toString(), getSelectedCountry().mIso);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public boolean isValid() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        return number != null && mPhoneUtil.isValidNumber(number);
    }

    /** The number in E.164, for example +919876543210. */
    public String getNumber() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        return number == null ? null : mPhoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }
}
