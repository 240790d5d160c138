package res;

import com.meltedex.sffactory_mhdj.R;

public final class Styleables {

    /**
     * SlideSwitch's attributes, in the order it reads them: thumb width, checked, off text, on
     * text. obtainStyledAttributes wants them in ascending id order, which R gives them.
     */
    public static final int[] SLIDE_SWITCH = {R.attr.thumbWidth, R.attr.checked, R.attr.offText, R.attr.onText};
}
