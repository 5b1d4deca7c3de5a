package com.sytator.satelital;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f04001e;
        public static final int colorAccent = 0x7f04002b;
        public static final int colorPrimary = 0x7f04002c;
        public static final int colorPrimaryDark = 0x7f04002d;
        public static final int purple_200 = 0x7f040059;
        public static final int purple_500 = 0x7f04005a;
        public static final int purple_700 = 0x7f04005b;
        public static final int teal_200 = 0x7f040068;
        public static final int teal_700 = 0x7f040069;
        public static final int white = 0x7f04006c;
        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f06006a;
        public static final int ic_launcher_foreground = 0x7f06006b;
        private drawable() {}
    }

    public static final class id {
        public static final int progressBar = 0x7f07007e;
        public static final int webView = 0x7f0700b7;
        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f09001c;
        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0a0000;
        public static final int ic_launcher_adaptive_back = 0x7f0a0001;
        public static final int ic_launcher_adaptive_fore = 0x7f0a0002;
        private mipmap() {}
    }

    public static final class raw {
        public static final int certificate = 0x7f0b0000;
        private raw() {}
    }

    public static final class string {
        public static final int INFO_TAG = 0x7f0c0000;
        public static final int api = 0x7f0c0028;
        public static final int app_name = 0x7f0c0029;
        public static final int default_web_client_id = 0x7f0c003c;
        public static final int gcm_defaultSenderId = 0x7f0c003e;
        public static final int google_api_key = 0x7f0c003f;
        public static final int google_app_id = 0x7f0c0040;
        public static final int google_crash_reporting_api_key = 0x7f0c0041;
        public static final int google_storage_bucket = 0x7f0c0042;
        public static final int id_company = 0x7f0c0043;
        public static final int msg_token_fmt = 0x7f0c0044;
        public static final int project_id = 0x7f0c0045;
        public static final int target = 0x7f0c0048;
        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f0d0005;
        public static final int MyAlertDialogStyle = 0x7f0d00a1;
        public static final int Theme_Satelital = 0x7f0d010a;
        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 0x7f0f0000;
        private xml() {}
    }

}
