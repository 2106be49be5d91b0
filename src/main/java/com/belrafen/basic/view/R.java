package com.belrafen.basic.view;

public final class R {
    private R(){}
    public static final class color {
        private color(){}
        public static final int color_black=0x7F060078;
    }
    public static final class attr {
        private attr(){}
        public static final int round_bg_color=2130969101;
        public static final int text_color_animator=2130969287;
    }
    public static final class styleable {
        private styleable(){}
        public static final int[] LoginAnimatorView;
        static {
            LoginAnimatorView = new int[]
                    {0x7F04020D, 0x7F0402C7};
        }
        public static final int LoginAnimatorView_round_bg_color = 0;
        public static final int LoginAnimatorView_text_color_animator = 1; 
    }
}
