package com.minolin.tapresearchkotlinsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	private R() {}

	public static final class anim {
		private anim() {}

		public static final int tap_research_fade_in = 0x7f010004;
		public static final int tap_research_fade_out = 0x7f010005;
		public static final int tap_research_slide_down = 0x7f010006;
		public static final int tap_research_slide_up = 0x7f010007;
	}

	public static final class bool {
		private bool() {}

		public static final int isTablet = 0x7f040003;
	}

	public static final class drawable {
		private drawable() {}

		public static final int baseline_arrow_back_18 = 0x7f07008d;
		public static final int baseline_arrow_back_20 = 0x7f07008e;
		public static final int baseline_arrow_back_24 = 0x7f07008f;
		public static final int baseline_arrow_back_36 = 0x7f070090;
		public static final int baseline_arrow_back_black_18 = 0x7f070091;
		public static final int baseline_arrow_back_black_20 = 0x7f070092;
		public static final int baseline_arrow_back_black_24 = 0x7f070093;
		public static final int baseline_arrow_back_black_36 = 0x7f070094;
		public static final int baseline_arrow_back_black_48 = 0x7f070095;
		public static final int ic_reload_black_24dp = 0x7f0700ab;
		public static final int mobile_devices_rotate = 0x7f070161;
	}

	public static final class raw {
		private raw() {}

		public static final int mock_qq_config = 0x7f0f0007;
	}

	public static final class string {
		private string() {}

		public static final int BASE_URL = 0x7f100001;
		public static final int LOCAL_BASE_URL = 0x7f10000f;
		public static final int landscape = 0x7f10009a;
		public static final int portrait = 0x7f1000d5;
		public static final int reload = 0x7f1000d7;
		public static final int rotate = 0x7f1000d8;
	}

	public static final class style {
		private style() {}

		public static final int DialogAnimation = 0x7f110023;
		public static final int QuickQuestionsAnimation = 0x7f110027;
		public static final int Theme_MinoLin_Translucent = 0x7f110030;
	}
}
