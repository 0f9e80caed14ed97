package uk.co.solrinex;

import uk.co.solrinex.multiapp.data.model.enums.Country;
import uk.co.solrinex.multiapp.data.model.enums.Language;
import uk.co.solrinex.multiapp.data.model.lottery.Lottery;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.euro_millions.results";
    public static final String BUILD_TYPE = "playStore";
    public static final String FLAVOR = "euromillionsdotcom";
    public static final Lottery[] Lotteries;
    public static final Country[] SupportedCountries;
    public static final Language[] SupportedLanguages;
    public static final String appVersionName = "Results 1.2.5";
    public static final String county = "GB";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final int VERSION_CODE = Integer.parseInt("17");
    public static final String VERSION_NAME = "Results 1.2.5 (17)";
    public static final String helloKey = "YOUR_HELLO_KEY";
    public static final Boolean scannerEnabled = Boolean.valueOf(Boolean.parseBoolean("true"));
    public static final int localGroupID = -1;
    public static final Boolean showHowToClaim = Boolean.valueOf(Boolean.parseBoolean("false"));
    public static final String region = "";

    static {
        Lotteries = new Lottery[]{Lottery.EuroMillions, Lottery.AT_Joker, Lottery.BE_Joker_Plus, Lottery.SecondChance, Lottery.SuperStar, Lottery.EuromillionsPlus, Lottery.ExtraLux, Lottery.LU_Joker, Lottery.EuroMillionsHotpicks};
        SupportedCountries = new Country[]{Country.UK, Country.France, Country.Spain, Country.Portugal, Country.Ireland, Country.Switzerland, Country.Belgium, Country.Austria, Country.Luxembourg};
        SupportedLanguages = new Language[]{Language.English, Language.French, Language.Spain, Language.Portugal, Language.Germany, Language.Italy, Language.Poland, Language.Sweden, Language.Russia, Language.Netherlands, Language.China};
    }
}
