package com.lorrorex.baselib;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int logo_ct = 2131230968;

        public static final int logo_cu = 2131230969;

        public static final int umcsdk_check_image = 2131231143;

        public static final int umcsdk_exception_bg = 2131231144;

        public static final int umcsdk_exception_icon = 2131231145;

        public static final int umcsdk_get_smscode_btn_bg = 2131231146;

        public static final int umcsdk_load_complete_w = 2131231147;

        public static final int umcsdk_load_dot_white = 2131231148;

        public static final int umcsdk_login_btn_bg = 2131231149;

        public static final int umcsdk_login_btn_normal = 2131231150;

        public static final int umcsdk_login_btn_press = 2131231151;

        public static final int umcsdk_login_btn_unable = 2131231152;

        public static final int umcsdk_mobile_logo = 2131231153;

        public static final int umcsdk_return_bg = 2131231154;

        public static final int umcsdk_shape_input = 2131231155;

        public static final int umcsdk_sms_normal = 2131231156;

        public static final int umcsdk_sms_press = 2131231157;

        public static final int umcsdk_sms_unable = 2131231158;

        public static final int umcsdk_toast_bg = 2131231159;

        public static final int umcsdk_uncheck_image = 2131231160;

        public static final int yidong = 2131231230;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755122;

        private string() {
        }
    }
}
