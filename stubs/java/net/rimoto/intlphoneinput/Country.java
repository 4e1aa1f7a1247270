/*
 * Stand-in for the intl-phone-input library's Country (net.rimoto.intlphoneinput): one entry of the
 * country picker in IntlPhoneInput.
 */
package net.rimoto.intlphoneinput;

public class Country {

    final String mIso;
    private final String mName;
    private final int mDialCode;

    Country(String iso, String name, int dialCode) {
        mIso = iso;
        mName = name;
        mDialCode = dialCode;
    }

    public String getName() {
        return mName;
    }

    public int getDialCode() {
        return mDialCode;
    }

    /** The picker shows this text. */
    @Override
    public String toString() {
        return mName + " (+" + mDialCode + ")";
    }
}
