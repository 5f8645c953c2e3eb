/*
 * Gives each named item a fixed integer value, one public static int field per name, sorted into
 * ten nested classes by kind: array, color, drawable, id, layout, menu, mipmap, string, style and
 * xml. Callers read a value as AppResources.kind.name. The enclosing class is what separates equal
 * names, such as the three dialog_title fields, so the kind must match the lookup being made. No
 * class here can be instantiated, and there are no methods, only shared static fields. Because no
 * field is final, none is a constant expression: none can appear as a switch case label, and any
 * assignment to one would change the value that every reader sees.
 */
package mg.faktiora.miantsena;

/**
 * Serves only as a namespace. All values live in the static nested classes, so callers never need
 * an AppResources object. Across the nested classes the value ranges never overlap, and they rise
 * in the order the classes are declared, from array at 2130903040 up to xml at 2132082689. Within
 * each class the values also rise strictly. So no two fields in this class share a value, and a
 * given int matches at most one field here.
 */
public final class AppResources {

    /**
     * Private and empty, so no AppResources object can be made. Together with final on the class,
     * this leaves the static nested classes as the only way in.
     */
    private AppResources() {
    }

    /**
     * Holds three array names. Their values 2130903040, 2130903041 and 2130903042 are consecutive,
     * as are the values in mipmap and xml. Every other class with more than one field has gaps
     * between its values.
     */
    public static final class array {
        public static int language_codes = 2130903040;
        public static int language_names = 2130903041;
        /**
         * Ends the array range at 2130903042. The next value in the file, color.adBackground at
         * 2131099675, is far above it, so a field added here keeps the ranges disjoint only if its
         * value stays below the color range.
         */
        public static int view_mode_values = 2130903042;

        /**
         * Every nested class ends with an empty private constructor like this one, so none of the
         * ten holders can be instantiated. Each is also static and final, so it needs no enclosing
         * AppResources instance and cannot be extended.
         */
        private array() {
        }
    }

    /**
     * Holds 19 color names. The fields are listed by name, and their values rise in the same order
     * from 2131099675 to 2131100452. There are gaps between neighbours, so in general a value
     * cannot be derived from the field before it by adding one.
     */
    public static final class color {
        /**
         * adBackground is the lowest color value, 2131099675. It sits directly below the altColor
         * run, so it is not part of that run.
         */
        public static int adBackground = 2131099675;
        /**
         * altColor1 to altColor9 form the one long unbroken stretch in this class, 2131099676
         * through 2131099684. Within that stretch, altColorN equals 2131099675 plus N: for
         * example, altColor5 is 2131099675 + 5 = 2131099680.
         */
        public static int altColor1 = 2131099676;
        public static int altColor2 = 2131099677;
        public static int altColor3 = 2131099678;
        public static int altColor4 = 2131099679;
        public static int altColor5 = 2131099680;
        public static int altColor6 = 2131099681;
        public static int altColor7 = 2131099682;
        public static int altColor8 = 2131099683;
        public static int altColor9 = 2131099684;
        /**
         * The unbroken stretch stops here. backgroundColor is 2131099687, three above altColor9's
         * 2131099684, so arithmetic over the altColor suffix only holds for 1 to 9.
         */
        public static int backgroundColor = 2131099687;
        /**
         * Shares its simple name with mipmap.ic_launcher_background, whose value is 2131689473.
         * They are two separate fields with different values, and only the enclosing class name
         * tells them apart in code.
         */
        public static int ic_launcher_background = 2131099769;
        /**
         * primaryColor at 2131100426 follows ic_launcher_background at 2131099769, a gap of 657,
         * the widest between two neighbours in this class.
         */
        public static int primaryColor = 2131100426;
        public static int secondaryColor = 2131100437;
        /**
         * secondaryColor is 2131100437 and secondaryColor_alt is 2131100438. The _alt suffix
         * creates no link between them in code; each is read on its own.
         */
        public static int secondaryColor_alt = 2131100438;
        public static int statusBar = 2131100443;
        public static int switch_thumb_tint = 2131100450;
        public static int switch_track_tint = 2131100451;
        /**
         * titleBar closes the color range at 2131100452, which is still below the first drawable
         * value of 2131230844.
         */
        public static int titleBar = 2131100452;

        private color() {
        }
    }

    /**
     * Holds 170 drawable names, listed by name, with values rising from 2131230844 to 2131231148.
     * Because the names are sorted, each shared prefix (bg_, cat_, ic_ and icon_) occupies its own
     * stretch of values. Only some of those stretches are free of gaps.
     */
    public static final class drawable {
        /**
         * The twelve bg_ names run without a gap from 2131230844 here to bg_top_white_rounded at
         * 2131230855. cat_all then jumps to 2131230864.
         */
        public static int bg_circle = 2131230844;
        public static int bg_dialog_rounded = 2131230845;
        public static int bg_edittext_focused = 2131230846;
        public static int bg_edittext_rounded = 2131230847;
        public static int bg_edittext_rounded_alt = 2131230848;
        public static int bg_icon_recommend = 2131230849;
        public static int bg_icon_selected = 2131230850;
        public static int bg_item_selected = 2131230851;
        public static int bg_list_item_rounded = 2131230852;
        public static int bg_readonly_field = 2131230853;
        public static int bg_split = 2131230854;
        public static int bg_top_white_rounded = 2131230855;
        /**
         * The nineteen cat_ names run without a gap from 2131230864 here to cat_tous at
         * 2131230882. color_circle follows directly at 2131230883, so a break in the values does
         * not mark where the cat_ names end.
         */
        public static int cat_all = 2131230864;
        public static int cat_animaux = 2131230865;
        public static int cat_bebe = 2131230866;
        public static int cat_boulangerie = 2131230867;
        public static int cat_deli = 2131230868;
        public static int cat_divers = 2131230869;
        public static int cat_drinks = 2131230870;
        public static int cat_epicerie_sucree = 2131230871;
        public static int cat_favorite = 2131230872;
        public static int cat_frozen = 2131230873;
        public static int cat_hygiene = 2131230874;
        public static int cat_lait = 2131230875;
        public static int cat_legumes = 2131230876;
        public static int cat_menage = 2131230877;
        public static int cat_poissons = 2131230878;
        public static int cat_riz = 2131230879;
        public static int cat_seasoning = 2131230880;
        public static int cat_snack = 2131230881;
        public static int cat_tous = 2131230882;
        public static int color_circle = 2131230883;
        public static int cover = 2131230903;
        public static int format_list_bulleted = 2131230910;
        public static int format_list_group = 2131230911;
        /**
         * The ic_ names are not consecutive. ic_archive at 2131230916 is followed by ic_back_alt
         * at 2131230918, and ic_back_alt at 2131230919's neighbour ic_barcode is followed by
         * ic_check at 2131230926.
         */
        public static int ic_add = 2131230914;
        public static int ic_add_alt2 = 2131230915;
        public static int ic_archive = 2131230916;
        public static int ic_back_alt = 2131230918;
        public static int ic_barcode = 2131230919;
        public static int ic_check = 2131230926;
        /**
         * Keeps its trailing underscore and is a different field from ic_close_alt and
         * ic_close_alt2. The three values are 2131230929, 2131230930 and 2131230931.
         */
        public static int ic_close_ = 2131230929;
        public static int ic_close_alt = 2131230930;
        public static int ic_close_alt2 = 2131230931;
        public static int ic_cross = 2131230932;
        public static int ic_down_alt = 2131230933;
        public static int ic_drag = 2131230934;
        public static int ic_drag_alt = 2131230935;
        public static int ic_edit = 2131230936;
        public static int ic_email = 2131230937;
        public static int ic_fruit = 2131230938;
        public static int ic_go = 2131230939;
        public static int ic_help = 2131230940;
        public static int ic_info = 2131230941;
        public static int ic_list = 2131230943;
        /**
         * ic_logo_ at 2131230944 and the plain logo at 2131231062 are unrelated fields despite
         * sharing a word. Any lookup by name must use the exact spelling, including the trailing
         * underscore.
         */
        public static int ic_logo_ = 2131230944;
        public static int ic_menu = 2131230948;
        public static int ic_mic = 2131230949;
        public static int ic_mic_alt = 2131230950;
        public static int ic_more = 2131230951;
        public static int ic_plus_alt = 2131230956;
        public static int ic_question = 2131230957;
        public static int ic_right = 2131230958;
        public static int ic_scanner = 2131230959;
        public static int ic_scanner_alt2 = 2131230960;
        public static int ic_search_alt = 2131230961;
        public static int ic_settings = 2131230963;
        public static int ic_share = 2131230964;
        public static int ic_share_alt = 2131230965;
        public static int ic_shared = 2131230966;
        public static int ic_shared_alt = 2131230967;
        public static int ic_sort = 2131230968;
        public static int ic_star = 2131230969;
        public static int ic_star_alt = 2131230970;
        public static int ic_terms = 2131230971;
        public static int ic_user_add = 2131230972;
        public static int ic_weight = 2131230973;
        /**
         * The icon_ names form one unbroken run of 84 values, from 2131230974 here to icon_www at
         * 2131231057. Many of them have a field of the same name in string, but with a different
         * value. For example, drawable.icon_list is 2131231019, string.icon_list is 2131886387 and
         * id.icon_list is 2131296555.
         */
        public static int icon_7eleven = 2131230974;
        public static int icon_albertsons = 2131230975;
        public static int icon_aldi = 2131230976;
        public static int icon_amazon = 2131230977;
        public static int icon_auchan = 2131230978;
        public static int icon_baby = 2131230979;
        public static int icon_bakery = 2131230980;
        public static int icon_beverages = 2131230981;
        public static int icon_bigc = 2131230982;
        public static int icon_birthday = 2131230983;
        public static int icon_carrefour = 2131230984;
        public static int icon_casino = 2131230985;
        public static int icon_cat_soda = 2131230986;
        public static int icon_cleaning = 2131230987;
        public static int icon_clock = 2131230988;
        public static int icon_clothing = 2131230989;
        /**
         * Unlike most icon_ names in this class, the seven icon_color_ names (2131230990 to
         * 2131230996) have no field of the same name in string.
         */
        public static int icon_color_blue = 2131230990;
        public static int icon_color_green = 2131230991;
        public static int icon_color_grey = 2131230992;
        public static int icon_color_orange = 2131230993;
        public static int icon_color_purple = 2131230994;
        public static int icon_color_red = 2131230995;
        public static int icon_color_yellow = 2131230996;
        public static int icon_colruyt = 2131230997;
        public static int icon_cooking = 2131230998;
        public static int icon_cora = 2131230999;
        public static int icon_costco = 2131231000;
        public static int icon_delhaize = 2131231001;
        public static int icon_family = 2131231002;
        public static int icon_farmboy = 2131231003;
        public static int icon_fish = 2131231004;
        public static int icon_franprix = 2131231005;
        public static int icon_freezer = 2131231006;
        public static int icon_fruits = 2131231007;
        public static int icon_groceries = 2131231008;
        public static int icon_health = 2131231009;
        public static int icon_home = 2131231010;
        public static int icon_ikea = 2131231011;
        public static int icon_intermarche = 2131231012;
        public static int icon_jumbo = 2131231013;
        public static int icon_kibo = 2131231014;
        public static int icon_kroger = 2131231015;
        public static int icon_leader_price = 2131231016;
        public static int icon_leclerc = 2131231017;
        public static int icon_lidl = 2131231018;
        public static int icon_list = 2131231019;
        public static int icon_loblaw = 2131231020;
        public static int icon_longos = 2131231021;
        public static int icon_love = 2131231022;
        public static int icon_makro = 2131231023;
        public static int icon_market = 2131231024;
        public static int icon_meat = 2131231025;
        public static int icon_mechanic = 2131231026;
        public static int icon_metro = 2131231027;
        public static int icon_miantsena = 2131231028;
        public static int icon_misc = 2131231029;
        public static int icon_monoprix = 2131231030;
        public static int icon_moon = 2131231031;
        public static int icon_nature = 2131231032;
        public static int icon_nooro = 2131231033;
        public static int icon_ocado = 2131231034;
        public static int icon_party = 2131231035;
        public static int icon_pets = 2131231036;
        public static int icon_publix = 2131231037;
        public static int icon_rewe = 2131231038;
        public static int icon_samsclub = 2131231039;
        public static int icon_saveonfoods = 2131231040;
        public static int icon_shop_liantsoa = 2131231041;
        public static int icon_snacks = 2131231042;
        public static int icon_sobeys = 2131231043;
        public static int icon_spar = 2131231044;
        public static int icon_supermaki = 2131231045;
        public static int icon_target = 2131231046;
        public static int icon_tesco = 2131231047;
        public static int icon_toiletries = 2131231048;
        public static int icon_tools = 2131231049;
        public static int icon_traderjoes = 2131231050;
        public static int icon_travel = 2131231051;
        public static int icon_u = 2131231052;
        public static int icon_vegetables = 2131231053;
        public static int icon_walmart = 2131231054;
        public static int icon_wholefoods = 2131231055;
        public static int icon_work = 2131231056;
        public static int icon_www = 2131231057;
        /**
         * image_empty_archive, image_empty_list and image_share_list follow the icon_ run
         * directly, at 2131231058 to 2131231060. logo then skips 2131231061.
         */
        public static int image_empty_archive = 2131231058;
        public static int image_empty_list = 2131231059;
        public static int image_share_list = 2131231060;
        public static int logo = 2131231062;
        public static int logo_splash = 2131231063;
        public static int logo_title_alt = 2131231064;
        /**
         * rounded_button at 2131231139 follows logo_title_alt at 2131231064, a gap of 75, so the
         * drawable values give no hint of how many names lie between two fields.
         */
        public static int rounded_button = 2131231139;
        public static int shopping_list = 2131231140;
        /**
         * Closes the drawable class at 2131231148, its largest value, which is still below the
         * first id value of 2131296326.
         */
        public static int your_ad_here_320 = 2131231148;

        private drawable() {
        }
    }

    /**
     * Holds 164 view id names, listed by name, with values rising from 2131296326 to 2131296898.
     * Many names repeat names in other nested classes, always with a different value. For example,
     * id.settings is 2131296787 while string.settings is 2131886701, and id.share is 2131296788
     * while string.share is 2131886705.
     */
    public static final class id {
        public static int admob_layout = 2131296326;
        public static int all_categories = 2131296330;
        public static int app_language = 2131296335;
        public static int app_logo_image = 2131296336;
        public static int app_logo_text = 2131296337;
        public static int app_version = 2131296338;
        public static int archiveRecyclerView = 2131296340;
        public static int autoCompleteLayout = 2131296345;
        public static int barcode = 2131296348;
        public static int barcodeImageView = 2131296349;
        public static int barcode_scanner = 2131296350;
        public static int bottomButtonLayout = 2131296357;
        public static int bottomLayout = 2131296358;
        public static int bottomNavigationView = 2131296359;
        public static int bottom_ad_layout = 2131296360;
        /**
         * The btn_ names run without a gap from btn_add at 2131296367 to btn_yes at 2131296394, 28
         * values in all. card_view resumes at 2131296397.
         */
        public static int btn_add = 2131296367;
        public static int btn_add_alt = 2131296368;
        public static int btn_add_list = 2131296369;
        public static int btn_add_product = 2131296370;
        public static int btn_back = 2131296371;
        public static int btn_cancel = 2131296372;
        public static int btn_clear_barcode = 2131296373;
        public static int btn_close = 2131296374;
        public static int btn_confirm = 2131296375;
        public static int btn_create_list = 2131296376;
        public static int btn_delete = 2131296377;
        public static int btn_force_update = 2131296378;
        public static int btn_help = 2131296379;
        public static int btn_join = 2131296380;
        public static int btn_menu = 2131296381;
        public static int btn_no = 2131296382;
        public static int btn_ok = 2131296383;
        public static int btn_reorder = 2131296384;
        public static int btn_reset = 2131296385;
        public static int btn_save = 2131296386;
        public static int btn_scan = 2131296387;
        public static int btn_scan_alt = 2131296388;
        public static int btn_scan_barcode = 2131296389;
        public static int btn_share = 2131296390;
        public static int btn_shared = 2131296391;
        public static int btn_voice = 2131296392;
        public static int btn_voice_alt = 2131296393;
        public static int btn_yes = 2131296394;
        public static int card_view = 2131296397;
        /**
         * Shares its name with string.catalog_version at 2131886181. This id's value is
         * 2131296398, so the two cannot stand in for each other.
         */
        public static int catalog_version = 2131296398;
        public static int categoryCardView = 2131296399;
        public static int categoryIcon = 2131296400;
        public static int categoryLayout = 2131296401;
        public static int categoryName = 2131296402;
        public static int category_image = 2131296403;
        public static int category_name = 2131296404;
        public static int category_title = 2131296405;
        public static int check_update = 2131296413;
        public static int checkbox_archive = 2131296415;
        public static int checkbox_category = 2131296416;
        public static int contact = 2131296431;
        public static int cover_image = 2131296439;
        public static int dark_mode_switch = 2131296445;
        public static int description = 2131296452;
        public static int dialogTitle = 2131296458;
        public static int dialog_container = 2131296460;
        public static int dialog_image = 2131296461;
        public static int dialog_text = 2131296462;
        /**
         * This is the id named dialog_title, at 2131296463. layout.dialog_title is 2131492940,
         * string.dialog_title is 2131886297, and the similarly named dialogTitle above is yet
         * another id at 2131296458.
         */
        public static int dialog_title = 2131296463;
        public static int dotsIndicator = 2131296471;
        /**
         * dragHandle at 2131296474 and drag_handle at 2131296479 differ only in spelling, yet they
         * are separate ids five apart. Swapping one for the other gives a different value.
         */
        public static int dragHandle = 2131296474;
        public static int drag_handle = 2131296479;
        public static int drag_placeholder = 2131296480;
        public static int emptyListImage = 2131296490;
        public static int emptyListView = 2131296491;
        public static int emptyListViewMessage = 2131296492;
        public static int et_search_faq = 2131296498;
        public static int fab_add_product = 2131296502;
        public static int faqContainer = 2131296504;
        public static int faq_answer = 2131296505;
        public static int faq_header = 2131296506;
        public static int faq_question = 2131296507;
        public static int faq_toggle_icon = 2131296508;
        public static int fastAddLayout = 2131296509;
        public static int favorite_icon = 2131296510;
        public static int favorite_layout = 2131296511;
        public static int favorite_text = 2131296512;
        /**
         * first_launch_layout, first_launch_text and first_list are consecutive ids, 2131296517 to
         * 2131296519.
         */
        public static int first_launch_layout = 2131296517;
        public static int first_launch_text = 2131296518;
        public static int first_list = 2131296519;
        public static int fragment_title = 2131296532;
        /**
         * help at 2131296543 and helpLink at 2131296544 are separate ids. string has a
         * help_and_support field but no field named help.
         */
        public static int help = 2131296543;
        public static int helpLink = 2131296544;
        public static int iconContainer = 2131296552;
        public static int iconSelectorFrame = 2131296553;
        public static int icon_list = 2131296555;
        public static int icon_tare = 2131296557;
        public static int language_spinner = 2131296573;
        public static int layoutProduct = 2131296575;
        public static int layout_archive = 2131296576;
        public static int layout_category = 2131296577;
        public static int layout_container = 2131296578;
        public static int layout_details = 2131296579;
        public static int legal_notice = 2131296583;
        public static int listIcon = 2131296588;
        public static int listItemCount = 2131296589;
        public static int listTitle = 2131296591;
        public static int list_cloudid = 2131296592;
        public static int list_count = 2131296593;
        public static int list_date = 2131296594;
        public static int list_details = 2131296595;
        public static int list_enter = 2131296596;
        public static int list_icon = 2131296597;
        public static int list_name = 2131296599;
        public static int list_progression = 2131296600;
        public static int list_read_only = 2131296601;
        public static int list_subtitle = 2131296602;
        public static int list_title = 2131296603;
        public static int local_ad_layout = 2131296604;
        /**
         * menu_database, menu_home and menu_info are consecutive ids, 2131296630 to 2131296632.
         * They are distinct from the single field in the menu class, menu_navigation at
         * 2131623936.
         */
        public static int menu_database = 2131296630;
        public static int menu_home = 2131296631;
        public static int menu_info = 2131296632;
        public static int name_list = 2131296667;
        public static int old_list_icon = 2131296687;
        public static int old_list_name = 2131296688;
        public static int page_title = 2131296707;
        public static int popular_supermarkets_checkbox = 2131296720;
        public static int product_barcode = 2131296724;
        public static int product_category = 2131296725;
        public static int product_category_image = 2131296726;
        public static int product_checkbox = 2131296727;
        public static int product_details = 2131296728;
        public static int product_favorite = 2131296729;
        public static int product_name = 2131296730;
        public static int product_quantity = 2131296731;
        /**
         * progressBar at 2131296732 and progressText at 2131296733 are adjacent ids, with no link
         * between them beyond their values.
         */
        public static int progressBar = 2131296732;
        public static int progressText = 2131296733;
        public static int promo_checkbox = 2131296736;
        public static int rate_us = 2131296738;
        /**
         * Five recycler names follow one another from 2131296741 to 2131296745. Of these,
         * recyclerViewCategories and recyclerView_category are separate ids one apart, so the
         * spelling decides which value is read.
         */
        public static int recyclerView = 2131296741;
        public static int recyclerViewCategories = 2131296742;
        public static int recyclerView_category = 2131296743;
        public static int recyclerView_products = 2131296744;
        public static int recycler_all_lists = 2131296745;
        public static int reset_spinner = 2131296747;
        public static int right_block = 2131296751;
        public static int screen_checkbox = 2131296763;
        public static int scrollIndicator = 2131296765;
        public static int scrollView = 2131296768;
        public static int search_terms = 2131296779;
        public static int section_archive = 2131296781;
        public static int section_title = 2131296782;
        public static int selectedIconView = 2131296785;
        public static int settings = 2131296787;
        public static int share = 2131296788;
        public static int shared_icon = 2131296789;
        public static int spinner_category = 2131296806;
        public static int spinner_unit = 2131296807;
        /**
         * splash_logo, splash_progress and splash_text run consecutively from 2131296808 to
         * 2131296810.
         */
        public static int splash_logo = 2131296808;
        public static int splash_progress = 2131296809;
        public static int splash_text = 2131296810;
        public static int stats_checkbox = 2131296827;
        public static int textViewProductCategory = 2131296853;
        public static int textViewProductName = 2131296854;
        public static int title = 2131296865;
        public static int viewPager = 2131296888;
        public static int view_archive = 2131296889;
        public static int view_mode_spinner = 2131296890;
        /**
         * Closes the id range at 2131296898, well below the first layout value of 2131492892.
         */
        public static int webView = 2131296898;

        private id() {
        }
    }

    /**
     * Holds 40 layout names, with values rising from 2131492892 to 2131493011. The nine activity_
     * names run unbroken from 2131492892 to 2131492900. The 21 dialog_ names run unbroken from
     * 2131492920 to 2131492940. The item_ and list_ names run unbroken from 2131492944 to
     * 2131492952.
     */
    public static final class layout {
        public static int activity_help = 2131492892;
        public static int activity_home = 2131492893;
        public static int activity_info = 2131492894;
        public static int activity_list_detail = 2131492895;
        public static int activity_main = 2131492896;
        public static int activity_product_database = 2131492897;
        public static int activity_settings = 2131492898;
        public static int activity_splash = 2131492899;
        public static int activity_webview = 2131492900;
        public static int dialog_add_item = 2131492920;
        public static int dialog_add_item_barcode = 2131492921;
        public static int dialog_add_list_product_database = 2131492922;
        public static int dialog_add_note = 2131492923;
        public static int dialog_add_product_database = 2131492924;
        public static int dialog_category_reorder = 2131492925;
        public static int dialog_confirm = 2131492926;
        public static int dialog_confirm_join_shared_list = 2131492927;
        public static int dialog_duplicate_list = 2131492928;
        public static int dialog_edit_item = 2131492929;
        public static int dialog_edit_product_database = 2131492930;
        public static int dialog_info = 2131492931;
        public static int dialog_join_shared_list = 2131492932;
        public static int dialog_list = 2131492933;
        public static int dialog_loading = 2131492934;
        public static int dialog_rename_category = 2131492935;
        public static int dialog_scan_barcode_product_database = 2131492936;
        public static int dialog_share_list = 2131492937;
        public static int dialog_show_product_database = 2131492938;
        public static int dialog_step_container = 2131492939;
        public static int dialog_title = 2131492940;
        public static int item_category_header = 2131492944;
        public static int item_category_reorder = 2131492945;
        public static int item_faq = 2131492946;
        public static int item_list_icon = 2131492947;
        public static int item_product_database = 2131492948;
        public static int item_product_database_category = 2131492949;
        public static int item_recommended_icons = 2131492950;
        public static int list_header = 2131492951;
        public static int list_item = 2131492952;
        /**
         * product_item at 2131493011 is 59 above list_item at 2131492952, the largest gap inside
         * layout. It still lies below menu's 2131623936.
         */
        public static int product_item = 2131493011;

        private layout() {
        }
    }

    /**
     * Holds a single name. Its value, 2131623936, lies between the last layout value, 2131493011,
     * and the first mipmap value, 2131689472.
     */
    public static final class menu {
        public static int menu_navigation = 2131623936;

        private menu() {
        }
    }

    /**
     * Holds four launcher names with the consecutive values 2131689472 to 2131689475. ic_launcher
     * and ic_launcher_round are separate fields, one value at each end of that run.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;

        private mipmap() {
        }
    }

    /**
     * Holds 396 string names, the most of any class here. They are listed by name, with values
     * rising from 2131886107 to 2131886769. Gaps are common: for example, search_list_hint is
     * 2131886685 and search_product_hint is 2131886687. So no string value can be computed from
     * its neighbour.
     */
    public static final class string {
        public static int about = 2131886107;
        public static int about_us = 2131886108;
        public static int add_barcode = 2131886109;
        public static int add_by_scan = 2131886110;
        public static int add_by_voice = 2131886111;
        public static int add_favorite = 2131886112;
        public static int add_items_before_sorting = 2131886113;
        public static int add_items_hint = 2131886114;
        public static int add_new_list = 2131886115;
        public static int add_note = 2131886116;
        public static int add_product = 2131886117;
        public static int add_product_button = 2131886118;
        public static int add_product_to_list = 2131886119;
        public static int add_product_to_list_alt = 2131886120;
        public static int add_products_hint = 2131886121;
        public static int add_to_list = 2131886122;
        public static int added_to_favorite = 2131886123;
        public static int additional_settings = 2131886124;
        public static int advertisement = 2131886125;
        public static int already_joined_list = 2131886126;
        public static int app_description = 2131886128;
        public static int app_logo = 2131886129;
        public static int app_name = 2131886130;
        /**
         * Names ending in _alt are separate fields with their own values. Here app_name is
         * 2131886130 and app_name_alt is 2131886131.
         */
        public static int app_name_alt = 2131886131;
        public static int app_title = 2131886132;
        public static int archive = 2131886135;
        public static int archive_copy = 2131886136;
        public static int archive_list = 2131886137;
        public static int archive_list_instruction = 2131886138;
        public static int archive_list_message = 2131886139;
        public static int archive_list_title = 2131886140;
        public static int archived = 2131886141;
        public static int archived_list = 2131886142;
        public static int archived_list_alt = 2131886143;
        public static int archived_list_error = 2131886144;
        public static int archived_lists = 2131886145;
        public static int archived_lists_alt = 2131886146;
        public static int baby = 2131886147;
        public static int back_button = 2131886148;
        public static int bakery_pastry = 2131886149;
        public static int barcode_exists_in_catalog = 2131886150;
        public static int barcode_optional_hint = 2131886151;
        public static int barcode_scan = 2131886152;
        /**
         * camera_permission_denied at 2131886170 follows barcode_scan at 2131886152, a gap of 18
         * inside the string range.
         */
        public static int camera_permission_denied = 2131886170;
        public static int cancel = 2131886171;
        public static int cancel_share = 2131886172;
        public static int cancel_sharing = 2131886173;
        /**
         * The six cannot_ names run without a gap from 2131886174 here to
         * cannot_sort_archived_list at 2131886179.
         */
        public static int cannot_empty_archived_list = 2131886174;
        public static int cannot_modify_archived_list = 2131886175;
        public static int cannot_modify_empty_list = 2131886176;
        public static int cannot_reset_archived_list = 2131886177;
        public static int cannot_reset_empty_list = 2131886178;
        public static int cannot_sort_archived_list = 2131886179;
        public static int catalog = 2131886180;
        public static int catalog_version = 2131886181;
        public static int category_icon_description = 2131886182;
        public static int category_label = 2131886183;
        public static int category_mode_active = 2131886184;
        public static int category_name = 2131886185;
        public static int category_order_reset_message = 2131886186;
        public static int category_order_saved_message = 2131886187;
        public static int category_title = 2131886188;
        public static int category_view = 2131886189;
        public static int change_display_mode = 2131886190;
        public static int change_language_confirmation = 2131886191;
        public static int change_language_title = 2131886192;
        public static int check_update = 2131886196;
        public static int checked_items = 2131886197;
        public static int checked_items_category = 2131886198;
        public static int checked_items_removed = 2131886199;
        public static int choose_category = 2131886200;
        public static int choose_category_error = 2131886201;
        public static int choose_language = 2131886202;
        public static int clear_list = 2131886203;
        public static int clear_list_title = 2131886204;
        public static int close = 2131886206;
        public static int code_copied_clipboard = 2131886209;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886211;
        /**
         * The eleven confirm_ names run without a gap from 2131886230 here to confirm_stop_sharing
         * at 2131886240.
         */
        public static int confirm_archive_list = 2131886230;
        public static int confirm_change_language = 2131886231;
        public static int confirm_clear_list = 2131886232;
        public static int confirm_delete_list = 2131886233;
        public static int confirm_exit_share = 2131886234;
        public static int confirm_remove_shared_list = 2131886235;
        public static int confirm_reset_app = 2131886236;
        public static int confirm_reset_list = 2131886237;
        public static int confirm_restore_list = 2131886238;
        public static int confirm_scan_barcode = 2131886239;
        public static int confirm_stop_sharing = 2131886240;
        public static int contact_our_team = 2131886241;
        public static int contact_our_team_alt = 2131886242;
        public static int content_description_tare_icon = 2131886243;
        public static int copy_address = 2131886244;
        public static int copy_name_hint = 2131886245;
        public static int create_list = 2131886247;
        public static int create_share_code = 2131886248;
        public static int created_by = 2131886249;
        public static int created_on = 2131886250;
        public static int creation_date = 2131886251;
        public static int dark_mode = 2131886252;
        public static int default_display_mode = 2131886284;
        public static int delete = 2131886288;
        public static int delete_item_prompt = 2131886289;
        public static int delete_item_warning = 2131886290;
        public static int delete_list = 2131886291;
        public static int delete_product_button_text = 2131886292;
        public static int dialog_button_confirm_delete = 2131886294;
        public static int dialog_message_delete_checked = 2131886295;
        public static int dialog_text = 2131886296;
        public static int dialog_title = 2131886297;
        public static int dialog_title_delete_checked = 2131886298;
        public static int drinks = 2131886299;
        public static int duplicate = 2131886301;
        public static int duplicate_list = 2131886302;
        public static int edit = 2131886303;
        public static int edit_list = 2131886304;
        public static int edit_product = 2131886305;
        public static int edit_product_title = 2131886306;
        public static int edit_quantity = 2131886307;
        public static int empty_category = 2131886308;
        /**
         * empty_list, empty_list_image, empty_list_share_prompt and empty_list_text are four
         * separate strings, 2131886309 to 2131886312. The id class holds the related emptyList
         * names under different spellings and values.
         */
        public static int empty_list = 2131886309;
        public static int empty_list_image = 2131886310;
        public static int empty_list_share_prompt = 2131886311;
        public static int empty_list_text = 2131886312;
        public static int example_text = 2131886315;
        public static int exit_share = 2131886316;
        public static int export_list = 2131886318;
        public static int faq_help_page = 2131886325;
        public static int fill_all_fields = 2131886327;
        public static int first_list_message = 2131886328;
        public static int first_start = 2131886329;
        public static int fish_seafood = 2131886330;
        public static int fresh_products = 2131886331;
        public static int frozen_ready_meals = 2131886332;
        public static int fruits_vegetables = 2131886333;
        public static int gcm_defaultSenderId = 2131886334;
        public static int google_api_key = 2131886335;
        public static int google_app_id = 2131886336;
        public static int google_crash_reporting_api_key = 2131886337;
        public static int google_play_services_error = 2131886338;
        public static int google_play_services_required = 2131886339;
        public static int google_storage_bucket = 2131886340;
        public static int grocery = 2131886341;
        public static int group_list_deleted = 2131886342;
        public static int group_products = 2131886343;
        public static int help_and_support = 2131886344;
        public static int hint_barcode_not_detected = 2131886346;
        public static int hint_quantity = 2131886347;
        public static int home = 2131886348;
        public static int home_household = 2131886349;
        public static int hygiene_care = 2131886350;
        /**
         * The icon_ names in string start here, at 2131886351. Wherever one matches a drawable
         * icon_ name, the string value is the higher of the two, since every string value lies
         * above every drawable value.
         */
        public static int icon_7eleven = 2131886351;
        public static int icon_albertsons = 2131886352;
        public static int icon_aldi = 2131886353;
        public static int icon_auchan = 2131886354;
        public static int icon_baby = 2131886355;
        public static int icon_bakery = 2131886356;
        public static int icon_beverages = 2131886357;
        public static int icon_bigc = 2131886358;
        public static int icon_carrefour = 2131886359;
        public static int icon_casino = 2131886360;
        public static int icon_cleaning = 2131886361;
        public static int icon_clock = 2131886362;
        public static int icon_clothing = 2131886363;
        public static int icon_colruyt = 2131886364;
        public static int icon_cooking = 2131886366;
        public static int icon_cora = 2131886367;
        public static int icon_costco = 2131886368;
        public static int icon_delhaize = 2131886369;
        public static int icon_family = 2131886370;
        public static int icon_farmboy = 2131886371;
        public static int icon_fish = 2131886372;
        public static int icon_franprix = 2131886373;
        public static int icon_freezer = 2131886374;
        public static int icon_fruits = 2131886375;
        public static int icon_groceries = 2131886376;
        public static int icon_health = 2131886377;
        public static int icon_home = 2131886378;
        public static int icon_ikea = 2131886379;
        public static int icon_intermarche = 2131886380;
        public static int icon_jumbo = 2131886381;
        public static int icon_kibo = 2131886382;
        public static int icon_kroger = 2131886383;
        public static int icon_leader_price = 2131886384;
        public static int icon_leclerc = 2131886385;
        public static int icon_lidl = 2131886386;
        public static int icon_list = 2131886387;
        public static int icon_loblaw = 2131886388;
        public static int icon_longos = 2131886389;
        public static int icon_love = 2131886390;
        public static int icon_makro = 2131886391;
        public static int icon_market = 2131886392;
        public static int icon_meat = 2131886393;
        public static int icon_mechanic = 2131886394;
        public static int icon_metro = 2131886395;
        public static int icon_miantsena = 2131886396;
        public static int icon_misc = 2131886397;
        public static int icon_monoprix = 2131886398;
        public static int icon_moon = 2131886399;
        public static int icon_nature = 2131886400;
        public static int icon_nooro = 2131886401;
        public static int icon_ocado = 2131886402;
        public static int icon_party = 2131886403;
        public static int icon_pets = 2131886404;
        public static int icon_publix = 2131886405;
        public static int icon_rewe = 2131886406;
        public static int icon_samsclub = 2131886407;
        public static int icon_saveonfoods = 2131886408;
        public static int icon_shop_liantsoa = 2131886409;
        public static int icon_snacks = 2131886410;
        public static int icon_sobeys = 2131886411;
        public static int icon_spar = 2131886412;
        public static int icon_supermaki = 2131886413;
        public static int icon_target = 2131886414;
        public static int icon_tesco = 2131886415;
        public static int icon_toiletries = 2131886416;
        public static int icon_tools = 2131886417;
        public static int icon_traderjoes = 2131886418;
        public static int icon_travel = 2131886419;
        public static int icon_u = 2131886420;
        public static int icon_vegetables = 2131886421;
        public static int icon_walmart = 2131886422;
        public static int icon_wholefoods = 2131886423;
        public static int icon_work = 2131886424;
        public static int icon_www = 2131886425;
        public static int illustration = 2131886426;
        public static int import_list = 2131886427;
        public static int invalid_quantity = 2131886430;
        public static int invalid_share_code = 2131886431;
        public static int item_already_in_list = 2131886432;
        /**
         * item_count at 2131886433, list_item_count at 2131886459 and product_count at 2131886620
         * are three unrelated fields. The shared word count does not link their values.
         */
        public static int item_count = 2131886433;
        public static int join_share = 2131886435;
        public static int join_shared_list = 2131886436;
        public static int join_the_list = 2131886437;
        public static int joined_list = 2131886438;
        public static int keep_screen_on = 2131886439;
        public static int language = 2131886440;
        public static int language_change_warning = 2131886441;
        public static int left_share = 2131886442;
        public static int legal_notice = 2131886443;
        public static int list_cleared = 2131886453;
        public static int list_copy_archived = 2131886454;
        public static int list_deleted = 2131886455;
        public static int list_details = 2131886456;
        public static int list_generated_with = 2131886457;
        public static int list_id_not_found = 2131886458;
        public static int list_item_count = 2131886459;
        public static int list_name_cannot_be_empty = 2131886460;
        public static int list_name_hint = 2131886461;
        public static int list_restored = 2131886462;
        public static int list_settings = 2131886463;
        public static int list_with_name_exists = 2131886464;
        public static int lists = 2131886465;
        public static int loading = 2131886466;
        public static int lock_list = 2131886467;
        public static int logos_and_brands = 2131886468;
        public static int meat_deli = 2131886508;
        public static int menu = 2131886509;
        public static int modified_on = 2131886510;
        public static int move = 2131886511;
        public static int move_to_another_list = 2131886512;
        public static int need_help = 2131886579;
        public static int need_help_alt = 2131886580;
        public static int new_list = 2131886581;
        public static int new_product = 2131886582;
        public static int no = 2131886583;
        public static int no_active_list_found = 2131886584;
        public static int no_archived_list_yet = 2131886585;
        public static int no_changes_made = 2131886586;
        public static int no_items_in_list = 2131886587;
        public static int no_keep = 2131886588;
        public static int no_product_found = 2131886589;
        public static int not_move = 2131886590;
        public static int notification_permission_denied = 2131886592;
        public static int notification_permission_granted = 2131886593;
        public static int ok = 2131886605;
        public static int open_in_browser = 2131886607;
        public static int options = 2131886608;
        public static int others = 2131886609;
        public static int pasta_rice = 2131886611;
        public static int pets = 2131886616;
        public static int please_enter_a_name = 2131886617;
        public static int product_added = 2131886618;
        public static int product_catalog = 2131886619;
        public static int product_count = 2131886620;
        public static int product_deleted_message = 2131886621;
        public static int product_details = 2131886622;
        public static int product_exists_in_catalog = 2131886623;
        public static int product_list_reset = 2131886624;
        public static int product_list_sorted = 2131886625;
        public static int product_modified = 2131886626;
        public static int product_name = 2131886627;
        public static int product_name_empty = 2131886628;
        public static int product_name_empty_error = 2131886629;
        public static int product_name_hint = 2131886630;
        public static int product_note = 2131886631;
        public static int product_saved_in_catalog = 2131886632;
        public static int products = 2131886633;
        public static int project_id = 2131886634;
        public static int qr_code = 2131886635;
        public static int rate_app = 2131886638;
        public static int rate_us = 2131886639;
        public static int read_only = 2131886640;
        public static int read_only_text = 2131886641;
        public static int receive_notifications_prompt = 2131886642;
        public static int receive_promotional_offers = 2131886643;
        public static int recent_lists = 2131886644;
        public static int recommend_app = 2131886645;
        public static int recommended_lists_cannot_be_archived = 2131886646;
        public static int recommended_lists_cannot_be_deleted = 2131886647;
        public static int reload = 2131886648;
        public static int remind_in_days = 2131886649;
        public static int remove_checked_items = 2131886650;
        public static int remove_favorite = 2131886651;
        public static int remove_from_list = 2131886652;
        public static int removed_from_favorite = 2131886653;
        public static int removed_from_list = 2131886654;
        public static int reorder = 2131886655;
        public static int reorder_categories = 2131886656;
        public static int reorganize_list = 2131886657;
        public static int reset = 2131886658;
        public static int reset_app = 2131886659;
        public static int reset_list = 2131886660;
        public static int reset_list_title = 2131886661;
        public static int restore = 2131886662;
        public static int restore_list = 2131886663;
        public static int retrieval_error = 2131886664;
        public static int retry = 2131886665;
        public static int save = 2131886673;
        public static int save_changes = 2131886674;
        public static int save_new_product = 2131886675;
        public static int scan_barcode = 2131886676;
        public static int scan_or_enter_share_code = 2131886677;
        public static int scan_product_barcode = 2131886678;
        public static int scan_qr_code = 2131886679;
        public static int scan_qr_code_message = 2131886680;
        public static int scan_share_qr_code = 2131886681;
        public static int scroll_down = 2131886682;
        public static int scroll_indicator = 2131886683;
        public static int search_list_hint = 2131886685;
        public static int search_product_hint = 2131886687;
        public static int search_question_hint = 2131886688;
        public static int seasonings_canned_foods = 2131886692;
        public static int section = 2131886693;
        public static int select_a_list = 2131886694;
        public static int select_category = 2131886695;
        public static int selected_icon = 2131886697;
        public static int send_by_message_confirmation = 2131886698;
        public static int send_list = 2131886699;
        public static int send_list_by_message = 2131886700;
        public static int settings = 2131886701;
        public static int settings_saved = 2131886702;
        public static int settings_saved_restart = 2131886703;
        public static int settings_subtitle = 2131886704;
        public static int share = 2131886705;
        public static int share_app_message = 2131886706;
        public static int share_by_message = 2131886707;
        public static int share_cancelled = 2131886708;
        public static int share_code = 2131886709;
        public static int share_list = 2131886710;
        public static int share_list_description = 2131886711;
        public static int share_statistics = 2131886712;
        public static int shared_list = 2131886713;
        public static int shared_list_icon = 2131886714;
        public static int shopping_list = 2131886715;
        public static int show_by_category = 2131886716;
        public static int show_popular_supermarkets = 2131886717;
        public static int show_without_category = 2131886718;
        public static int simple_mode_active = 2131886721;
        public static int snacks_treats = 2131886723;
        public static int sort_by_category = 2131886724;
        public static int sort_list = 2131886725;
        public static int sort_list_alphabetically = 2131886726;
        public static int sort_list_az = 2131886727;
        public static int sort_only_in_simple_mode = 2131886728;
        public static int speak_to_add_product = 2131886729;
        public static int stop_sharing = 2131886731;
        public static int suggested_by = 2131886732;
        public static int suggested_lists = 2131886733;
        public static int system_settings = 2131886736;
        public static int terms_and_privacy = 2131886739;
        public static int thank_you_message = 2131886740;
        public static int thank_you_reminder = 2131886741;
        public static int unable_to_join_list = 2131886756;
        public static int unknown_list_name = 2131886757;
        public static int unknown_name = 2131886758;
        public static int unlock_list = 2131886759;
        public static int version = 2131886760;
        public static int voice_input = 2131886761;
        public static int write_note = 2131886763;
        /**
         * The yes_ names that follow yes are separate fields, yes_clear_list through yes_sort at
         * 2131886765 to 2131886769. yes itself is 2131886764, and its counterpart no is
         * 2131886583.
         */
        public static int yes = 2131886764;
        public static int yes_clear_list = 2131886765;
        public static int yes_delete = 2131886766;
        public static int yes_receive_promos = 2131886767;
        public static int yes_reset_list = 2131886768;
        /**
         * yes_sort closes the string class at 2131886769, its largest value, which is still below
         * the first style value of 2131951903.
         */
        public static int yes_sort = 2131886769;

        private string() {
        }
    }

    public static final class style {
        public static int BottomNavStyle = 2131951903;
        public static int RoundImage = 2131951944;
        public static int RoundedImageView = 2131951945;
        public static int Theme_Miantsena = 2131952251;
        public static int Theme_Miantsena_Splash = 2131952252;

        private style() {
        }
    }

    /**
     * Holds two names with the consecutive values 2132082688 and 2132082689, the highest in the
     * file. 2132082689 is still below Integer.MAX_VALUE, 2147483647, so every value in
     * AppResources is a positive Java int.
     */
    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }
}
