/*
 * Shows each language of a LanguageList in a spinner by reusing the TextView that ArrayAdapter
 * inflates for the row. Both the closed spinner and the drop-down rows go through showLanguage,
 * which replaces the row text with the language title and puts a flag drawable on its left. The
 * closed view uses the normal flag and the drop-down rows use the alternate one. Titles and flags
 * are looked up by position in the same list the adapter displays.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.horoscope.Language;
import app.horoscope.LanguageList;

/**
 * Language spinner entries: each language's title beside its flag, the alternate flag in the
 * drop-down list. The resource must be a TextView layout.
 */
public class LanguageAdapter extends ArrayAdapter<Language> {

    /**
     * The adapter keeps this list as well as passing it to ArrayAdapter, because titles and flag
     * resource ids are read from it by position.
     */
    private final LanguageList languages;

    public LanguageAdapter(Context context, int resource, LanguageList languages) {
        super(context, resource, languages);
        this.languages = languages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showLanguage(super.getView(position, convertView, parent), position, languages.getFlagIcon(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showLanguage(super.getDropDownView(position, convertView, parent), position, languages.getFlagIconAlt(position));
    }

    private View showLanguage(View view, int position, int flag) {
        // This cast only works when the row layout's root is a TextView. The default text that
        // ArrayAdapter set is overwritten on the next line.
        TextView text = (TextView) view;
        text.setText(languages.getLanguageTitle(position));
        // Only the left drawable is set, and the zeros clear the top, right and bottom slots. The
        // padding of 8 is in raw pixels, not dp, so the gap looks smaller on dense screens.
        text.setCompoundDrawablesWithIntrinsicBounds(flag, 0, 0, 0);
        text.setCompoundDrawablePadding(8);
        return text;
    }
}
