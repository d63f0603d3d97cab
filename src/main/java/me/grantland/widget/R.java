package me.grantland.widget;

public final class R {
    /**
     * Attribute indices and attribute resource ids for AutofitTextView.
     */
    public static final class styleable {
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        public static final int[] AutofitTextView = {
            2130968976, 2130969002, 2130969040
        };
    }
}
