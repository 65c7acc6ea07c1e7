/*
 * Integer resource IDs. The dialogs pass four of them to findViewById to find views in their
 * inflated layouts. Most are constants written in place. The four looked up by ImageActionSheet
 * and ImageViewerDialog are blank finals instead, filled in by the static block.
 */
package app.imagedialog;

public final class ResourceIds {

    /**
     * Values rise from top to bottom and none repeats; neighbours often differ by one, with gaps
     * where no field exists, such as 2131361854 to 2131361859.
     */
    public static final int action0 = 2131361835;

    public static final int action_bar = 2131361836;

    public static final int action_bar_activity_content = 2131361837;

    public static final int action_bar_container = 2131361838;

    public static final int action_bar_root = 2131361839;

    public static final int action_bar_spinner = 2131361840;

    public static final int action_bar_subtitle = 2131361841;

    public static final int action_bar_title = 2131361842;

    public static final int action_container = 2131361843;

    public static final int action_context_bar = 2131361844;

    public static final int action_divider = 2131361845;

    public static final int action_image = 2131361846;

    public static final int action_menu_divider = 2131361847;

    public static final int action_menu_presenter = 2131361848;

    public static final int action_mode_bar = 2131361849;

    public static final int action_mode_bar_stub = 2131361850;

    public static final int action_mode_close_button = 2131361851;

    public static final int action_text = 2131361852;

    public static final int actions = 2131361853;

    public static final int activity_chooser_view_content = 2131361854;

    public static final int add = 2131361859;

    public static final int alertTitle = 2131361862;

    public static final int async = 2131361865;

    public static final int auto = 2131361866;

    public static final int barrier = 2131361869;

    public static final int blocking = 2131361873;

    public static final int bottom = 2131361874;

    /**
     * Blank final, given 2131361875 in the static block, which falls between bottom at 2131361874
     * and the text view entry at 2131361876; ImageActionSheet.bindViews finds the download row
     * with it.
     */
    public static final int bottom_sheet_layout_download_image_linear_layout;

    public static final int bottom_sheet_layout_download_image_text_view = 2131361876;

    public static final int buttonPanel = 2131361959;

    public static final int cancel_action = 2131361961;

    public static final int center = 2131361963;

    public static final int chains = 2131361966;

    public static final int checkbox = 2131361967;

    public static final int chronometer = 2131361969;

    /**
     * Shares its name with ImageViewerDialog's container field, but that field is a RelativeLayout
     * built in code and never looked up by this ID.
     */
    public static final int container = 2131361984;

    public static final int contentPanel = 2131361986;

    public static final int coordinator = 2131361987;

    public static final int custom = 2131361990;

    public static final int customPanel = 2131361991;

    public static final int decor_content_parent = 2131361994;

    public static final int default_activity_button = 2131361995;

    public static final int design_bottom_sheet = 2131361996;

    public static final int design_menu_item_action_area = 2131361997;

    public static final int design_menu_item_action_area_stub = 2131361998;

    public static final int design_menu_item_text = 2131361999;

    public static final int design_navigation_view = 2131362000;

    /**
     * Blank final set to 2131362001 below, just after design_navigation_view; ImageViewerDialog
     * finds backImageView with it.
     */
    public static final int dialog_back_image_view;

    public static final int dialog_constraint_layout = 2131362003;

    /**
     * Blank final set to 2131362004 below, between dialog_constraint_layout and dialog_three_dot;
     * it locates the SubsamplingScaleImageView.
     */
    public static final int dialog_image_view;

    /**
     * Blank final set to 2131362005 below, one under dimensions; it locates the three-dot button.
     */
    public static final int dialog_three_dot;

    public static final int dimensions = 2131362006;

    public static final int direct = 2131362007;

    public static final int edit_query = 2131362018;

    public static final int end = 2131362022;

    public static final int end_padder = 2131362023;

    public static final int expand_activities_button = 2131362027;

    public static final int expanded_menu = 2131362028;

    public static final int fill = 2131362032;

    public static final int fixed = 2131362036;

    public static final int forever = 2131362054;

    public static final int ghost_view = 2131362060;

    public static final int gone = 2131362062;

    public static final int home = 2131362069;

    public static final int icon = 2131362073;

    public static final int icon_group = 2131362074;

    public static final int image = 2131362077;

    public static final int info = 2131362096;

    public static final int invisible = 2131362098;

    public static final int italic = 2131362099;

    public static final int item_touch_helper_previous_elevation = 2131362100;

    public static final int largeLabel = 2131362104;

    public static final int left = 2131362111;

    public static final int line1 = 2131362114;

    public static final int line3 = 2131362115;

    public static final int listMode = 2131362117;

    public static final int list_item = 2131362118;

    public static final int masked = 2131362122;

    public static final int media_actions = 2131362123;

    public static final int message = 2131362124;

    public static final int mini = 2131362127;

    public static final int multiply = 2131362130;

    public static final int navigation_header_container = 2131362154;

    public static final int none = 2131362157;

    public static final int normal = 2131362158;

    public static final int notification_background = 2131362159;

    public static final int notification_main_column = 2131362160;

    public static final int notification_main_column_container = 2131362161;

    public static final int packed = 2131362169;

    public static final int parallax = 2131362171;

    public static final int parent = 2131362172;

    public static final int parentPanel = 2131362173;

    public static final int parent_matrix = 2131362174;

    public static final int percent = 2131362176;

    public static final int pin = 2131362177;

    public static final int progress_circular = 2131362179;

    public static final int progress_horizontal = 2131362180;

    public static final int radio = 2131362184;

    public static final int right = 2131362247;

    public static final int right_icon = 2131362248;

    public static final int right_side = 2131362249;

    public static final int save_image_matrix = 2131362262;

    public static final int save_non_transition_alpha = 2131362263;

    public static final int save_scale_type = 2131362264;

    public static final int screen = 2131362265;

    public static final int scrollIndicatorDown = 2131362267;

    public static final int scrollIndicatorUp = 2131362268;

    public static final int scrollView = 2131362269;

    public static final int scrollable = 2131362270;

    public static final int search_badge = 2131362271;

    public static final int search_bar = 2131362272;

    public static final int search_button = 2131362273;

    public static final int search_close_btn = 2131362274;

    public static final int search_edit_frame = 2131362275;

    public static final int search_go_btn = 2131362276;

    public static final int search_mag_icon = 2131362277;

    public static final int search_plate = 2131362278;

    public static final int search_src_text = 2131362279;

    public static final int search_voice_btn = 2131362280;

    public static final int select_dialog_listview = 2131362281;

    public static final int shortcut = 2131362284;

    public static final int smallLabel = 2131362290;

    public static final int snackbar_action = 2131362291;

    public static final int snackbar_text = 2131362292;

    public static final int spacer = 2131362296;

    public static final int split_action_bar = 2131362297;

    public static final int spread = 2131362298;

    public static final int spread_inside = 2131362299;

    public static final int src_atop = 2131362300;

    public static final int src_in = 2131362301;

    public static final int src_over = 2131362302;

    public static final int standard = 2131362303;

    public static final int start = 2131362304;

    public static final int status_bar_latest_event_content = 2131362305;

    public static final int submenuarrow = 2131362309;

    public static final int submit_area = 2131362310;

    public static final int tabMode = 2131362315;

    public static final int tag_transition_group = 2131362321;

    public static final int text = 2131362324;

    public static final int text2 = 2131362325;

    public static final int textSpacerNoButtons = 2131362326;

    public static final int textSpacerNoTitle = 2131362327;

    public static final int text_input_password_toggle = 2131362331;

    public static final int textinput_counter = 2131362332;

    public static final int textinput_error = 2131362333;

    public static final int time = 2131362335;

    public static final int title = 2131362336;

    public static final int titleDividerNoCustom = 2131362337;

    public static final int title_template = 2131362338;

    public static final int top = 2131362339;

    public static final int topPanel = 2131362340;

    public static final int touch_outside = 2131362342;

    public static final int transition_current_scene = 2131362343;

    public static final int transition_layout_save = 2131362344;

    public static final int transition_position = 2131362345;

    public static final int transition_scene_layoutid_cache = 2131362346;

    public static final int transition_transform = 2131362347;

    public static final int uniform = 2131362397;

    public static final int up = 2131362400;

    public static final int view_offset_helper = 2131362408;

    public static final int visible = 2131362410;

    public static final int wrap = 2131362414;

    public static final int wrap_content = 2131362415;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each blank final must be assigned exactly once here; dropping or doubling an assignment
        // fails to compile. Because they are not constant expressions, these four cannot serve as
        // switch case labels, unlike the other fields.
        bottom_sheet_layout_download_image_linear_layout = 2131361875;
        dialog_back_image_view = 2131362001;
        dialog_image_view = 2131362004;
        // Readers load these at runtime, so editing one reaches the dialogs without recompiling
        // them, whereas the compiler copies the inline constants into reading classes, which keep
        // old values until rebuilt.
        dialog_three_dot = 2131362005;
    }
}
