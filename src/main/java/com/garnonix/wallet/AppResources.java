/*
 * Collects the wallet's resource ids under one class, with one nested holder per resource kind:
 * strings, layouts, view ids, drawables, colors, animations, styles and styleables. Each field
 * takes its value from the matching field of the generated R, so both always hold the same int.
 * Renaming or deleting a resource makes the matching line here fail to compile. There are no
 * methods and no state beyond these ids. Ids are regenerated by each build, so they belong in code
 * only and are not meant to be stored across app versions.
 */
package com.garnonix.wallet;

/**
 * Resource ids under the names the wallet code uses; each aliases the generated R.
 */
public final class AppResources {
    /**
     * String ids, passed to Context.getString or to dialog helpers. BankInfoModifyActivity reads
     * several of the same ids straight from R.string, and either route yields the identical int.
     */
    public static final class StringRes {
        public static final int about_garnonix = R.string.about_garnonix;
        public static final int bank_pay_cancel_confirm = R.string.bank_pay_cancel_confirm;
        public static final int bank_pay_info = R.string.bank_pay_info;
        public static final int bank_pay_successful_tips = R.string.bank_pay_successful_tips;
        /**
         * The bankcard_find_auth_ entries form one family. bankcard_find_auth_apply_waiting is the
         * text that BankInfoModifyActivity.handleNotOpened shows in its waiting dialog.
         */
        public static final int bankcard_find_auth_apply_waiting = R.string.bankcard_find_auth_apply_waiting;
        public static final int bankcard_find_auth_info = R.string.bankcard_find_auth_info;
        public static final int bankcard_find_auth_info_bank = R.string.bankcard_find_auth_info_bank;
        public static final int bankcard_find_auth_input_error_tips = R.string.bankcard_find_auth_input_error_tips;
        public static final int bankcard_find_auth_oldcard_input_hint = R.string.bankcard_find_auth_oldcard_input_hint;
        public static final int bankcard_find_auth_oldmobile_input_hint = R.string.bankcard_find_auth_oldmobile_input_hint;
        public static final int bankcard_find_auth_oldpassword_input_hint = R.string.bankcard_find_auth_oldpassword_input_hint;
        public static final int bankcard_find_auth_success_tips = R.string.bankcard_find_auth_success_tips;
        public static final int bankcard_find_auth_success_tips_login_account = R.string.bankcard_find_auth_success_tips_login_account;
        public static final int bankcard_find_auth_tips = R.string.bankcard_find_auth_tips;
        public static final int bankcard_find_auth_warn = R.string.bankcard_find_auth_warn;
        public static final int bankcard_manual_apply_confirm_info = R.string.bankcard_manual_apply_confirm_info;
        /**
         * btn_change_mobile_cancel labels the single button of that same waiting dialog, so the
         * two strings are read together on screen.
         */
        public static final int btn_change_mobile_cancel = R.string.btn_change_mobile_cancel;
        public static final int btn_change_mobile_upload = R.string.btn_change_mobile_upload;
        /**
         * button_cancel is the negative button of the submit confirmation in
         * BankInfoModifyActivity.
         */
        public static final int button_cancel = R.string.button_cancel;
        public static final int button_no = R.string.button_no;
        public static final int button_sure = R.string.button_sure;
        public static final int button_yes = R.string.button_yes;
        /**
         * Three distinct buy messages: an empty amount, an invalid amount and a missing method
         * each have their own id. The redeem_ entries below repeat the pattern.
         */
        public static final int buy_amount_invalid = R.string.buy_amount_invalid;
        public static final int buy_amount_is_null = R.string.buy_amount_is_null;
        public static final int buy_method_is_null = R.string.buy_method_is_null;
        public static final int change_bank_card = R.string.change_bank_card;
        public static final int check_sms_code_input_hint = R.string.check_sms_code_input_hint;
        public static final int check_sms_code_tips = R.string.check_sms_code_tips;
        public static final int continue_pay = R.string.continue_pay;
        public static final int coupon_exhanging_message_input_hint = R.string.coupon_exhanging_message_input_hint;
        public static final int dia_btn_bdkfrx = R.string.dia_btn_bdkfrx;
        public static final int dial_phoneOld = R.string.dial_phoneOld;
        public static final int dialog_title = R.string.dialog_title;
        public static final int find_trade_pwd = R.string.find_trade_pwd;
        public static final int format_coupon_num = R.string.format_coupon_num;
        public static final int format_coupon_num_none = R.string.format_coupon_num_none;
        public static final int garnonix = R.string.garnonix;
        public static final int garnonix_not_open = R.string.garnonix_not_open;
        public static final int leiji_shouyi = R.string.leiji_shouyi;
        public static final int message = R.string.message;
        public static final int modify_trade_pwd = R.string.modify_trade_pwd;
        public static final int money_unit = R.string.money_unit;
        public static final int month_shouyi = R.string.month_shouyi;
        public static final int my_card = R.string.my_card;
        public static final int no_question_one = R.string.no_question_one;
        public static final int no_question_three = R.string.no_question_three;
        public static final int no_question_two = R.string.no_question_two;
        public static final int no_wechat = R.string.no_wechat;
        public static final int pay_account_info = R.string.pay_account_info;
        public static final int pay_limit = R.string.pay_limit;
        public static final int phone_is_not_null = R.string.phone_is_not_null;
        /**
         * phone_number_sms_max_tips and phone_sms_max_tips are two distinct ids despite the
         * similar names. Check which one a screen uses before editing its text.
         */
        public static final int phone_number_sms_max_tips = R.string.phone_number_sms_max_tips;
        public static final int phone_sms_max_tips = R.string.phone_sms_max_tips;
        public static final int please_select = R.string.please_select;
        public static final int please_to_bind_card = R.string.please_to_bind_card;
        public static final int pre_income_time = R.string.pre_income_time;
        /**
         * question_one/two/three and no_question_one/two/three come in numbered triples. IdRes
         * holds views with the same three suffixes (question_, answer_, question_ with _edit), so
         * keep the numbering aligned across both.
         */
        public static final int question_one = R.string.question_one;
        public static final int question_three = R.string.question_three;
        public static final int question_two = R.string.question_two;
        public static final int redeem_amount_invalid = R.string.redeem_amount_invalid;
        public static final int redeem_amount_is_null = R.string.redeem_amount_is_null;
        public static final int redeem_bank_is_null = R.string.redeem_bank_is_null;
        public static final int redeem_limit_tips = R.string.redeem_limit_tips;
        public static final int reset_question = R.string.reset_question;
        public static final int select_question = R.string.select_question;
        public static final int service_phone = R.string.service_phone;
        public static final int set_question_success = R.string.set_question_success;
        public static final int sms_code = R.string.sms_code;
        public static final int support_bank = R.string.support_bank;
        /**
         * Three separate failure texts; which one shows is up to the caller, since nothing here
         * maps an error to a text.
         */
        public static final int tips_net_error = R.string.tips_net_error;
        public static final int tips_server_response_error = R.string.tips_server_response_error;
        public static final int tips_sys_error = R.string.tips_sys_error;
        /**
         * title_activity_ entries are screen titles of the kind passed to
         * showDialogWithBackButton. BankInfoModifyActivity takes its title from
         * R.string.title_activity_bank_info_modify, which has no alias in this list, so a string
         * is usable without an alias here.
         */
        public static final int title_activity_find_auth_success = R.string.title_activity_find_auth_success;
        public static final int title_activity_manual_apply_confirm = R.string.title_activity_manual_apply_confirm;
        public static final int title_activity_manual_apply_success = R.string.title_activity_manual_apply_success;
        public static final int title_activity_my_pay = R.string.title_activity_my_pay;
        public static final int title_activity_my_wallet_main = R.string.title_activity_my_wallet_main;
        public static final int title_activity_pay_confirm = R.string.title_activity_pay_confirm;
        public static final int title_activity_setting_questions = R.string.title_activity_setting_questions;
        public static final int title_activity_to_find_auth = R.string.title_activity_to_find_auth;
        public static final int title_activity_wallet_buy = R.string.title_activity_wallet_buy;
        public static final int title_activity_wallet_redeem = R.string.title_activity_wallet_redeem;
        public static final int tomorrow_open = R.string.tomorrow_open;
        public static final int total_is_not_enough = R.string.total_is_not_enough;
        public static final int trade_is_not_null = R.string.trade_is_not_null;
        public static final int try_tomorrow = R.string.try_tomorrow;
        public static final int un_supportAPI = R.string.un_supportAPI;
        public static final int unbind_bank_card = R.string.unbind_bank_card;
        public static final int unbind_bank_card_msg = R.string.unbind_bank_card_msg;
        public static final int unbind_bank_card_success = R.string.unbind_bank_card_success;
        public static final int update_money = R.string.update_money;
    }

    /**
     * Layout ids for setContentView or LayoutInflater. The id only names the XML, and each
     * inflation builds a fresh view tree.
     */
    public static final class LayoutRes {
        public static final int activity_by_questions_reset = R.layout.activity_by_questions_reset;
        public static final int activity_find_auth = R.layout.activity_find_auth;
        public static final int activity_find_auth_success = R.layout.activity_find_auth_success;
        public static final int activity_manual_apply_confirm = R.layout.activity_manual_apply_confirm;
        public static final int activity_manual_apply_success = R.layout.activity_manual_apply_success;
        public static final int activity_my_pay = R.layout.activity_my_pay;
        public static final int activity_my_wallet_main = R.layout.activity_my_wallet_main;
        public static final int activity_pc_garnonix_bind_card = R.layout.activity_pc_garnonix_bind_card;
        public static final int activity_pc_garnonix_not_open = R.layout.activity_pc_garnonix_not_open;
        public static final int activity_question_preset_check = R.layout.activity_question_preset_check;
        public static final int activity_question_reset_ways_select = R.layout.activity_question_reset_ways_select;
        public static final int activity_setting_questions = R.layout.activity_setting_questions;
        public static final int activity_wallet_buy = R.layout.activity_wallet_buy;
        public static final int activity_wallet_buy_confirm = R.layout.activity_wallet_buy_confirm;
        public static final int activity_wallet_redeem = R.layout.activity_wallet_redeem;
        public static final int custom_keyboardview = R.layout.custom_keyboardview;
        /**
         * LayoutRes.loading_dialog and StyleRes.loading_dialog share a name but are different
         * resources with different ids. The layout goes to an inflater and the style serves as a
         * dialog theme.
         */
        public static final int loading_dialog = R.layout.loading_dialog;
        public static final int my_webview = R.layout.my_webview;
        public static final int mypay_home_item = R.layout.mypay_home_item;
        public static final int pay_way_select_item = R.layout.pay_way_select_item;
        public static final int popview_item_profit = R.layout.popview_item_profit;
        public static final int popview_item_setting = R.layout.popview_item_setting;
        public static final int question_item = R.layout.question_item;
        public static final int show_qustion = R.layout.show_qustion;
    }

    /**
     * View ids for findViewById, which searches only the current view tree. An id whose view is
     * absent from the set layout yields null rather than an error.
     */
    public static final class IdRes {
        public static final int account_name = R.id.account_name;
        public static final int addBankLayout = R.id.addBankLayout;
        public static final int all_info = R.id.all_info;
        public static final int answer_one = R.id.answer_one;
        public static final int answer_three = R.id.answer_three;
        public static final int answer_two = R.id.answer_two;
        public static final int bank_name = R.id.bank_name;
        public static final int bank_pay_amount = R.id.bank_pay_amount;
        public static final int bank_pay_info = R.id.bank_pay_info;
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnSure = R.id.btnSure;
        public static final int btn_known = R.id.btn_known;
        public static final int btn_modify = R.id.btn_modify;
        /**
         * btn_next is also the button BankInfoModifyActivity listens to. The same id may appear in
         * several layouts, and each findViewById call finds the copy inside its own tree.
         */
        public static final int btn_next = R.id.btn_next;
        public static final int btn_submit = R.id.btn_submit;
        public static final int btn_to_change_bank_mobile = R.id.btn_to_change_bank_mobile;
        public static final int buyAmount = R.id.buyAmount;
        public static final int changeTransationPWD = R.id.changeTransationPWD;
        public static final int change_method = R.id.change_method;
        public static final int codeEdit = R.id.codeEdit;
        public static final int countNum = R.id.countNum;
        public static final int dialog_msg = R.id.dialog_msg;
        public static final int dialog_view = R.id.dialog_view;
        public static final int dropdown_button1 = R.id.dropdown_button1;
        public static final int dropdown_button2 = R.id.dropdown_button2;
        public static final int dropdown_button3 = R.id.dropdown_button3;
        public static final int et_old_bankNo = R.id.et_old_bankNo;
        public static final int et_old_mobile = R.id.et_old_mobile;
        public static final int et_old_password = R.id.et_old_password;
        public static final int findpwd = R.id.findpwd;
        public static final int fragment_container = R.id.fragment_container;
        public static final int getCodeBtn = R.id.getCodeBtn;
        public static final int image = R.id.image;
        public static final int image_one = R.id.image_one;
        public static final int image_two = R.id.image_two;
        public static final int img = R.id.img;
        public static final int income_rule = R.id.income_rule;
        public static final int incoming_all = R.id.incoming_all;
        public static final int incoming_month = R.id.incoming_month;
        public static final int iv_card_prev = R.id.iv_card_prev;
        public static final int iv_certId_prev = R.id.iv_certId_prev;
        public static final int know_more_txt = R.id.know_more_txt;
        public static final int layout_old_bankNo = R.id.layout_old_bankNo;
        public static final int less_btn_wallet_recharge = R.id.less_btn_wallet_recharge;
        public static final int line = R.id.line;
        public static final int list = R.id.list;
        public static final int main_page_bar = R.id.main_page_bar;
        public static final int menu_buy = R.id.menu_buy;
        public static final int menu_profit = R.id.menu_profit;
        public static final int menu_setting = R.id.menu_setting;
        public static final int menu_withdrawals = R.id.menu_withdrawals;
        public static final int myCard = R.id.myCard;
        public static final int mycode = R.id.mycode;
        public static final int myphone = R.id.myphone;
        public static final int next_btn = R.id.next_btn;
        public static final int order_time_list = R.id.order_time_list;
        public static final int passEdit = R.id.passEdit;
        public static final int passEdit_this_Recharge = R.id.passEdit_this_Recharge;
        public static final int phoneText = R.id.phoneText;
        /**
         * pre_income_time, and question_one to question_three below, also exist in StringRes. A
         * resource id carries its type, so the StringRes constants are different ints and cannot
         * stand in for these view ids.
         */
        public static final int pre_income_time = R.id.pre_income_time;
        public static final int progress_bar1 = R.id.progress_bar1;
        public static final int question_one = R.id.question_one;
        public static final int question_one_edit = R.id.question_one_edit;
        public static final int question_save = R.id.question_save;
        public static final int question_submit = R.id.question_submit;
        public static final int question_three = R.id.question_three;
        public static final int question_three_edit = R.id.question_three_edit;
        public static final int question_two = R.id.question_two;
        public static final int question_two_edit = R.id.question_two_edit;
        public static final int reObtain = R.id.reObtain;
        public static final int redeemAmount = R.id.redeemAmount;
        public static final int reset_one = R.id.reset_one;
        public static final int reset_two = R.id.reset_two;
        public static final int second_layout = R.id.second_layout;
        public static final int select_bank_layout = R.id.select_bank_layout;
        public static final int settingQuestion = R.id.settingQuestion;
        public static final int smsLin = R.id.smsLin;
        public static final int subtitle = R.id.subtitle;
        public static final int this_recharge_Rl = R.id.this_recharge_Rl;
        public static final int this_recharge_ed = R.id.this_recharge_ed;
        public static final int title = R.id.title;
        public static final int trade_pwd = R.id.trade_pwd;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_info = R.id.tv_info;
        public static final int tv_tips = R.id.tv_tips;
        public static final int tv_warn = R.id.tv_warn;
        public static final int unBindLayout = R.id.unBindLayout;
        public static final int webview = R.id.webview;
        public static final int wv = R.id.wv;
    }

    /**
     * Drawable ids; the value names an image resource and is resolved through Resources or
     * setImageResource, it is not an image itself.
     */
    public static final class DrawableRes {
        public static final int btn_keyboard_key = R.drawable.btn_keyboard_key;
        public static final int btn_keyboard_opkey = R.drawable.btn_keyboard_opkey;
        public static final int default_bank = R.drawable.default_bank;
        public static final int default_video_poster = R.drawable.default_video_poster;
        public static final int delete_selector = R.drawable.delete_selector;
        public static final int eyeclose = R.drawable.eyeclose;
        public static final int eyeopen = R.drawable.eyeopen;
        public static final int no_image_icon = R.drawable.no_image_icon;
        public static final int right = R.drawable.right;
    }

    /**
     * Color ids, not ARGB values. Resolve them with Resources.getColor or ContextCompat.getColor
     * before calling a setter that expects a color, since passing the id itself paints whatever
     * color its bits form.
     */
    public static final class ColorRes {
        public static final int black = R.color.black;
        public static final int font_gray_3 = R.color.font_gray_3;
        public static final int toolbar_line_gray = R.color.toolbar_line_gray;
        public static final int white = R.color.white;
    }

    /**
     * Animation id for AnimationUtils.loadAnimation; each load returns a new Animation object.
     */
    public static final class AnimRes {
        public static final int loading_animation = R.anim.loading_animation;
    }

    /**
     * Style ids, usable for example as the theme argument of a Dialog constructor; the ints carry
     * no style values themselves.
     */
    public static final class StyleRes {
        public static final int AnimationFade = R.style.AnimationFade;
        public static final int loading_dialog = R.style.loading_dialog;
    }

    /**
     * Attribute set for a custom keyboard view. Pass CustomKeyboard to obtainStyledAttributes,
     * read the TypedArray at CustomKeyboard_randomKeys and CustomKeyboard_xml, then recycle it.
     */
    public static final class StyleableRes {
        /**
         * The same array object as R.styleable.CustomKeyboard, not a copy; writing into it changes
         * what readers of either name see.
         */
        public static final int[] CustomKeyboard = R.styleable.CustomKeyboard;
        /**
         * These two ints are positions inside the TypedArray built from CustomKeyboard, not
         * resource ids, so they mean nothing on their own.
         */
        public static final int CustomKeyboard_randomKeys = R.styleable.CustomKeyboard_randomKeys;
        public static final int CustomKeyboard_xml = R.styleable.CustomKeyboard_xml;
    }
}
