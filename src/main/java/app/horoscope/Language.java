/*
 * An immutable value for one selectable language. It holds a code, a display title, and two
 * drawable resource ids for its flag: the plain one and an alternate. The constructor sets every
 * field once.
 */
package app.horoscope;

/**
 * A language offered by the language spinners.
 */
public class Language {
    private final String code;
    private final String title;
    private final int flagIcon;
    private final int flagIconAlt;

    public Language(String code, String title, int flagIcon, int flagIconAlt) {
        this.code = code;
        this.title = title;
        this.flagIcon = flagIcon;
        this.flagIconAlt = flagIconAlt;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getFlagIcon() {
        return flagIcon;
    }

    public int getFlagIconAlt() {
        return flagIconAlt;
    }
}
