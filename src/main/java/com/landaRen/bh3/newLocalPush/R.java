package com.landaRen.bh3.newLocalPush;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int jpush_notification_icon = 2131165330;
    }

    public static final class string {
        private string() {
        }

        public static int androidx_startup = 2131689501;
    }
}
