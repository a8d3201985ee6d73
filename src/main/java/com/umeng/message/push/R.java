package com.umeng.message.push;

/**
 * R 资源文件
 */
public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static final int notification_bar_image = 0x7f0a0395;
        public static final int notification_large_icon1 = 0x7f0a0396;
        public static final int notification_large_icon2 = 0x7f0a0397;
        public static final int notification_text = 0x7f0a039a;
        public static final int notification_title = 0x7f0a039b;
        public static final int upush_notification1 = 0x7f0a06d2;
        public static final int upush_notification2 = 0x7f0a06d3;
    }

    public static final class layout {

        private layout() {
        }

        public static final int upush_bar_image_notification = 0x7f0d01f4;
        public static final int upush_notification = 0x7f0d01f5;
    }

    public static final class style {

        private style() {
        }

        public static final int UPushNotifyActivity = 0x7f11023d;
    }

    public static final class xml {

        private xml() {
        }

        public static final int network_security_config = 0x7f130001;
    }
}
