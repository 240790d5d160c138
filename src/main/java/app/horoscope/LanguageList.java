/*
 * Builds a fixed, ordered list of twelve Language entries. Each entry takes its code and display
 * name from string resources and carries two flag drawable ids. Callers address languages by
 * position: index 0 is English and index 11 is the last entry added. The accessor methods look up
 * that position and return one attribute of the entry. The strings are resolved from the given
 * Context when the list is constructed.
 */
package app.horoscope;

import android.content.Context;

import com.meltedex.sffactory_mhdj.R;

import java.util.ArrayList;

public class LanguageList extends ArrayList<Language> {
    /**
     * ArrayList is Serializable, so a fixed id keeps serialized instances readable while the class
     * shape is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public LanguageList(final Context context) {
        super();
        // The order of these add calls sets each language's index, so inserting or reordering
        // entries changes what every index-based lookup returns. This entry passes the same
        // drawable twice, so both flag getters return one image for it.
        add(new Language(
                context.getString(R.string.cod_lang_en),
                context.getString(R.string.list_lang_en),
                R.drawable.flag_en_uk,
                R.drawable.flag_en_uk));
        add(new Language(
                context.getString(R.string.cod_lang_fr),
                context.getString(R.string.list_lang_fr),
                R.drawable.flag_fr,
                R.drawable.flag_fr_fr));
        add(new Language(
                context.getString(R.string.cod_lang_de),
                context.getString(R.string.list_lang_de),
                R.drawable.flag_de,
                R.drawable.flag_de_de));
        add(new Language(
                context.getString(R.string.cod_lang_ja),
                context.getString(R.string.list_lang_ja),
                R.drawable.flag_ja,
                R.drawable.flag_ja_ja));
        add(new Language(
                context.getString(R.string.cod_lang_es),
                context.getString(R.string.list_lang_es),
                R.drawable.flag_es,
                R.drawable.flag_es_es));
        add(new Language(
                context.getString(R.string.cod_lang_it),
                context.getString(R.string.list_lang_it),
                R.drawable.flag_it,
                R.drawable.flag_it_it));
        // Like the English entry, this one reuses a single drawable for both flag ids.
        add(new Language(
                context.getString(R.string.cod_lang_pt),
                context.getString(R.string.list_lang_pt),
                R.drawable.flag_pt_br,
                R.drawable.flag_pt_br));
        add(new Language(
                context.getString(R.string.cod_lang_ch),
                context.getString(R.string.list_lang_ch),
                R.drawable.flag_zh,
                R.drawable.flag_zh_zh));
        add(new Language(
                context.getString(R.string.cod_lang_pl),
                context.getString(R.string.list_lang_pl),
                R.drawable.flag_pl,
                R.drawable.flag_pl_pl));
        add(new Language(
                context.getString(R.string.cod_lang_ru),
                context.getString(R.string.list_lang_ru),
                R.drawable.flag_ru,
                R.drawable.flag_ru_ru));
        add(new Language(
                context.getString(R.string.cod_lang_vi),
                context.getString(R.string.list_lang_vi),
                R.drawable.flag_vi,
                R.drawable.flag_vi_vi));
        add(new Language(
                context.getString(R.string.cod_lang_in),
                context.getString(R.string.list_lang_in),
                R.drawable.flag_in,
                R.drawable.flag_in_in));
    }

    /**
     * Delegates to ArrayList.get, so an index at or beyond the current size throws
     * IndexOutOfBoundsException.
     */
    public String getLanguageTitle(int index) {
        return get(index).getTitle();
    }

    public int getFlagIcon(int i) {
        return get(i).getFlagIcon();
    }

    /**
     * @param index flag position in the list
     * @return drawable resource id
     */
    public int getFlagIconAlt(int index) {
        return get(index).getFlagIconAlt();
    }
}
