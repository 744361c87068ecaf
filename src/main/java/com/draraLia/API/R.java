package com.draraLia.API;

public final class R {
    private R() {
    }

    public static final class xml {

        public static final int vigame_file_path = 2131558406;

        private xml() {
        }
    }

    public static final class style {
        public static final int Dialog_Translucent_NoTitle = 2131427493;

        private style() {
        }
    }

    public static final class layout {
        public static final int vigame_video_layout = 2131296347;

        private layout() {
        }
    }

    public static final class id {
        public static final int vigame_bottom_layout = 2131165537;

        public static final int vigame_circle_progress = 2131165538;

        public static final int vigame_img_back = 2131165539;

        public static final int vigame_img_close_voice = 2131165540;

        public static final int vigame_tv_close = 2131165541;

        public static final int vigame_video_player = 2131165542;

        public static final int vigame_video_root_layout = 2131165543;

        public static final int vigame_web_layout = 2131165544;

        public static final int vigame_webview = 2131165545;

        private id() {
        }
    }

    public static final class drawable {

        public static final int close = 2131099765;

        public static final int vigame_video_back = 2131099904;

        public static final int vigame_video_close = 2131099905;

        public static final int vigame_volume_off = 2131099906;

        public static final int vigame_volume_on = 2131099907;

        private drawable() {
        }
    }

    public static final class color {
        public static final int translucent = 2130968801;
        public static final int transparent = 2130968803;

        private color() {
        }
    }
}
