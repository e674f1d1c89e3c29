/*
 * Gives each drawable name a fixed int, in the shape of the Android R class whose numbers the
 * platform's resource calls take as identifiers. The class has no methods and no mutable state:
 * callers read a field and pass the number on. Every field is a static final int set by a constant
 * expression, so Java copies the value into each class that reads it. A class compiled against
 * these values keeps the old numbers until it is rebuilt, even after this file changes.
 */
package com.obrarel.danakita;

/**
 * Declared final, so no subclass can add or shadow constants; there are no instance members, and
 * the fields are read through the class name.
 */
public final class R$drawable {
    /**
     * Names run in ascending order through the whole class, and each value is exactly one above
     * the one before it, starting at 2131165190 for abc_ab_share_pack_mtrl_alpha. The fifth name
     * here, abc_btn_check_material_anim, is therefore 2131165190 + 4 = 2131165194.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190, abc_action_bar_item_background_material = 2131165191, abc_btn_borderless_material = 2131165192, abc_btn_check_material = 2131165193, abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195, abc_btn_check_to_on_mtrl_015 = 2131165196, abc_btn_colored_material = 2131165197, abc_btn_default_mtrl_shape = 2131165198, abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200, abc_btn_radio_to_on_mtrl_000 = 2131165201, abc_btn_radio_to_on_mtrl_015 = 2131165202, abc_btn_switch_to_on_mtrl_00001 = 2131165203, abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205, abc_cab_background_top_material = 2131165206, abc_cab_background_top_mtrl_alpha = 2131165207, abc_control_background_material = 2131165208, abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210, abc_ic_ab_back_material = 2131165211, abc_ic_arrow_drop_right_black_24dp = 2131165212, abc_ic_clear_material = 2131165213, abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215, abc_ic_menu_copy_mtrl_am_alpha = 2131165216, abc_ic_menu_cut_mtrl_alpha = 2131165217, abc_ic_menu_overflow_material = 2131165218, abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220, abc_ic_menu_share_mtrl_alpha = 2131165221, abc_ic_search_api_material = 2131165222, abc_ic_star_black_16dp = 2131165223, abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225, abc_ic_star_half_black_16dp = 2131165226, abc_ic_star_half_black_36dp = 2131165227, abc_ic_star_half_black_48dp = 2131165228, abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230, abc_item_background_holo_light = 2131165231, abc_list_divider_material = 2131165232, abc_list_divider_mtrl_alpha = 2131165233, abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235, abc_list_pressed_holo_dark = 2131165236, abc_list_pressed_holo_light = 2131165237, abc_list_selector_background_transition_holo_dark = 2131165238, abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240, abc_list_selector_disabled_holo_light = 2131165241, abc_list_selector_holo_dark = 2131165242, abc_list_selector_holo_light = 2131165243, abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245, abc_ratingbar_indicator_material = 2131165246, abc_ratingbar_material = 2131165247, abc_ratingbar_small_material = 2131165248, abc_scrubber_control_off_mtrl_alpha = 2131165249;
    /**
     * Numeric suffixes are part of the name and do not set the value:
     * abc_scrubber_control_to_pressed_mtrl_000 and _005 sit on adjacent ids, 2131165250 and
     * 2131165251, even though the suffixes jump by five.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250, abc_scrubber_control_to_pressed_mtrl_005 = 2131165251, abc_scrubber_primary_mtrl_alpha = 2131165252, abc_scrubber_track_mtrl_alpha = 2131165253, abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255, abc_seekbar_track_material = 2131165256, abc_spinner_mtrl_am_alpha = 2131165257, abc_spinner_textfield_background_material = 2131165258, abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260, abc_tab_indicator_material = 2131165261, abc_tab_indicator_mtrl_alpha = 2131165262, abc_text_cursor_material = 2131165263, abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265, abc_text_select_handle_middle_mtrl_dark = 2131165266, abc_text_select_handle_middle_mtrl_light = 2131165267, abc_text_select_handle_right_mtrl_dark = 2131165268, abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270, abc_textfield_default_mtrl_alpha = 2131165271, abc_textfield_search_activated_mtrl_alpha = 2131165272, abc_textfield_search_default_mtrl_alpha = 2131165273, abc_textfield_search_material = 2131165274;
    /**
     * anim and the three anim_frame_ names take 2131165276 to 2131165279. They are separate
     * constants from the numbered blink_, open_mouse_ and turn_head_ names, which sort further
     * down and get their own runs.
     */
    public static final int abc_vector_test = 2131165275, anim = 2131165276, anim_frame_blink = 2131165277, anim_frame_open_mouse = 2131165278, anim_frame_turn_head = 2131165279;
    /**
     * blink_1 through blink_4 hold the consecutive values 2131165284 to 2131165287, so subtracting
     * blink_1 from any of them gives 0 to 3 in name order. The same holds for open_mouse_1 to
     * open_mouse_5 (2131165402 to 2131165406) and for turn_head_1 to turn_head_4 (2131165427 to
     * 2131165430).
     */
    public static final int avd_hide_password = 2131165280, avd_show_password = 2131165281, bg_update_btn = 2131165282, bg_update_dialog = 2131165283, blink_1 = 2131165284;
    public static final int blink_2 = 2131165285, blink_3 = 2131165286, blink_4 = 2131165287, btn_checkbox_checked_mtrl = 2131165288, btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165289;
    public static final int btn_checkbox_unchecked_mtrl = 2131165290, btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165291, btn_radio_off_mtrl = 2131165292, btn_radio_off_to_on_mtrl_animation = 2131165293, btn_radio_on_mtrl = 2131165294;
    /**
     * Prefixed groups such as com_ and common_ are numbered in the same single sequence as every
     * other name. A value therefore says nothing about which prefix group its drawable belongs to
     * beyond its position in sort order.
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165295, com_facebook_auth_dialog_background = 2131165296, com_facebook_auth_dialog_cancel_background = 2131165297, com_facebook_auth_dialog_header_background = 2131165298, com_facebook_button_background = 2131165299;
    public static final int com_facebook_button_icon = 2131165300, com_facebook_button_like_background = 2131165301, com_facebook_button_like_icon_selected = 2131165302, com_facebook_button_send_background = 2131165303, com_facebook_button_send_icon_blue = 2131165304;
    public static final int com_facebook_button_send_icon_white = 2131165305, com_facebook_close = 2131165306, com_facebook_favicon_blue = 2131165307, com_facebook_profile_picture_blank_portrait = 2131165308, com_facebook_profile_picture_blank_square = 2131165309;
    public static final int com_facebook_send_button_icon = 2131165310, com_facebook_tooltip_black_background = 2131165311, com_facebook_tooltip_black_bottomnub = 2131165312, com_facebook_tooltip_black_topnub = 2131165313, com_facebook_tooltip_black_xout = 2131165314;
    public static final int com_facebook_tooltip_blue_background = 2131165315, com_facebook_tooltip_blue_bottomnub = 2131165316, com_facebook_tooltip_blue_topnub = 2131165317, com_facebook_tooltip_blue_xout = 2131165318, common_full_open_on_phone = 2131165319;
    public static final int common_google_signin_btn_icon_dark = 2131165320, common_google_signin_btn_icon_dark_focused = 2131165321, common_google_signin_btn_icon_dark_normal = 2131165322, common_google_signin_btn_icon_dark_normal_background = 2131165323, common_google_signin_btn_icon_disabled = 2131165324;
    public static final int common_google_signin_btn_icon_light = 2131165325, common_google_signin_btn_icon_light_focused = 2131165326, common_google_signin_btn_icon_light_normal = 2131165327, common_google_signin_btn_icon_light_normal_background = 2131165328, common_google_signin_btn_text_dark = 2131165329;
    public static final int common_google_signin_btn_text_dark_focused = 2131165330, common_google_signin_btn_text_dark_normal = 2131165331, common_google_signin_btn_text_dark_normal_background = 2131165332, common_google_signin_btn_text_disabled = 2131165333, common_google_signin_btn_text_light = 2131165334;
    public static final int common_google_signin_btn_text_light_focused = 2131165335, common_google_signin_btn_text_light_normal = 2131165336, common_google_signin_btn_text_light_normal_background = 2131165337, design_bottom_navigation_item_background = 2131165338, design_fab_background = 2131165339;
    /**
     * Because values follow name order, inserting a name in the middle moves every later value up
     * by one. Classes compiled earlier still hold their inlined copies, so they would then point
     * at the neighbouring drawable until they are recompiled.
     */
    public static final int design_ic_visibility = 2131165340, design_ic_visibility_off = 2131165341, design_password_eye = 2131165342, design_snackbar_background = 2131165343, dialog_date_picker_bottom_bg = 2131165344;
    public static final int dialog_date_picker_center_bg = 2131165345, googleg_disabled_color_18 = 2131165346, googleg_standard_color_18 = 2131165347, ic_calendar_black_24dp = 2131165348, ic_circle_dot = 2131165349;
    public static final int ic_clear_black_24dp = 2131165350, ic_edit_black_24dp = 2131165351, ic_keyboard_arrow_left_black_24dp = 2131165352, ic_keyboard_arrow_right_black_24dp = 2131165353, ic_menu_arrow_down_black_24dp = 2131165354;
    public static final int ic_menu_arrow_up_black_24dp = 2131165355, ic_mtrl_checked_circle = 2131165356, ic_mtrl_chip_checked_black = 2131165357, ic_mtrl_chip_checked_circle = 2131165358, ic_mtrl_chip_close_circle = 2131165359;
    public static final int ic_rect_dot = 2131165360, ic_update_logo = 2131165361, icon_liveness_fail = 2131165362, icon_liveness_success = 2131165363, liveness_close_voice = 2131165364;
    public static final int liveness_ic_icon_md_arrow_back = 2131165365, liveness_ic_mask = 2131165366, liveness_open_voice = 2131165367, liveness_selector_voice = 2131165368, liveness_shape_gradient_green = 2131165369;
    public static final int liveness_shape_right_timer = 2131165370, messenger_bubble_large_blue = 2131165371, messenger_bubble_large_white = 2131165372, messenger_bubble_small_blue = 2131165373, messenger_bubble_small_white = 2131165374;
    public static final int messenger_button_blue_bg_round = 2131165375, messenger_button_blue_bg_selector = 2131165376, messenger_button_send_round_shadow = 2131165377, messenger_button_white_bg_round = 2131165378, messenger_button_white_bg_selector = 2131165379;
    public static final int mtrl_dialog_background = 2131165380, mtrl_dropdown_arrow = 2131165381, mtrl_ic_arrow_drop_down = 2131165382, mtrl_ic_arrow_drop_up = 2131165383, mtrl_ic_cancel = 2131165384;
    public static final int mtrl_ic_error = 2131165385, mtrl_popupmenu_background = 2131165386, mtrl_popupmenu_background_dark = 2131165387, mtrl_tabs_default_indicator = 2131165388, navigation_empty_icon = 2131165389;
    /**
     * A name that is a prefix of another sorts first and so gets the smaller value. For example,
     * notification_bg_low, notification_bg_low_normal and notification_bg_low_pressed take
     * 2131165392, 2131165393 and 2131165394, as anim does before anim_frame_blink.
     */
    public static final int notification_action_background = 2131165390, notification_bg = 2131165391, notification_bg_low = 2131165392, notification_bg_low_normal = 2131165393, notification_bg_low_pressed = 2131165394;
    public static final int notification_bg_normal = 2131165395, notification_bg_normal_pressed = 2131165396, notification_icon_background = 2131165397, notification_template_icon_bg = 2131165398, notification_template_icon_low_bg = 2131165399;
    public static final int notification_tile_bg = 2131165400, notify_panel_notification_icon_bg = 2131165401, open_mouse_1 = 2131165402, open_mouse_2 = 2131165403, open_mouse_3 = 2131165404;
    public static final int open_mouse_4 = 2131165405, open_mouse_5 = 2131165406, progressbar_preview = 2131165407, select_bank = 2131165408, select_gender = 2131165409;
    public static final int select_pro = 2131165410, service_agreement_bg = 2131165411, shape_apk = 2131165412, shape_bg = 2131165413, shape_btn = 2131165414;
    /**
     * This declaration carries ten constants instead of five. Grouping per statement has no effect
     * on the values, which still step by one from shape_cancle at 2131165415 to
     * test_custom_background at 2131165424.
     */
    public static final int shape_cancle = 2131165415, shape_dialog_bg = 2131165416, shape_face = 2131165417, shape_lv = 2131165418, shape_products = 2131165419, shape_select = 2131165420, shape_top_diaog = 2131165421, shape_top_pro = 2131165422, shape_unselect = 2131165423, test_custom_background = 2131165424;
    /**
     * The sequence closes at turn_head_4 = 2131165430, making 241 values from 2131165190 with no
     * gaps or repeats, so each number maps back to exactly one name in this class. All of them are
     * well below Integer.MAX_VALUE (2147483647), so they fit in an int without wrapping.
     */
    public static final int tooltip_frame_dark = 2131165425, tooltip_frame_light = 2131165426, turn_head_1 = 2131165427, turn_head_2 = 2131165428, turn_head_3 = 2131165429, turn_head_4 = 2131165430;
}
