package com.vivo.karaoke;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent_background=0x7f060000;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int picture2=0x7f020001;
    }
    public static final class id {
        public static final int llTitle=0x7f07000c;
        public static final int qqlogin=0x7f070000;
        public static final int qqweibofriends=0x7f07000b;
        public static final int qqweibologin=0x7f070002;
        public static final int sharetoqq=0x7f070004;
        public static final int sharetoqqweibo=0x7f070006;
        public static final int sharetoqzone=0x7f070005;
        public static final int sharetosinaweibo=0x7f070007;
        public static final int sharetowechat=0x7f070008;
        public static final int sharetowechattimeline=0x7f070009;
        public static final int sinafriends=0x7f07000a;
        public static final int sinaweibologin=0x7f070003;
        public static final int tvJson=0x7f07000d;
        public static final int wechatlogin=0x7f070001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int page_show_user_info=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int weibo_oauth_regiseter=0x7f040001;
    }
    public static final class style {
        public static final int Transparent=0x7f050000;
    }
}
