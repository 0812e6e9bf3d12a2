package com.prirovio.android.capvisionframework;

public final class R {

    /**
     * Convenience class that offers access to animation resources.
     */
    public static final class anim {

        public static final int fade_in = 2130772017;

        public static final int fade_out = 2130772019;

        public static final int fade_out_left = 2130772021;

        public static final int push_left_in = 2130772047;

        public static final int push_left_out = 2130772048;

        public static final int push_right_in = 2130772049;

        public static final int push_right_out = 2130772050;

        public static final int slide_in_bottom = 2130772053;

        public static final int slide_in_top = 2130772054;

        public static final int slide_out_bottom = 2130772055;

        public static final int slide_out_top = 2130772056;

        public static final int anim_fade_scale_in = 2130771990;
        public static final int anim_fade_scale_out = 2130771991;
        public static final int anim_fragment_close_in = 2130771992;
        public static final int anim_fragment_close_out = 2130771993;
        public static final int anim_fragment_in = 2130771994;
        public static final int anim_fragment_out = 2130771995;
        public static final int anim_interpolator = 2130771996;
        public static final int anim_interpolator_fragment = 2130771997;

        private anim () {
            /* nothing to do here*/
        }
    }


    /**
     * Convenience class that offers access to int resources.
     */
    public static final class integer {
        /**
         * <p>Fragment切换的时间资源</p>
         */
        public static final int anim_fragment = 2131361794;
        public static final int anim_speed = 2131361795;

        private integer () {
            /* nothing to do here*/
        }
    }


    /**
     * The layout resources contain Android layout files
     */
    public final static class layout {
        public static final int activity = 2131492893;

        private layout () {
            /* nothing to do here*/
        }
    }

    /**
     * Convenience class that offers access to string resources.
     */
    public static final class string {

        public static final int app_name = 2131886110;

        /**
         * <p>返回用户友好提示错误消息</p>
         */
        public static final int server_failed = 2131886411;

        /**
         * <p>返回用户友好提示错误消息</p>
         */
        public static final int internet_unavailable = 2131886197;

        private string () {
            /* nothing to do here*/
        }
    }

    /**
     * Convenience class that offers access to id resources.
     */
    public static final class id {

        /**
         * <p>Fragment Container, Used to show fragment at corresponding container. </p>
         */
        public static final int fragment_container = 2131296721;
        
        private id () {
        	/* nothing to do here*/
        }
        
    }

    private R() {
        /* nothing to do here*/
    }
}
