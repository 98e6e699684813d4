package com.alralin.adclog;

/**
 * Automatic class generate
 */
@SuppressWarnings("ALL")
public final class R {

    private R() {
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int mohist_utility_large_pad_min_height = 2131100012;
        public static final int mohist_utility_large_pad_min_width = 2131100013;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131689539;
        public static final int hours_ago = 2131689575;
        public static final int just_now = 2131689578;
        public static final int minutes_ago = 2131689626;
    }
}
