/*
 * Maps each animation resource name to the int ID that Android resource calls take, such as
 * loading an animation or passing one to an activity transition. The class holds only static final
 * int fields, with no methods and no mutable state. Each field is a compile-time constant, so Java
 * copies its value into every class that reads it. Editing a number here therefore changes nothing
 * in callers that are already compiled, and each value must agree with the packaged resource table
 * that assigns these IDs.
 */
package com.brivaza.translate_ja;

/**
 * Declared final so it cannot be subclassed; callers read the fields statically and never need an
 * instance.
 */
public final class R$anim {
    /**
     * Each ID packs three parts as 0xPPTTEEEE: 0x7f in the top byte for the app's own package,
     * 0x01 as the type byte shared by every field in this class, and an entry index in the low 16
     * bits, which starts here at 0x0000.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Entries are numbered in alphabetical name order with no gaps, so this one at 0x000c, index
     * 12, comes after the twelve names above it; inserting a new name earlier in that order would
     * shift every later index by one.
     */
    public static final int anim_scale_to_small = 0x7f01000c;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000d;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000e;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01000f;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010012;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010013;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010015;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010016;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010018;
    public static final int bullet_bottom_dialog_enter = 0x7f010019;
    public static final int bullet_bottom_dialog_exit = 0x7f01001a;
    public static final int cj_pay_activity_add_in_animation = 0x7f01001b;
    public static final int cj_pay_activity_fade_in_animation = 0x7f01001c;
    public static final int cj_pay_activity_fade_out_animation = 0x7f01001d;
    public static final int cj_pay_activity_remove_out_animation = 0x7f01001e;
    /**
     * Interpolator resources share the animation type and therefore the same numbering; this one
     * sits at 0x001f, index 31, between two animations rather than in a separate ID range.
     */
    public static final int cj_pay_expo_easeout_interpolator = 0x7f01001f;
    public static final int cj_pay_fragment_down_out_animation = 0x7f010020;
    public static final int cj_pay_fragment_up_in_animation = 0x7f010021;
    public static final int cj_pay_quadratic_easein_interpolator = 0x7f010022;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010023;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010024;
    public static final int cj_pay_slide_right_in = 0x7f010025;
    public static final int design_bottom_sheet_slide_in = 0x7f010026;
    public static final int design_bottom_sheet_slide_out = 0x7f010027;
    public static final int design_snackbar_in = 0x7f010028;
    public static final int design_snackbar_out = 0x7f010029;
    public static final int ec_alpha_in = 0x7f01002a;
    public static final int ec_alpha_out = 0x7f01002b;
    public static final int ec_base_enter = 0x7f01002c;
    public static final int ec_base_exit = 0x7f01002d;
    public static final int ec_bottom_in = 0x7f01002e;
    public static final int ec_bottom_out = 0x7f01002f;
    public static final int ec_commerce_activity_in = 0x7f010030;
    public static final int ec_commerce_activity_out = 0x7f010031;
    public static final int ec_commerce_pre_out = 0x7f010032;
    public static final int ec_pop_bottom_in = 0x7f010033;
    public static final int ec_pop_bottom_out = 0x7f010034;
    public static final int ec_pop_slide_in = 0x7f010035;
    public static final int ec_pop_slide_out = 0x7f010036;
    public static final int ec_slide_in = 0x7f010037;
    public static final int ec_slide_out = 0x7f010038;
    public static final int ec_zoom_in = 0x7f010039;
    public static final int ec_zoom_out = 0x7f01003a;
    /**
     * Placement depends only on alphabetical order, not on which family of names an entry belongs
     * to, so this entry at 0x003b, index 59, falls between two unrelated prefixes.
     */
    public static final int fragment_fast_out_extra_slow_in = 0x7f01003b;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01003c;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01003d;
    public static final int mtrl_card_lowers_interpolator = 0x7f01003e;
    public static final int ps_anim_album_dismiss = 0x7f01003f;
    public static final int ps_anim_album_show = 0x7f010040;
    public static final int ps_anim_alpha_enter = 0x7f010041;
    public static final int ps_anim_alpha_exit = 0x7f010042;
    public static final int ps_anim_anticipate_interpolator = 0x7f010043;
    public static final int ps_anim_down_out = 0x7f010044;
    public static final int ps_anim_enter = 0x7f010045;
    public static final int ps_anim_exit = 0x7f010046;
    public static final int ps_anim_fade_in = 0x7f010047;
    public static final int ps_anim_fade_out = 0x7f010048;
    public static final int ps_anim_fall_enter = 0x7f010049;
    public static final int ps_anim_layout_fall_enter = 0x7f01004a;
    public static final int ps_anim_modal_in = 0x7f01004b;
    public static final int ps_anim_modal_out = 0x7f01004c;
    public static final int ps_anim_overshoot_interpolator = 0x7f01004d;
    public static final int ps_anim_up_in = 0x7f01004e;
    public static final int rotate_forever = 0x7f01004f;
    public static final int shopping_popup_fade_in = 0x7f010050;
    public static final int shopping_popup_fade_out = 0x7f010051;
    public static final int slide_right_in = 0x7f010052;
    public static final int slide_up = 0x7f010053;
    public static final int tt_text_animation_x_in = 0x7f010054;
    public static final int tt_text_animation_y_in = 0x7f010055;
    public static final int tt_text_animation_y_out = 0x7f010056;
    public static final int ucrop_item_animation_fall_down = 0x7f010057;
    public static final int ucrop_layout_animation_fall_down = 0x7f010058;
    public static final int ucrop_loader_circle_path = 0x7f010059;
    /**
     * This last entry is 0x005a, index 90, so the class holds 91 IDs numbered 0 through 90; the
     * next animation name sorting after it would take 0x7f01005b.
     */
    public static final int ucrop_loader_circle_scale = 0x7f01005a;
}
