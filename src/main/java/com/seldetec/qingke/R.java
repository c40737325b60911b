package com.seldetec.qingke;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;
    public static final int error_info = 0x7f050068;
    public static final int gray = 0x7f05006b;
    public static final int gray_1 = 0x7f05006c;
    public static final int gray_2 = 0x7f05006d;
    public static final int gray_3 = 0x7f05006e;
    public static final int ic_launcher_ld_background = 0x7f050071;
    public static final int ic_launcher_qk_background = 0x7f050072;
    public static final int login_submit_bg = 0x7f050073;
    public static final int logo_blue_1 = 0x7f050074;
    public static final int logo_blue_2 = 0x7f050075;
    public static final int logo_blue_3 = 0x7f050076;
    public static final int logo_blue_4 = 0x7f050077;
    public static final int purple_200 = 0x7f0502f2;
    public static final int purple_500 = 0x7f0502f3;
    public static final int purple_700 = 0x7f0502f4;
    public static final int teal_200 = 0x7f050301;
    public static final int teal_700 = 0x7f050302;
    public static final int white = 0x7f050305;
    private color() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f060051;
    public static final int activity_vertical_margin = 0x7f060052;
    private dimen() {}
  }

  public static final class drawable {
    public static final int check = 0x7f070082;
    public static final int custom_bg_edittext = 0x7f070096;
    public static final int custom_bg_edittext_cursor = 0x7f070097;
    public static final int custom_bg_edittext_focused = 0x7f070098;
    public static final int custom_bg_edittext_normal = 0x7f070099;
    public static final int custom_bottom_nav_color = 0x7f07009a;
    public static final int custom_button_click = 0x7f07009b;
    public static final int custom_button_enabled = 0x7f07009c;
    public static final int custom_button_enabled_false = 0x7f07009d;
    public static final int custom_button_shape = 0x7f07009e;
    public static final int custom_linearlayout_shape = 0x7f07009f;
    public static final int custom_privacy_agree_button = 0x7f0700a0;
    public static final int custom_privacy_disagree_button = 0x7f0700a1;
    public static final int custom_privacy_win = 0x7f0700a2;
    public static final int custom_progressbar = 0x7f0700a3;
    public static final int custom_round_checkbox = 0x7f0700a4;
    public static final int custom_start = 0x7f0700a5;
    public static final int custom_user_linearlayout_shape = 0x7f0700a6;
    public static final int device_android = 0x7f0700ac;
    public static final int device_apple = 0x7f0700ad;
    public static final int device_pc = 0x7f0700ae;
    public static final int ic_baseline_person_24 = 0x7f0700b2;
    public static final int ic_dashboard_black_24dp = 0x7f0700b5;
    public static final int ic_home_black_24dp = 0x7f0700b6;
    public static final int ic_launcher_background = 0x7f0700b8;
    public static final int ic_launcher_foreground = 0x7f0700b9;
    public static final int ic_notifications_black_24dp = 0x7f0700c1;
    public static final int logo = 0x7f0700c3;
    public static final int notify_icon = 0x7f07010b;
    public static final int right_arrow_icon = 0x7f07010e;
    public static final int setting = 0x7f07010f;
    public static final int uncheck = 0x7f070114;
    private drawable() {}
  }

  public static final class id {
    public static final int account_delete_btn = 0x7f080030;
    public static final int account_delete_line = 0x7f080031;
    public static final int account_delete_text = 0x7f080032;
    public static final int agree_button = 0x7f08004c;
    public static final int agree_use_button = 0x7f08004d;
    public static final int app_version_line = 0x7f080058;
    public static final int app_version_text = 0x7f080059;
    public static final int container = 0x7f080086;
    public static final int device_type_img = 0x7f0800a0;
    public static final int disagree_button = 0x7f0800a8;
    public static final int disagree_exit_button = 0x7f0800a9;
    public static final int divider = 0x7f0800ab;
    public static final int empty_data_hint = 0x7f0800bd;
    public static final int error_info = 0x7f0800c3;
    public static final int imageView = 0x7f0800ed;
    public static final int imageView2 = 0x7f0800ee;
    public static final int lang_spinner = 0x7f0800fa;
    public static final int login_name = 0x7f080106;
    public static final int login_password = 0x7f080107;
    public static final int login_submit = 0x7f080108;
    public static final int logoutButton = 0x7f080109;
    public static final int main = 0x7f08010c;
    public static final int mobile_navigation = 0x7f080129;
    public static final int nav_host_fragment_activity_main = 0x7f08014a;
    public static final int nav_view = 0x7f08014c;
    public static final int navigation_dashboard = 0x7f080153;
    public static final int navigation_home = 0x7f080155;
    public static final int navigation_user = 0x7f080156;
    public static final int privacy_checkbox = 0x7f080185;
    public static final int privacy_login_progressbar = 0x7f080186;
    public static final int privacy_my_progressbar = 0x7f080187;
    public static final int privacy_page_login_view = 0x7f080188;
    public static final int privacy_page_my_view = 0x7f080189;
    public static final int privacy_page_view = 0x7f08018a;
    public static final int privacy_progressbar = 0x7f08018b;
    public static final int privacy_scroll_view = 0x7f08018c;
    public static final int privacy_text_view = 0x7f08018d;
    public static final int privacy_win_content = 0x7f08018e;
    public static final int privacy_win_title = 0x7f08018f;
    public static final int progressBar = 0x7f080190;
    public static final int progressBar_login = 0x7f080191;
    public static final int progressBar_main = 0x7f080192;
    public static final int progressBar_pano = 0x7f080193;
    public static final int progressBar_user = 0x7f080194;
    public static final int recyclerView_data = 0x7f0801a8;
    public static final int textView = 0x7f080206;
    public static final int textView2 = 0x7f080207;
    public static final int textView3 = 0x7f080208;
    public static final int textView4 = 0x7f080209;
    public static final int textView5 = 0x7f08020a;
    public static final int textView6 = 0x7f08020b;
    public static final int text_lang_name = 0x7f08020f;
    public static final int text_visitor_footer = 0x7f080210;
    public static final int text_visitor_header = 0x7f080211;
    public static final int text_visitor_time = 0x7f080212;
    public static final int userAccountTypeLabel = 0x7f08022e;
    public static final int userAccountTypeName = 0x7f08022f;
    public static final int userHeadImg = 0x7f080230;
    public static final int userLevelLabel = 0x7f080231;
    public static final int userLevelName = 0x7f080232;
    public static final int userName = 0x7f080233;
    public static final int userServiceDateLabel = 0x7f080234;
    public static final int userServiceDateRange = 0x7f080235;
    public static final int user_account_progressbar = 0x7f080236;
    public static final int user_account_setup = 0x7f080237;
    public static final int user_agreement_line = 0x7f080238;
    public static final int user_privacy_line = 0x7f080239;
    public static final int view = 0x7f08023b;
    public static final int webview_layout = 0x7f080244;
    private id() {}
  }

  public static final class layout {
    public static final int activity_home = 0x7f0b001d;
    public static final int activity_main = 0x7f0b001e;
    public static final int activity_privacy = 0x7f0b001f;
    public static final int activity_privacy_page = 0x7f0b0020;
    public static final int activity_privacy_page_login = 0x7f0b0021;
    public static final int activity_privacy_page_my = 0x7f0b0022;
    public static final int activity_user_account_delete = 0x7f0b0023;
    public static final int activity_user_account_setup = 0x7f0b0024;
    public static final int fragment_dashboard = 0x7f0b0035;
    public static final int fragment_home = 0x7f0b0036;
    public static final int fragment_user = 0x7f0b0037;
    public static final int lang_dropdown_item = 0x7f0b0039;
    public static final int login_privacy_win = 0x7f0b003a;
    public static final int privacy_first_win = 0x7f0b0074;
    public static final int privacy_second_win = 0x7f0b0075;
    public static final int visitor_item = 0x7f0b0082;
    public static final int visitor_item_footer = 0x7f0b0083;
    private layout() {}
  }

  public static final class menu {
    public static final int bottom_nav_menu = 0x7f0d0000;
    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;
    public static final int ic_launcher_ld = 0x7f0e0001;
    public static final int ic_launcher_ld_foreground = 0x7f0e0002;
    public static final int ic_launcher_ld_round = 0x7f0e0003;
    public static final int ic_launcher_qk = 0x7f0e0004;
    public static final int ic_launcher_qk_foreground = 0x7f0e0005;
    public static final int ic_launcher_qk_round = 0x7f0e0006;
    public static final int ic_launcher_round = 0x7f0e0007;
    private mipmap() {}
  }

  public static final class navigation {
    public static final int mobile_navigation = 0x7f0f0000;
    private navigation() {}
  }

  public static final class string {
    public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f12001b;
    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f12001c;
    public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f12001d;
    public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f12001e;
    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f12001f;
    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f120020;
    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f120021;
    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f120022;
    public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f120023;
    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f120024;
    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f120025;
    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f120026;
    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f120027;
    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f120028;
    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f120029;
    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f12002a;
    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f12002b;
    public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f12002c;
    public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f12002d;
    public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f12002e;
    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f12002f;
    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f120030;
    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f120031;
    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f120032;
    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f120033;
    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f120034;
    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f120035;
    public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f120036;
    public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f120037;
    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f120038;
    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f120039;
    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f12003a;
    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f12003b;
    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f12003c;
    public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f12003d;
    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f12003e;
    public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f12003f;
    public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f120040;
    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f120041;
    public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f120042;
    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f120043;
    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f120044;
    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f120045;
    public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f120046;
    public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f120047;
    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f120048;
    public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f120049;
    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f12004a;
    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f12004b;
    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f12004c;
    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f12004d;
    public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f12004e;
    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f12004f;
    public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f120050;
    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f120051;
    public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f120052;
    public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f120053;
    public static final int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f120054;
    public static final int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f120055;
    public static final int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f120056;
    public static final int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f120057;
    public static final int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f120058;
    public static final int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f120059;
    public static final int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 0x7f12005a;
    public static final int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f12005b;
    public static final int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f12005c;
    public static final int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f12005d;
    public static final int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f12005e;
    public static final int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f12005f;
    public static final int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f120060;
    public static final int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f120061;
    public static final int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f120062;
    public static final int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f120063;
    public static final int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f120064;
    public static final int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f120065;
    public static final int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f120066;
    public static final int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f120067;
    public static final int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f120068;
    public static final int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f120069;
    public static final int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f12006a;
    public static final int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f12006b;
    public static final int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f12006c;
    public static final int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f12006d;
    public static final int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f12006e;
    public static final int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f12006f;
    public static final int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f120070;
    public static final int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f120071;
    public static final int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f120072;
    public static final int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f120073;
    public static final int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f120074;
    public static final int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f120075;
    public static final int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f120076;
    public static final int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f120077;
    public static final int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f120078;
    public static final int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f120079;
    public static final int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f12007a;
    public static final int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f12007b;
    public static final int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f12007c;
    public static final int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f12007d;
    public static final int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f12007e;
    public static final int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f12007f;
    public static final int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f120080;
    public static final int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f120081;
    public static final int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f120082;
    public static final int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f120083;
    public static final int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f120084;
    public static final int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 0x7f120085;
    public static final int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f120086;
    public static final int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f120087;
    public static final int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f120088;
    public static final int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f120089;
    public static final int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f12008a;
    public static final int app_name = 0x7f12008c;
    public static final int channel_id = 0x7f120094;
    public static final int channel_name = 0x7f120095;
    public static final int common_button_back = 0x7f12009a;
    public static final int common_button_choose_image = 0x7f12009b;
    public static final int common_button_exit = 0x7f12009c;
    public static final int dialog_notify_message = 0x7f1200b0;
    public static final int dialog_notify_title = 0x7f1200b1;
    public static final int dialog_setup_button_cancel = 0x7f1200b2;
    public static final int dialog_setup_button_set = 0x7f1200b3;
    public static final int dialog_setup_button_update = 0x7f1200b4;
    public static final int dialog_setup_message = 0x7f1200b5;
    public static final int dialog_update_progress_message = 0x7f1200b6;
    public static final int dialog_update_progress_title = 0x7f1200b7;
    public static final int dialog_update_title = 0x7f1200b8;
    public static final int empty_data_hint = 0x7f1200b9;
    public static final int gcm_defaultSenderId = 0x7f1200c0;
    public static final int google_api_key = 0x7f1200c1;
    public static final int google_app_id = 0x7f1200c2;
    public static final int google_crash_reporting_api_key = 0x7f1200c3;
    public static final int google_storage_bucket = 0x7f1200c4;
    public static final int hello_word = 0x7f1200c5;
    public static final int lang_bu = 0x7f1200d0;
    public static final int lang_ca = 0x7f1200d1;
    public static final int lang_de = 0x7f1200d2;
    public static final int lang_en = 0x7f1200d3;
    public static final int lang_es = 0x7f1200d4;
    public static final int lang_fr = 0x7f1200d5;
    public static final int lang_in = 0x7f1200d6;
    public static final int lang_ja = 0x7f1200d7;
    public static final int lang_kr = 0x7f1200d8;
    public static final int lang_la = 0x7f1200d9;
    public static final int lang_ml = 0x7f1200da;
    public static final int lang_pl = 0x7f1200db;
    public static final int lang_pt = 0x7f1200dc;
    public static final int lang_ru = 0x7f1200dd;
    public static final int lang_ta = 0x7f1200de;
    public static final int lang_tw = 0x7f1200df;
    public static final int lang_vt = 0x7f1200e0;
    public static final int lang_zh = 0x7f1200e1;
    public static final int login_exception = 0x7f1200e2;
    public static final int login_name = 0x7f1200e3;
    public static final int login_password = 0x7f1200e4;
    public static final int login_repeat = 0x7f1200e5;
    public static final int login_submit = 0x7f1200e6;
    public static final int network_connect_timeout = 0x7f12014d;
    public static final int permissions_microphone_allowed_not_yet = 0x7f120153;
    public static final int privacy_win_login_agreement_word = 0x7f120154;
    public static final int privacy_win_login_btn_agree = 0x7f120155;
    public static final int privacy_win_login_btn_disagree = 0x7f120156;
    public static final int privacy_win_login_ck_agreement_word = 0x7f120157;
    public static final int privacy_win_login_ck_privacy_content = 0x7f120158;
    public static final int privacy_win_login_ck_privacy_word = 0x7f120159;
    public static final int privacy_win_login_content = 0x7f12015a;
    public static final int privacy_win_login_policy_word = 0x7f12015b;
    public static final int privacy_win_login_title = 0x7f12015c;
    public static final int privacy_win_start_agreement_word = 0x7f12015d;
    public static final int privacy_win_start_first_btn_agree = 0x7f12015e;
    public static final int privacy_win_start_first_btn_disagree = 0x7f12015f;
    public static final int privacy_win_start_first_content = 0x7f120160;
    public static final int privacy_win_start_first_title = 0x7f120161;
    public static final int privacy_win_start_policy_word = 0x7f120162;
    public static final int privacy_win_start_second_btn_agree = 0x7f120163;
    public static final int privacy_win_start_second_btn_disagree = 0x7f120164;
    public static final int privacy_win_start_second_content = 0x7f120165;
    public static final int privacy_win_start_second_title = 0x7f120166;
    public static final int project_id = 0x7f120167;
    public static final int qingke_msg_type_file = 0x7f12016a;
    public static final int qingke_msg_type_img = 0x7f12016b;
    public static final int qingke_msg_type_other = 0x7f12016c;
    public static final int title_dashboard = 0x7f120175;
    public static final int title_home = 0x7f120176;
    public static final int title_notifications = 0x7f120177;
    public static final int user_account_delete = 0x7f120178;
    public static final int user_account_delete_content = 0x7f120179;
    public static final int user_account_level = 0x7f12017a;
    public static final int user_account_level_main = 0x7f12017b;
    public static final int user_account_level_sub = 0x7f12017c;
    public static final int user_account_setup_page_title = 0x7f12017d;
    public static final int user_agreement = 0x7f12017e;
    public static final int user_app_verion = 0x7f12017f;
    public static final int user_button_exit = 0x7f120180;
    public static final int user_default_lang = 0x7f120181;
    public static final int user_level = 0x7f120182;
    public static final int user_privacy = 0x7f120183;
    public static final int user_service_time = 0x7f120184;
    public static final int validate_login_error = 0x7f120185;
    public static final int validate_login_name = 0x7f120186;
    public static final int validate_login_password = 0x7f120187;
    public static final int visitor_access_notify_title = 0x7f120188;
    public static final int visitor_list_loading = 0x7f120189;
    public static final int visitor_talk_notify_title = 0x7f12018a;
    private string() {}
  }

  public static final class style {
    public static final int TUIKit_AlertDialogStyle = 0x7f130194;
    public static final int Theme_QingKe = 0x7f130273;
    public static final int Theme_Start = 0x7f130274;
    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f150000;
    public static final int data_extraction_rules = 0x7f150001;
    public static final int file_path = 0x7f150002;
    private xml() {}
  }
}
