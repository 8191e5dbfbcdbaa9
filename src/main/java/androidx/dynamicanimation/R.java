package androidx.dynamicanimation;

public final class R {

    public static final class drawable {
        public static final int notification_action_background = 2131230945;
        public static final int notification_bg = 2131230946;
        public static final int notification_bg_low = 2131230947;
        public static final int notification_bg_low_normal = 2131230948;
        public static final int notification_bg_low_pressed = 2131230949;
        public static final int notification_bg_normal = 2131230950;
        public static final int notification_bg_normal_pressed = 2131230951;
        public static final int notification_icon_background = 2131230952;
        public static final int notification_template_icon_bg = 2131230953;
        public static final int notification_template_icon_low_bg = 2131230954;
        public static final int notification_tile_bg = 2131230955;
        public static final int notify_panel_notification_icon_bg = 2131230956;

        private drawable() {}
    }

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
