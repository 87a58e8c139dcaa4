/*
 * Holds the app's language state as a lazily created singleton. On construction it registers five
 * language codes, then chooses one in this order: the saved KEY_LANGUAGE preference, the system
 * language code, the full system locale string, and finally "en". applyLanguage makes the chosen
 * locale the JVM default and pushes it into the app's resource configuration. When override is
 * true it also saves the language choice.
 */
package com.mobile.skustack.utils;

import android.content.res.Configuration;

import com.mobile.skustack.Skustack;

import java.util.HashMap;
import java.util.Locale;

public class LocaleController
{


    private String currentSystemLocale;
    private String languageOverride;
    private Locale currentLocale;
    private Locale systemDefaultLocale;
    public HashMap<String, LocaleInfo> languagesDict = new HashMap<>();
    private LocaleInfo currentLocaleInfo;
    private HashMap<String, String> localeValues = new HashMap<>();

    public static class LocaleInfo
    {

        public String name;
        public String nameEnglish;
        public String shortName;


        public String getKey()
        {
            return shortName;
        }

    }

    /**
     * Double-checked locking on a volatile field ensures that only one instance is created when
     * several threads call getInstance at once.
     */
    private volatile static LocaleController Instance = null;

    public static LocaleController getInstance()
    {
        LocaleController localInstance = Instance;
        if (localInstance == null)
        {
            synchronized (LocaleController.class)
            {
                localInstance = Instance;
                if (localInstance == null)
                {
                    Instance = localInstance = new LocaleController();
                }
            }
        }
        return localInstance;
    }


    public LocaleController()
    {
        super();

        try
        {
            LocaleInfo lang = null;

            systemDefaultLocale = Locale.getDefault();

            // The languages the app offers (those of the language dialog), keyed by short name.
            for (String shortName : new String[] {"en", "es", "de", "fr", "it"})
            {
                Locale locale = new Locale(shortName);
                LocaleInfo info = new LocaleInfo();
                info.shortName = shortName;
                // Each language's name is stored in its own language and in English, for example
                // "Deutsch" and "German" for "de".
                info.name = locale.getDisplayLanguage(locale);
                info.nameEnglish = locale.getDisplayLanguage(Locale.ENGLISH);
                languagesDict.put(info.getKey(), info);
            }

            boolean override = false;

            String key = Skustack.getPreferenceString("KEY_LANGUAGE", null);

            if (key != null)
            {
                // Only a saved key that exists in the dictionary counts as an override. An unknown
                // saved code falls through to the system locale.
                lang = getLanguageFromDict(key);
                if (lang != null)
                {
                    override = true;
                }
            }

            if (lang == null)
            {
                lang = getLanguageFromDict(systemDefaultLocale.getLanguage());
            }

            if (lang == null)
            {
                // This tries the full locale string, such as "pt_BR", against a dictionary keyed
                // by short codes.
                lang = getLanguageFromDict(getLocaleString(systemDefaultLocale));
                if (lang == null)
                {
                    lang = getLanguageFromDict("en");
                }
            }

            applyLanguage(lang, override);
        }
        catch (Exception e)
        {
            ConsoleLogger.errorConsole(getClass(), e.toString());
        }
    }


    public LocaleInfo getLanguageFromDict(String key)
    {
        if (key == null)
        {
            return null;
        }
        return languagesDict.get(key);
    }

    /**
     * Builds language, country and variant joined by underscores. For example, "en" with "US"
     * gives "en_US", and "de" with no country or variant gives "de". A null locale, or an empty
     * language and country, gives "en".
     */
    private String getLocaleString(Locale loc)
    {
        if (loc == null)
        {
            return "en";
        }
        String languageStr = loc.getLanguage();
        String countryStr = loc.getCountry();
        String variantStr = loc.getVariant();

        if (languageStr.length() == 0 && countryStr.length() == 0)
        {
            return "en";
        }
        StringBuilder result = new StringBuilder(11);
        result.append(languageStr);
        if (countryStr.length() > 0 || variantStr.length() > 0)
        {
            result.append('_');
        }
        result.append(countryStr);
        if (variantStr.length() > 0)
        {
            result.append('_');
        }
        result.append(variantStr);
        return result.toString();
    }

    public void applyLanguage(LocaleInfo localeInfo, boolean override)
    {
        if (localeInfo == null )
        {
            return;
        }
        try
        {
            if (override)
            {
                languageOverride = localeInfo.shortName;

                // With override set, the choice is written back to KEY_LANGUAGE. The constructor
                // does this when the language came from the preference.
                Skustack.postPref("KEY_LANGUAGE", localeInfo.getKey());
            }
            currentLocale = new Locale(localeInfo.shortName);
            currentLocaleInfo = localeInfo;

            // The JVM default locale is changed as well as the resource configuration, so
            // locale-dependent formatting follows the chosen language too.
            Locale.setDefault(currentLocale);

            Configuration config = new Configuration();
            config.locale = currentLocale;
            Skustack.context.getResources().updateConfiguration(config, Skustack.context.getResources().getDisplayMetrics());
        }
        catch (Exception e)
        {
            ConsoleLogger.errorConsole(getClass(), e.toString());
        }
    }



}
