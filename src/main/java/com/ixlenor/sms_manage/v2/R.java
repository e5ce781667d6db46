package com.ixlenor.sms_manage.v2;

public final class R {

    public static final class color {
        public static final int black = 2131034145;

        public static final int btn_back = 2131034152;

        public static final int btn_group = 2131034153;

        public static final int btn_ikkatu = 2131034154;

        public static final int btn_info = 2131034155;

        public static final int btn_oshirase = 2131034156;

        public static final int btn_passwd = 2131034157;

        public static final int btn_point = 2131034158;

        public static final int btn_setting = 2131034159;

        public static final int btn_start = 2131034160;

        public static final int btn_stop = 2131034161;

        public static final int colorAccent = 2131034168;

        public static final int colorPrimary = 2131034169;

        public static final int colorPrimaryDark = 2131034170;

        public static final int navigationBarColor = 2131034705;

        public static final int purple_200 = 2131034717;

        public static final int purple_500 = 2131034718;

        public static final int purple_700 = 2131034719;

        public static final int teal_200 = 2131034732;

        public static final int teal_300 = 2131034733;

        public static final int teal_500 = 2131034734;

        public static final int teal_700 = 2131034735;

        public static final int textColorPrimary = 2131034736;

        public static final int white = 2131034739;

        public static final int windowBackground = 2131034740;

        private color() {}
    }

    public static final class drawable {
        public static final int bg_edittext = 2131165300;

        public static final int border = 2131165301;

        public static final int ic_add_black_24dp = 2131165317;

        public static final int ic_launcher_background = 2131165321;

        public static final int ic_launcher_foreground = 2131165322;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_back = 2131230819;

        public static final int btn_clear = 2131230820;

        public static final int btn_delete = 2131230821;

        public static final int btn_group = 2131230822;

        public static final int btn_group_list = 2131230823;

        public static final int btn_ikkatu = 2131230824;

        public static final int btn_info = 2131230825;

        public static final int btn_member_list = 2131230826;

        public static final int btn_new_group_main = 2131230827;

        public static final int btn_oshirase = 2131230828;

        public static final int btn_passwd = 2131230829;

        public static final int btn_point = 2131230830;

        public static final int btn_register = 2131230831;

        public static final int btn_reset = 2131230832;

        public static final int btn_send = 2131230833;

        public static final int btn_setting = 2131230834;

        public static final int btn_start = 2131230835;

        public static final int btn_stop = 2131230836;

        public static final int constraintLayout = 2131230863;

        public static final int custom_list_view = 2131230876;

        public static final int disc1 = 2131230897;

        public static final int disc2 = 2131230898;

        public static final int disc3 = 2131230899;

        public static final int disc4 = 2131230900;

        public static final int disc5 = 2131230901;

        public static final int disc6 = 2131230902;

        public static final int disc999 = 2131230903;

        public static final int disc_title = 2131230904;

        public static final int disc_title2 = 2131230905;

        public static final int disc_title3 = 2131230906;

        public static final int disc_title4 = 2131230907;

        public static final int fragmentContainerView = 2131230946;

        public static final int message = 2131231017;

        public static final int schedule = 2131231111;

        public static final int scrollView = 2131231116;

        public static final int text = 2131231188;

        public static final int text_code = 2131231195;

        public static final int text_interval = 2131231199;

        public static final int text_limit = 2131231200;

        public static final int text_passwd = 2131231201;

        public static final int text_tel = 2131231202;

        public static final int text_wait = 2131231203;

        public static final int title_code = 2131231213;

        public static final int title_count = 2131231214;

        public static final int title_interval = 2131231215;

        public static final int title_message = 2131231216;

        public static final int title_message2 = 2131231217;

        public static final int title_passwd = 2131231218;

        public static final int title_tel = 2131231219;

        public static final int title_wait = 2131231221;

        public static final int value_count = 2131231239;

        private id() {}
    }

    public static final class layout {
        public static final int activity_group_list = 2131427356;

        public static final int activity_group_main = 2131427357;

        public static final int activity_group_send = 2131427358;

        public static final int activity_ikkatsu = 2131427359;

        public static final int activity_info = 2131427360;

        public static final int activity_main = 2131427361;

        public static final int activity_member_list = 2131427362;

        public static final int activity_new_group = 2131427363;

        public static final int activity_passwd = 2131427364;

        public static final int activity_setting = 2131427365;

        public static final int activity_yoyaku = 2131427366;

        public static final int fragment_send_count = 2131427384;

        public static final int row_view = 2131427456;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;

        public static final int ic_launcher_adaptive_back = 2131558401;

        public static final int ic_launcher_adaptive_fore = 2131558402;

        public static final int ic_launcher_foreground = 2131558403;

        public static final int ic_launcher_round = 2131558404;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131689500;

        public static final int hello_blank_fragment = 2131689519;

        private string() {}
    }

    public static final class style {
        public static final int Theme_Back = 2131755554;

        public static final int Theme_Group = 2131755561;

        public static final int Theme_Ikkatsu = 2131755562;

        public static final int Theme_Info = 2131755563;

        public static final int Theme_Oshirase = 2131755635;

        public static final int Theme_Password = 2131755636;

        public static final int Theme_Point = 2131755637;

        public static final int Theme_SMS送信comV2 = 2131755638;

        public static final int Theme_Setting = 2131755639;

        public static final int Theme_Start = 2131755643;

        public static final int Theme_Stop = 2131755644;

        private style() {}
    }

    private R() {}
}
