package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Handles language detection, persistence, and locale application on screen activities.
 */
public class LanguageUtil {

    /**
     * Returns whether the saved language matches the current locale, treating "id" and "in" as equal.
     */
    public static boolean isCurrentLocale(Activity activity) {

        String oldLocale = getSavedLanguage(activity);
        // toString() gives forms like "fr_FR", so a saved "fr" does not equal "fr_FR".
        String newLocale = activity.getResources().getConfiguration().locale.toString();

        // && binds tighter than ||. The outer parentheses make the empty check apply to all three
        // alternatives. Java's Locale can report Indonesian as the legacy code "in".
        return (oldLocale.equalsIgnoreCase(newLocale)
                || oldLocale.equalsIgnoreCase("id") && newLocale.equalsIgnoreCase("in")
                || oldLocale.equalsIgnoreCase("in") && newLocale.equalsIgnoreCase("id") ) && !oldLocale.equals("");
    }

    /**
     * This method updates a screen with a new locale
     * @param activity the screen where we are making the language change
     * @param loc new language
     */
    public static void applyLocale(Activity activity, Locale loc) {

        Locale myLocale = loc;
        Resources res = activity.getResources();
        Configuration conf = res.getConfiguration();

        conf.locale = myLocale;
        // setDefault changes the default locale for the whole process, not just this activity.
        Locale.setDefault(myLocale);
        res.updateConfiguration(conf, res.getDisplayMetrics());

        // recreate() rebuilds the activity so resources reload. Code after this call still runs
        // first.
        activity.recreate();
    }

    public static String getSavedLanguage(Context context){
        SharedPreferences sharedPref =  context.getSharedPreferences("mhdj_preferences",Context.MODE_PRIVATE);
        // "" means nothing has been saved yet. initLanguage relies on this.
        return sharedPref.getString("lang", "");
    }

    public static void saveLanguage(Context activity, String language){

        SharedPreferences sharedPref =  activity.getSharedPreferences("mhdj_preferences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("lang", language);
        // apply() writes to disk asynchronously. getSavedLanguage sees the new value immediately.
        editor.apply();
    }

    /**
     * If there is no saved language, this method saves a supported default language
     * (English otherwise), then applies the locale to the screen and recreates it
     * @param activity the screen where we are applying the language
     */
    public static void initLanguage(Activity activity){

        String language = getSavedLanguage(activity);

        // Detection runs only while nothing is saved. Later calls use the stored value.
        if(language.equals("")){

            // For example "fr_FR". With an empty country this gives "fr_", which is only 3
            // characters.
            language = java.util.Locale.getDefault().getLanguage() +"_"
                    + java.util.Locale.getDefault().getCountry();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                if(!LocaleList.getDefault().get(0).getCountry().isEmpty())
                    language = LocaleList.getDefault().get(0).getLanguage() + "_"
                            + LocaleList.getDefault().get(0).getCountry();

                // substring(0,2) needs at least two characters in language.
                String backupLanguageString = language.substring(0,2);

                // Both spellings of each pair are accepted: ja/jp, zh/ch and id/in. The saved
                // prefix keeps its original case.
                if (backupLanguageString.equalsIgnoreCase("fr") ||
                        backupLanguageString.equalsIgnoreCase("en") ||
                        backupLanguageString.equalsIgnoreCase("es") ||
                        backupLanguageString.equalsIgnoreCase("it") ||
                        backupLanguageString.equalsIgnoreCase("pt") ||
                        backupLanguageString.equalsIgnoreCase("ru") ||
                        backupLanguageString.equalsIgnoreCase("ja") ||
                        backupLanguageString.equalsIgnoreCase("jp") ||
                        backupLanguageString.equalsIgnoreCase("ch") ||
                        backupLanguageString.equalsIgnoreCase("zh") ||
                        backupLanguageString.equalsIgnoreCase("vi") ||
                        backupLanguageString.equalsIgnoreCase("id") ||
                        backupLanguageString.equalsIgnoreCase("in") ||
                        backupLanguageString.equalsIgnoreCase("pl") ||
                        backupLanguageString.equalsIgnoreCase("de")) {
                    saveLanguage(activity, backupLanguageString);
                } else {
                    saveLanguage(activity, "en");
                }
        }

        // A string shorter than 5 characters, such as a saved "fr", becomes new Locale("fr").
        if (language.length() < 5 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            applyLocale(activity, new Locale(language.substring(0,2)));
        } else {
            // Characters 3 and 4 are the country, so "pt_BR" gives new Locale("pt", "BR").
            applyLocale(activity, new Locale(language.substring(0,2), language.substring(3,5)));
        }
    }
}
