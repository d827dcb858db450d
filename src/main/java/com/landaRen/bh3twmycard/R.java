package com.landaRen.bh3twmycard;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int app_icon = 2131165263;
        public static int app_icon_background = 2131165264;
        public static int app_icon_round = 2131165265;
        public static int unity_static_splash = 2131165454;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131689502;
        public static int combo_notice_joy_pad_enable = 2131689526;
        public static int combo_porte_os_config_json = 2131689527;
        public static int default_web_client_id = 2131689547;
        public static int firebase_database_url = 2131689552;
        public static int gcm_defaultSenderId = 2131689553;
        public static int google_api_key = 2131689554;
        public static int google_app_id = 2131689555;
        public static int google_crash_reporting_api_key = 2131689556;
        public static int google_storage_bucket = 2131689557;
        public static int project_id = 2131689578;
        public static int symbol_upload_plugin_appId = 2131689581;
        public static int symbol_upload_plugin_appSecret = 2131689582;
        public static int symbol_upload_plugin_area = 2131689583;
        public static int symbol_upload_plugin_buildId = 2131689584;
        public static int symbol_upload_plugin_env = 2131689585;
        public static int symbol_upload_plugin_symbol_id = 2131689586;
    }

    public static final class style {
        private style() {
        }

        public static int BaseUnityTheme = 2131755172;
        public static int UnityThemeSelector = 2131755304;
        public static int UnityThemeSelector_Translucent = 2131755305;
    }
}
