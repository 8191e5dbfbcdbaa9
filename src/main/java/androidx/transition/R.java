package androidx.transition;

public final class R {

    public static final class layout {
        public static final int notification_action = 2131493033;
        public static final int notification_action_tombstone = 2131493034;
        public static final int notification_template_custom_big = 2131493041;
        public static final int notification_template_icon_group = 2131493042;
        public static final int notification_template_part_chronometer = 2131493046;
        public static final int notification_template_part_time = 2131493047;

        private layout() {}
    }
}
