package com.belrafen.basic.view;

public final class R {
    private R(){}
    public static final class color {
        private color(){}
        public static final int color_black=0x7F060078;
        public static final int color_cc444444=0x7F06009F;
        public static final int color_e6ffffff=0x7F0600A4;
    }
    public static final class drawable {
        private drawable(){}
        public static final int icon_volume=0x7F0801E6;
        public static final int icon_volume_mute=0x7F0801E7;
    }
    public static final class id {
        private id(){}
        public static final int loop_layout_tag=0x7F090071;
    }
    public static final class attr {
        private attr(){}
        public static final int round_bg_color=2130969101;
        public static final int text_color_animator=2130969287;
    }
    public static final class styleable {
        private styleable(){}
        public static final int[] LoginAnimatorView;
        public static final int[] LoopLayout;
        public static final int[] ProgressCircleView;
        public static final int[] RoundRectLayout;
        static {
            LoginAnimatorView = new int[]
                    {0x7F04020D, 0x7F0402C7};
            LoopLayout = new int[]
                    {0x7F04038B, 0x7F04038C};
            ProgressCircleView = new int[]
                    {0x7F0403A0, 0x7F0403A1, 0x7F0403A2, 0x7F0403A3, 0x7F0403A4};
            RoundRectLayout = new int[]
                    {0x7F0403AD, 0x7F0403AE};
        }
        public static final int LoginAnimatorView_round_bg_color = 0;
        public static final int LoginAnimatorView_text_color_animator = 1; 
        public static final int LoopLayout_big_scale_value = 0;
        public static final int LoopLayout_default_select_index = 1;
        public static final int ProgressCircleView_circle_center_color = 0;
        public static final int ProgressCircleView_circle_center_line_color = 1;
        public static final int ProgressCircleView_circle_color = 2;
        public static final int ProgressCircleView_circle_stroke_width = 3;
        public static final int ProgressCircleView_progress_float_value = 4;
        public static final int RoundRectLayout_corner_radius = 0;
        public static final int RoundRectLayout_round_mode = 1;
    }
}
