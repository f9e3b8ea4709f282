package com.jalvoto.mibetor.nfc;

public final class R {
    public static final class anim {
        public static final int frombutton=0x7f040000;
        public static final int fromleft=0x7f040001;
        public static final int fromright=0x7f040002;
        public static final int rolling_over=0x7f040003;
        public static final int rotate=0x7f040004;
        public static final int toleft=0x7f040005;
        public static final int toright=0x7f040006;
        public static final int translate_left=0x7f040007;
        public static final int translate_right=0x7f040008;
        public static final int zoom_out_enter=0x7f040009;
        public static final int zoom_out_exit=0x7f04000a;
    }
    public static final class attr {
    }
    public static final class color {
        /**  字体默认亮色 */
        public static final int TextColor=0x7f070000;
        public static final int aliceblue=0x7f07002e;
        public static final int antiquewhite=0x7f070024;
        public static final int aquamarine=0x7f070065;
        public static final int azure=0x7f07002c;
        public static final int beige=0x7f070029;
        /**  页面背景 */
        public static final int bgColor=0x7f070001;
        public static final int bisque=0x7f07000f;
        public static final int black=0x7f070068;
        public static final int blanchedalmond=0x7f07000d;
        public static final int blueviolet=0x7f07005d;
        public static final int brown=0x7f070052;
        public static final int burlywood=0x7f070036;
        public static final int chartreuse=0x7f070066;
        public static final int chocolate=0x7f070041;
        public static final int coral=0x7f070019;
        public static final int cornsilk=0x7f070009;
        public static final int crimson=0x7f070039;
        public static final int darkgoldenrod=0x7f070049;
        public static final int darkgray=0x7f070050;
        public static final int darkgrey=0x7f070051;
        public static final int darkkhaki=0x7f070046;
        public static final int darkmagenta=0x7f07005b;
        public static final int darkorange=0x7f070018;
        public static final int darkorchid=0x7f070054;
        public static final int darkred=0x7f07005c;
        public static final int darksalmon=0x7f070033;
        public static final int darkseagreen=0x7f070059;
        public static final int darkviolet=0x7f070056;
        public static final int deeppink=0x7f07001d;
        public static final int firebrick=0x7f07004a;
        public static final int floralwhite=0x7f070007;
        public static final int fuchsia=0x7f07001e;
        public static final int gainsboro=0x7f070038;
        public static final int ghostwhite=0x7f070026;
        public static final int gold=0x7f070013;
        public static final int goldenrod=0x7f07003b;
        public static final int gray=0x7f070060;
        public static final int greenyellow=0x7f07004e;
        public static final int grey=0x7f070061;
        public static final int honeydew=0x7f07002d;
        public static final int hotpink=0x7f07001a;
        public static final int indianred=0x7f070043;
        public static final int ivory=0x7f070003;
        public static final int khaki=0x7f07002f;
        public static final int lavender=0x7f070034;
        public static final int lavenderblush=0x7f07000b;
        public static final int lawngreen=0x7f070067;
        public static final int lemonchiffon=0x7f070008;
        public static final int lightblue=0x7f07004f;
        public static final int lightcoral=0x7f070030;
        public static final int lightcyan=0x7f070035;
        public static final int lightgoldenrodyellow=0x7f070022;
        public static final int lightgray=0x7f07003e;
        public static final int lightgreen=0x7f070058;
        public static final int lightgrey=0x7f07003f;
        public static final int lightpink=0x7f070015;
        public static final int lightsalmon=0x7f070017;
        public static final int lightskyblue=0x7f07005e;
        public static final int lightsteelblue=0x7f07004c;
        public static final int lightyellow=0x7f070004;
        public static final int linen=0x7f070023;
        public static final int magenta=0x7f07001f;
        public static final int maroon=0x7f070064;
        public static final int mediumorchid=0x7f070048;
        public static final int mediumpurple=0x7f070057;
        public static final int mediumvioletred=0x7f070044;
        public static final int mintcream=0x7f070027;
        public static final int mistyrose=0x7f07000e;
        public static final int moccasin=0x7f070010;
        public static final int navajowhite=0x7f070011;
        public static final int oldlace=0x7f070021;
        public static final int olive=0x7f070062;
        public static final int orange=0x7f070016;
        public static final int orangered=0x7f07001c;
        public static final int orchid=0x7f07003c;
        public static final int palegoldenrod=0x7f070031;
        public static final int palegreen=0x7f070055;
        public static final int paleturquoise=0x7f07004d;
        public static final int palevioletred=0x7f07003a;
        public static final int papayawhip=0x7f07000c;
        public static final int peachpuff=0x7f070012;
        public static final int peru=0x7f070042;
        public static final int pink=0x7f070014;
        public static final int plum=0x7f070037;
        public static final int powderblue=0x7f07004b;
        public static final int purple=0x7f070063;
        public static final int red=0x7f070020;
        public static final int rosybrown=0x7f070047;
        public static final int saddlebrown=0x7f07005a;
        public static final int salmon=0x7f070025;
        public static final int sandybrown=0x7f07002b;
        public static final int seashell=0x7f07000a;
        public static final int sienna=0x7f070053;
        public static final int silver=0x7f070045;
        public static final int skyblue=0x7f07005f;
        public static final int snow=0x7f070006;
        public static final int tan=0x7f070040;
        public static final int thistle=0x7f07003d;
        public static final int tomato=0x7f07001b;
        public static final int violet=0x7f070032;
        public static final int wheat=0x7f07002a;
        public static final int white=0x7f070002;
        public static final int whitesmoke=0x7f070028;
        public static final int yellow=0x7f070005;
    }
    public static final class drawable {
        public static final int alert=0x7f020000;
        public static final int btn_close=0x7f020001;
        public static final int btn_close_normal=0x7f020002;
        public static final int btn_close_pressed=0x7f020003;
        public static final int btn_trace=0x7f020004;
        public static final int btn_trace_normal=0x7f020005;
        public static final int btn_trace_pressed=0x7f020006;
        public static final int button_bg=0x7f020007;
        public static final int fail=0x7f020008;
        public static final int gzmtj=0x7f020009;
        public static final int help_0=0x7f02000a;
        public static final int help_1=0x7f02000b;
        public static final int help_2=0x7f02000c;
        public static final int help_3=0x7f02000d;
        public static final int help_4=0x7f02000e;
        public static final int help_btn_nor=0x7f02000f;
        public static final int help_btn_pressed=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int main=0x7f020012;
        public static final int main2=0x7f020013;
        public static final int mtft=0x7f020014;
        public static final int mtmjj=0x7f020015;
        public static final int mtszj=0x7f020016;
        public static final int mtwzj=0x7f020017;
        public static final int mtybj=0x7f020018;
        public static final int page_indicator_bg=0x7f020019;
        public static final int page_indicator_focused=0x7f02001a;
        public static final int page_indicator_unfocused=0x7f02001b;
        public static final int warn=0x7f02001c;
    }
    public static final class id {
        public static final int IntroduceContent=0x7f0a0003;
        public static final int IntroduceName=0x7f0a0002;
        public static final int ScrollLayout=0x7f0a0034;
        /**  TraceLine 追溯区 */
        public static final int TraceLine=0x7f0a002a;
        /**  TypeIcon 茅台产品类型图标 */
        public static final int TypeIcon=0x7f0a0001;
        public static final int btnTrace=0x7f0a0014;
        public static final int llayout=0x7f0a0036;
        public static final int loading=0x7f0a0004;
        public static final int mainRLayout=0x7f0a0033;
        public static final int menu_help=0x7f0a0038;
        public static final int menu_update=0x7f0a0039;
        public static final int skipBtn=0x7f0a0037;
        public static final int startBtn=0x7f0a0035;
        /**  TitleBatch 批号 */
        public static final int titleBatch=0x7f0a000a;
        public static final int titleCount=0x7f0a0012;
        public static final int titleCurrQueryAddr=0x7f0a000e;
        /**  TextViewDate 生产日期 */
        public static final int titleDate=0x7f0a000c;
        /**  标题 */
        public static final int titleIntroduce=0x7f0a0000;
        public static final int titleShop=0x7f0a0010;
        public static final int titleTrace=0x7f0a0015;
        public static final int titleTraceBatch=0x7f0a001e;
        public static final int titleTraceCapcity=0x7f0a001a;
        public static final int titleTraceDealerAddr=0x7f0a0031;
        public static final int titleTraceDealerContacts=0x7f0a002d;
        public static final int titleTraceDealerPhone=0x7f0a002f;
        public static final int titleTraceDegree=0x7f0a0018;
        public static final int titleTraceLastQuery=0x7f0a0026;
        public static final int titleTraceLastQueryTime=0x7f0a0024;
        public static final int titleTraceName=0x7f0a0016;
        public static final int titleTracePrice=0x7f0a0028;
        public static final int titleTraceProduceDate=0x7f0a0020;
        public static final int titleTraceReleaseDate=0x7f0a0022;
        public static final int titleTraceShop=0x7f0a002b;
        public static final int titleTraceSpec=0x7f0a001c;
        /**  TextViewBatch 批号 */
        public static final int txtBatch=0x7f0a000b;
        /**  产品容量 */
        public static final int txtCapcity=0x7f0a0008;
        public static final int txtCount=0x7f0a0013;
        public static final int txtCurrQueryAddr=0x7f0a000f;
        /**  TextViewDate 生产日期 */
        public static final int txtDate=0x7f0a000d;
        /**  产品度数 */
        public static final int txtDegree=0x7f0a0007;
        /**  异常提示 */
        public static final int txtMSG=0x7f0a0005;
        public static final int txtName=0x7f0a0006;
        public static final int txtShop=0x7f0a0011;
        /**  产品规格 */
        public static final int txtSpec=0x7f0a0009;
        public static final int txtTraceBatch=0x7f0a001f;
        public static final int txtTraceCapcity=0x7f0a001b;
        public static final int txtTraceDealerAddr=0x7f0a0032;
        public static final int txtTraceDealerContacts=0x7f0a002e;
        public static final int txtTraceDealerPhone=0x7f0a0030;
        public static final int txtTraceDegree=0x7f0a0019;
        public static final int txtTraceLastQuery=0x7f0a0027;
        public static final int txtTraceLastQueryTime=0x7f0a0025;
        public static final int txtTraceName=0x7f0a0017;
        public static final int txtTracePrice=0x7f0a0029;
        public static final int txtTraceProduceDate=0x7f0a0021;
        public static final int txtTraceReleaseDate=0x7f0a0023;
        public static final int txtTraceShop=0x7f0a002c;
        public static final int txtTraceSpec=0x7f0a001d;
    }
    public static final class layout {
        public static final int alert=0x7f030000;
        public static final int introduce=0x7f030001;
        public static final int introduce_i9023=0x7f030002;
        public static final int main=0x7f030003;
        public static final int main_fail=0x7f030004;
        public static final int main_i9023=0x7f030005;
        public static final int main_i9250=0x7f030006;
        public static final int main_i9300=0x7f030007;
        public static final int trace=0x7f030008;
        public static final int trace_i9023=0x7f030009;
        public static final int welcome=0x7f03000a;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
        public static final int other_menu=0x7f090001;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
        public static final int c0=0x7f060001;
        public static final int c38=0x7f060002;
        public static final int c39=0x7f060003;
        public static final int c43=0x7f060004;
        public static final int c46=0x7f060005;
        public static final int c51=0x7f060006;
        public static final int c53=0x7f060007;
        public static final int gzmtj=0x7f060008;
        public static final int ml100=0x7f060009;
        public static final int ml1000=0x7f06000a;
        public static final int ml1500=0x7f06000b;
        public static final int ml225=0x7f06000c;
        public static final int ml250=0x7f06000d;
        public static final int ml375=0x7f06000e;
        public static final int ml750=0x7f06000f;
        public static final int ml_500=0x7f060010;
        public static final int mtft=0x7f060011;
        public static final int mtmjj=0x7f060012;
        public static final int mtszj=0x7f060013;
        public static final int mtwzj=0x7f060014;
        public static final int mtybj=0x7f060015;
        public static final int no_network=0x7f060016;
        public static final int no_pass=0x7f060017;
        public static final int no_pass_online=0x7f060018;
        public static final int time_out=0x7f060019;
    }
    public static final class string {
        public static final int app_name=0x7f080006;
        public static final int exit_main=0x7f08000c;
        public static final int feel_read=0x7f080009;
        public static final int goback_exit=0x7f08000d;
        public static final int gzmtj=0x7f080001;
        public static final int help=0x7f080015;
        public static final int help_1=0x7f080011;
        public static final int help_2=0x7f080012;
        public static final int help_2_2=0x7f080013;
        public static final int help_3=0x7f080014;
        public static final int menu_help=0x7f08000f;
        public static final int menu_update=0x7f080010;
        public static final int mtftj=0x7f080000;
        public static final int mtmjj=0x7f080004;
        public static final int mtszj=0x7f080005;
        public static final int mtwzj=0x7f080002;
        public static final int mtybj=0x7f080003;
        public static final int nfc_read=0x7f08000a;
        public static final int query_next=0x7f08000e;
        public static final int tag_text=0x7f080008;
        public static final int title_scanned_tag=0x7f080007;
        public static final int video_play=0x7f08000b;
    }
    public static final class xml {
        public static final int filter_ndef=0x7f050000;
        public static final int filter_nfca=0x7f050001;
        public static final int filter_nfcv=0x7f050002;
        public static final int nfc_tech_filter=0x7f050003;
    }
}
