/*
 * Groups unrelated static helpers: two index-mapping tables, writers of keys into the
 * "mhdj_preferences" store, a base URL chosen from screen-size resource flags, and a language-code
 * rewrite. The preference writers use commit, so each write finishes before its method returns.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.meltedex.sffactory_mhdj.R;

import java.util.UUID;

/**
 * Static helpers for preferences, endpoints and index mapping.
 */
public class AppSettings {

    public static final Boolean DEBUG = false;

    /**
     * Maps an index to its mirrored position; unknown indexes map to 0.
     */
    public static int toMirrorIndex(int index)
    {
        int out;

        // Indexes 0 to 8 map to 9 minus the index, 10 and 11 swap, and anything else gives 0,
        // index 9 included. For example, 3 gives 6. Because no listed case yields 0, it comes only
        // from the fallback.
        switch (index)
        {
            case 0 : out =9; break;
            case 1 : out =8; break;
            case 2 : out =7; break;
            case 3 : out =6; break;
            case 4 : out =5; break;
            case 5 : out =4; break;
            case 6 : out =3; break;
            case 7 : out =2; break;
            case 8 : out =1; break;

            case 10 : out =11; break;
            case 11 : out =10; break;

            default:  out =0 ;
        }

        return out;
    }

    /**
     * Like {@link #toMirrorIndex(int)}, also accepting negative indexes counted back from 12.
     */
    public static int fromMirrorIndex(int index)
    {
        int out;

        // The non-negative cases match toMirrorIndex, and -1 and -2 give 10 and 11. From -4 to -11
        // the result is minus the index minus 3, so -7 gives 4. Inputs -3 and -12 or lower give 0.
        switch (index)
        {
            case 0 : out =9; break;
            case 1 : out =8; break;
            case 2 : out =7; break;
            case 3 : out =6; break;
            case 4 : out =5; break;
            case 5 : out =4; break;
            case 6 : out =3; break;
            case 7 : out =2; break;
            case 8 : out =1; break;

            case -1 : out =10; break;
            case -2 : out =11; break;
            case -4 : out =1; break;
            case -5 : out =2; break;
            case -6 : out =3; break;
            case -7 : out =4; break;
            case -8 : out =5; break;
            case -9 : out =6; break;

            case -10 : out =7; break;
            case -11 : out =8; break;

            case 10 : out =11; break;
            case 11 : out =10; break;

            default:  out =0 ;
        }

        return out;
    }

    public static void savePreviousScreen(Context context, String message){

       SharedPreferences sharedPref =  context.getSharedPreferences("mhdj_preferences",Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = sharedPref.edit();

       editor.putString("previousScreen", message);
       // commit writes to disk before it returns.
       editor.commit();
    }


    /**
     * Stores a random id, the app version and the Base64 form of another random id.
     */
    static public void saveDeviceIdentity(Activity activity){

        // The 36-character UUID string becomes 36 bytes and then 48 Base64 characters, followed by
        // the line break that Base64.DEFAULT appends.
        String uuid = UUID.randomUUID().toString();
        byte[] data = uuid.getBytes();
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);

        SharedPreferences sharedPref =  activity.getSharedPreferences("mhdj_preferences",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Each call overwrites all three keys, so a repeat call replaces the earlier ids.
        editor.putString("uuid", UUID.randomUUID().toString());
        editor.putString("version_app","29");
        editor.putString("subuid",base64);
        editor.commit();

    }

    static public String getBaseUrl(Context context){

        // isTabletMini is read only when isTablet is true, so a phone gets the mobile path
        // regardless of that flag.
        if(context.getResources().getBoolean(R.bool.isTablet))
        {
            return (context.getResources().getBoolean(R.bool.isTabletMini))
                    ? "https://app.content.example/tablet7/"
                    : "https://app.content.example/tablet/";
        }else{
            return "https://app.content.example/mobile/lang_v3/";
        }
    }

    static public String toServerLanguageCode(String language) {

        // Matching ignores case, and at most one rewrite happens because "jp" cannot match "zh".
        // For example, "JA" gives "jp", while "fr" comes back unchanged.
        if(language.equalsIgnoreCase("ja"))
            language ="jp";
        if(language.equalsIgnoreCase("zh"))
            language ="ch";

        return language;
    }
}
