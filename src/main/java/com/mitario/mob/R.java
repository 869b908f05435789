package com.mitario.mob;

public final class R {
	private R() {
	}

	public static final class style {
		public static final int DialogThemeNoTitle;

		static {
			DialogThemeNoTitle = 2131755187;
		}

		private style() {
		}
	}

	public static final class layout {
		/**
		 * loading
		 */
		public static final int dialog_loading;

		static {
			dialog_loading = 2131427476;
		}

		private layout() {
		}
	}

	public static final class id {
		/**
		 * loading id
		 */
		public static final int iv;
		public static final int message;
		public static final int progress;

		static {
			iv = 2131297146;
			message = 2131297271;
			progress = 2131297521;
		}

		private id() {
		}
	}

	public static final class drawable {
		public static final int ssdk_oks_classic_platform_cell_back = 2131231483;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131231484;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131231485;
		public static final int ssdk_oks_classic_progressbar = 2131231486;
		public static final int ssdk_oks_classic_qq = 2131231487;
		public static final int ssdk_oks_classic_qzone = 2131231488;
		public static final int ssdk_oks_classic_wechat = 2131231489;
		public static final int ssdk_oks_classic_wechatmoments = 2131231490;
		public static final int x_bg_white_frame = 2131231652;

		private drawable() {
		}
	}

	public static final class string {
		/**
		 * mob 错误提示
		 */
		public static final int mobapi_error_desc_10001 = 2131689936;
		public static final int mobapi_error_desc_10020 = 2131689937;
		public static final int mobapi_error_desc_10021 = 2131689938;
		public static final int mobapi_error_desc_20101 = 2131689939;
		public static final int mobapi_error_desc_20102 = 2131689940;
		public static final int mobapi_error_desc_20201 = 2131689941;
		public static final int mobapi_error_desc_20202 = 2131689942;
		public static final int mobapi_error_desc_20301 = 2131689943;
		public static final int mobapi_error_desc_20303 = 2131689944;
		public static final int mobapi_error_desc_20304 = 2131689945;
		public static final int mobapi_error_desc_20305 = 2131689946;
		public static final int mobapi_error_desc_20401 = 2131689947;
		public static final int mobapi_error_desc_20402 = 2131689948;
		public static final int mobapi_error_desc_20404 = 2131689949;
		public static final int mobapi_error_desc_20405 = 2131689950;
		public static final int mobapi_error_desc_20501 = 2131689951;
		public static final int mobapi_error_desc_20502 = 2131689952;
		public static final int mobapi_error_desc_20503 = 2131689953;
		public static final int mobapi_error_desc_20504 = 2131689954;
		public static final int mobapi_error_desc_20505 = 2131689955;
		public static final int mobapi_error_desc_20601 = 2131689956;
		public static final int mobapi_error_desc_20602 = 2131689957;
		public static final int mobapi_error_desc_20701 = 2131689958;
		public static final int mobapi_error_desc_20702 = 2131689959;
		public static final int mobapi_error_desc_20801 = 2131689960;
		public static final int mobapi_error_desc_20802 = 2131689961;
		public static final int mobapi_error_desc_20901 = 2131689962;
		public static final int mobapi_error_desc_20902 = 2131689963;
		public static final int mobapi_error_desc_20903 = 2131689964;
		public static final int mobapi_error_desc_20904 = 2131689965;
		public static final int mobapi_error_desc_20905 = 2131689966;
		public static final int mobapi_error_desc_20906 = 2131689967;
		public static final int mobapi_error_desc_20907 = 2131689968;
		public static final int mobapi_error_desc_20908 = 2131689969;
		public static final int mobapi_error_desc_20909 = 2131689970;
		public static final int mobapi_error_desc_20910 = 2131689971;
		public static final int mobapi_error_desc_20911 = 2131689972;
		public static final int mobapi_error_desc_20912 = 2131689973;
		public static final int mobapi_error_desc_20913 = 2131689974;
		public static final int mobapi_error_desc_21001 = 2131689975;
		public static final int mobapi_error_desc_21002 = 2131689976;
		public static final int mobapi_error_desc_21003 = 2131689977;
		public static final int mobapi_error_desc_21004 = 2131689978;
		public static final int mobapi_error_desc_21101 = 2131689979;
		public static final int mobapi_error_desc_21102 = 2131689980;
		public static final int mobapi_error_desc_21103 = 2131689981;
		public static final int mobapi_error_desc_21104 = 2131689982;
		public static final int mobapi_error_desc_21201 = 2131689983;
		public static final int mobapi_error_desc_21202 = 2131689984;
		public static final int mobapi_error_desc_21203 = 2131689985;
		public static final int mobapi_error_desc_21204 = 2131689986;
		public static final int mobapi_error_desc_21205 = 2131689987;
		public static final int mobapi_error_desc_21206 = 2131689988;
		public static final int mobapi_error_desc_21301 = 2131689989;
		public static final int mobapi_error_desc_21302 = 2131689990;
		public static final int mobapi_error_desc_21303 = 2131689991;
		public static final int mobapi_error_desc_21304 = 2131689992;
		public static final int mobapi_error_desc_21305 = 2131689993;
		public static final int mobapi_error_desc_21306 = 2131689994;
		public static final int mobapi_error_desc_21401 = 2131689995;
		public static final int mobapi_error_desc_21501 = 2131689996;
		public static final int mobapi_error_desc_21601 = 2131689997;
		public static final int mobapi_error_desc_21602 = 2131689998;
		public static final int mobapi_error_desc_21701 = 2131689999;
		public static final int mobapi_error_desc_21702 = 2131690000;
		public static final int mobapi_error_desc_21801 = 2131690001;
		public static final int mobapi_error_desc_21802 = 2131690002;
		public static final int mobapi_error_desc_21901 = 2131690003;
		public static final int mobapi_error_desc_21902 = 2131690004;
		public static final int mobapi_error_desc_22001 = 2131690005;
		public static final int mobapi_error_desc_22002 = 2131690006;
		public static final int mobapi_error_desc_22101 = 2131690007;
		public static final int mobapi_error_desc_22102 = 2131690008;
		public static final int mobapi_error_desc_22103 = 2131690009;
		public static final int mobapi_error_desc_22104 = 2131690010;
		public static final int mobapi_error_desc_22105 = 2131690011;
		public static final int mobapi_error_desc_22301 = 2131690012;
		public static final int mobapi_error_desc_22302 = 2131690013;
		public static final int mobapi_error_desc_22401 = 2131690014;
		public static final int mobapi_error_desc_22402 = 2131690015;
		public static final int mobapi_error_desc_22601 = 2131690016;
		public static final int mobapi_error_desc_22602 = 2131690017;
		public static final int mobapi_error_desc_22701 = 2131690018;
		public static final int mobapi_error_desc_22702 = 2131690019;
		public static final int mobapi_error_desc_22801 = 2131690020;
		public static final int mobapi_error_desc_22802 = 2131690021;
		public static final int mobapi_error_desc_22803 = 2131690022;
		public static final int mobapi_error_desc_22804 = 2131690023;
		public static final int mobapi_error_desc_22805 = 2131690024;
		public static final int mobapi_error_desc_22806 = 2131690025;
		public static final int mobapi_error_desc_22807 = 2131690026;
		public static final int mobapi_error_desc_22808 = 2131690027;
		public static final int mobapi_error_desc_22809 = 2131690028;
		public static final int mobapi_error_desc_22810 = 2131690029;
		public static final int mobapi_error_desc_22811 = 2131690030;
		public static final int mobapi_error_desc_22812 = 2131690031;
		public static final int mobapi_error_desc_22813 = 2131690032;
		public static final int mobapi_error_desc_22814 = 2131690033;
		public static final int mobapi_error_desc_22815 = 2131690034;
		public static final int mobapi_error_desc_22816 = 2131690035;
		public static final int mobapi_error_desc_22817 = 2131690036;
		public static final int mobapi_error_desc_22818 = 2131690037;
		public static final int mobapi_error_desc_22819 = 2131690038;
		public static final int mobapi_error_desc_22820 = 2131690039;
		public static final int mobapi_error_desc_22821 = 2131690040;
		public static final int mobapi_error_desc_22822 = 2131690041;
		public static final int mobapi_error_desc_22823 = 2131690042;
		public static final int mobapi_error_desc_22901 = 2131690043;
		public static final int mobapi_error_desc_22902 = 2131690044;
		public static final int mobapi_error_desc_23002 = 2131690045;
		public static final int mobapi_error_desc_23003 = 2131690046;
		public static final int mobapi_error_desc_23004 = 2131690047;
		public static final int mobapi_error_desc_23006 = 2131690048;
		public static final int mobapi_error_desc_23101 = 2131690049;
		public static final int mobapi_error_desc_23102 = 2131690050;
		public static final int mobapi_error_desc_23103 = 2131690051;
		public static final int mobapi_error_desc_23104 = 2131690052;
		public static final int mobapi_error_desc_23201 = 2131690053;
		public static final int mobapi_error_desc_23202 = 2131690054;
		public static final int mobapi_error_desc_23203 = 2131690055;
		public static final int mobapi_error_desc_23301 = 2131690056;
		public static final int mobapi_error_desc_23302 = 2131690057;
		public static final int mobapi_error_desc_23401 = 2131690058;
		public static final int mobapi_error_desc_23402 = 2131690059;
		public static final int mobapi_error_desc_23403 = 2131690060;
		public static final int mobapi_error_desc_23404 = 2131690061;
		public static final int mobapi_error_desc_23405 = 2131690062;
		public static final int mobapi_error_desc_23501 = 2131690063;
		public static final int mobapi_error_desc_23502 = 2131690064;
		public static final int mobapi_error_desc_23503 = 2131690065;
		public static final int mobapi_error_desc_23504 = 2131690066;
		public static final int mobapi_error_desc_23505 = 2131690067;

		public static final int app_name = 2131689581;

		/**
		 * 分享相关
		 */
		public static final int ssdk_alipay = 2131690600;
		public static final int ssdk_alipay_client_inavailable = 2131690601;
		public static final int ssdk_baidutieba = 2131690602;
		public static final int ssdk_baidutieba_client_inavailable = 2131690603;
		public static final int ssdk_bluetooth = 2131690604;
		public static final int ssdk_douban = 2131690605;
		public static final int ssdk_dropbox = 2131690606;
		public static final int ssdk_email = 2131690607;
		public static final int ssdk_evernote = 2131690608;
		public static final int ssdk_facebook = 2131690609;
		public static final int ssdk_facebookmessenger = 2131690610;
		public static final int ssdk_facebookmessenger_client_inavailable = 2131690611;
		public static final int ssdk_flickr = 2131690612;
		public static final int ssdk_foursquare = 2131690613;
		public static final int ssdk_gender_female = 2131690614;
		public static final int ssdk_gender_male = 2131690615;
		public static final int ssdk_google_plus_client_inavailable = 2131690616;
		public static final int ssdk_googleplus = 2131690617;
		public static final int ssdk_instagram = 2131690618;
		public static final int ssdk_instagram_client_inavailable = 2131690619;
		public static final int ssdk_instapager_email_or_password_incorrect = 2131690620;
		public static final int ssdk_instapager_login_html = 2131690621;
		public static final int ssdk_instapaper = 2131690622;
		public static final int ssdk_instapaper_email = 2131690623;
		public static final int ssdk_instapaper_login = 2131690624;
		public static final int ssdk_instapaper_logining = 2131690625;
		public static final int ssdk_instapaper_pwd = 2131690626;
		public static final int ssdk_kaixin = 2131690627;
		public static final int ssdk_kakaostory = 2131690628;
		public static final int ssdk_kakaostory_client_inavailable = 2131690629;
		public static final int ssdk_kakaotalk = 2131690630;
		public static final int ssdk_kakaotalk_client_inavailable = 2131690631;
		public static final int ssdk_laiwang = 2131690632;
		public static final int ssdk_laiwang_client_inavailable = 2131690633;
		public static final int ssdk_laiwangmoments = 2131690634;
		public static final int ssdk_line = 2131690635;
		public static final int ssdk_line_client_inavailable = 2131690636;
		public static final int ssdk_linkedin = 2131690637;
		public static final int ssdk_mingdao = 2131690638;
		public static final int ssdk_mingdao_share_content = 2131690639;
		public static final int ssdk_neteasemicroblog = 2131690640;
		public static final int ssdk_oks_cancel = 2131690641;
		public static final int ssdk_oks_confirm = 2131690642;
		public static final int ssdk_oks_contacts = 2131690643;
		public static final int ssdk_oks_multi_share = 2131690644;
		public static final int ssdk_oks_pull_to_refresh = 2131690645;
		public static final int ssdk_oks_refreshing = 2131690646;
		public static final int ssdk_oks_release_to_refresh = 2131690647;
		public static final int ssdk_oks_share = 2131690648;
		public static final int ssdk_oks_share_canceled = 2131690649;
		public static final int ssdk_oks_share_completed = 2131690650;
		public static final int ssdk_oks_share_failed = 2131690651;
		public static final int ssdk_oks_sharing = 2131690652;
		public static final int ssdk_pinterest = 2131690653;
		public static final int ssdk_pinterest_client_inavailable = 2131690654;
		public static final int ssdk_pocket = 2131690655;
		public static final int ssdk_qq = 2131690656;
		public static final int ssdk_qq_client_inavailable = 2131690657;
		public static final int ssdk_qzone = 2131690658;
		public static final int ssdk_renren = 2131690659;
		public static final int ssdk_share_to_baidutieba = 2131690660;
		public static final int ssdk_share_to_mingdao = 2131690661;
		public static final int ssdk_share_to_qq = 2131690662;
		public static final int ssdk_share_to_qzone = 2131690663;
		public static final int ssdk_share_to_qzone_default = 2131690664;
		public static final int ssdk_shortmessage = 2131690665;
		public static final int ssdk_sinaweibo = 2131690666;
		public static final int ssdk_sohumicroblog = 2131690667;
		public static final int ssdk_sohusuishenkan = 2131690668;
		public static final int ssdk_tencentweibo = 2131690669;
		public static final int ssdk_tumblr = 2131690670;
		public static final int ssdk_twitter = 2131690671;
		public static final int ssdk_use_login_button = 2131690672;
		public static final int ssdk_vkontakte = 2131690673;
		public static final int ssdk_website = 2131690674;
		public static final int ssdk_wechat = 2131690675;
		public static final int ssdk_wechat_client_inavailable = 2131690676;
		public static final int ssdk_wechatfavorite = 2131690677;
		public static final int ssdk_wechatmoments = 2131690678;
		public static final int ssdk_weibo_oauth_regiseter = 2131690679;
		public static final int ssdk_weibo_upload_content = 2131690680;
		public static final int ssdk_whatsapp = 2131690681;
		public static final int ssdk_whatsapp_client_inavailable = 2131690682;
		public static final int ssdk_yixin = 2131690683;
		public static final int ssdk_yixin_client_inavailable = 2131690684;
		public static final int ssdk_yixinmoments = 2131690685;
		public static final int ssdk_youdao = 2131690686;

		private string() {
		}
	}
}
