/*
 * Maps each of 42 icon choices to a pair of drawable resource ids, one black variant and one white
 * variant. Callers pick the variant by reading the matching property. No other state or logic is
 * attached to a constant.
 */
package io.lorsalin.timeflipapp_v2.data.model

import androidx.annotation.DrawableRes
import io.lorsalin.timeflipapp_v2.R

enum class Icon(@DrawableRes val black: Int, @DrawableRes val white: Int) {
    ADMIN(R.drawable.ic_admin_black, R.drawable.ic_admin_white),
    AGILE(R.drawable.ic_agile_black, R.drawable.ic_agile_white),
    /**
     * Constant names do not always match drawable names: BRAINSTORM uses ic_brainstorming, DEBUG
     * uses ic_bugs, WEB uses ic_internet, FINANCES uses ic_money, SALES uses ic_shopping, READ
     * uses ic_reading and STUDY uses ic_studying. Search by the drawable name, not the constant
     * name, when renaming or swapping artwork.
     */
    BRAINSTORM(R.drawable.ic_brainstorming_black, R.drawable.ic_brainstorming_white),
    BREAK(R.drawable.ic_break_black, R.drawable.ic_break_white),
    DEBUG(R.drawable.ic_bugs_black, R.drawable.ic_bugs_white),
    CALLS(R.drawable.ic_calls_black, R.drawable.ic_calls_white),
    CAMERA(R.drawable.ic_camera_black, R.drawable.ic_camera_white),
    CHAT(R.drawable.ic_chat_black, R.drawable.ic_chat_white),
    CLIENT(R.drawable.ic_client_black, R.drawable.ic_client_white),
    DESIGN(R.drawable.ic_design_black, R.drawable.ic_design_white),
    EMAILS(R.drawable.ic_emails_black, R.drawable.ic_emails_white),
    FACEBOOK(R.drawable.ic_facebook_black, R.drawable.ic_facebook_white),
    FITNESS(R.drawable.ic_fitness_black, R.drawable.ic_fitness_white),
    GAMES(R.drawable.ic_games_black, R.drawable.ic_games_white),
    INSTAGRAM(R.drawable.ic_instagram_black, R.drawable.ic_instagram_white),
    WEB(R.drawable.ic_internet_black, R.drawable.ic_internet_white),
    MEETING(R.drawable.ic_meeting_black, R.drawable.ic_meeting_white),
    FINANCES(R.drawable.ic_money_black, R.drawable.ic_money_white),
    MUSIC(R.drawable.ic_music_black, R.drawable.ic_music_white),
    OFFICE(R.drawable.ic_office_black, R.drawable.ic_office_white),
    PROJECT(R.drawable.ic_project_black, R.drawable.ic_project_white),
    READ(R.drawable.ic_reading_black, R.drawable.ic_reading_white),
    REPORT(R.drawable.ic_report_black, R.drawable.ic_report_white),
    SALES(R.drawable.ic_shopping_black, R.drawable.ic_shopping_white),
    STUDY(R.drawable.ic_studying_black, R.drawable.ic_studying_white),
    TEST(R.drawable.ic_test_black, R.drawable.ic_test_white),
    TV(R.drawable.ic_tv_black, R.drawable.ic_tv_white),
    TWITTER(R.drawable.ic_twitter_black, R.drawable.ic_twitter_white),
    URGENT(R.drawable.ic_urgent_black, R.drawable.ic_urgent_white),
    YOUTUBE(R.drawable.ic_you_tube_black, R.drawable.ic_you_tube_white),
    /**
     * Enum ordinal and values() follow declaration order. Adding a constant anywhere but the end
     * shifts the ordinal of every constant after it.
     */
    CODE(R.drawable.ic_code_black, R.drawable.ic_code_white),
    CONSULT(R.drawable.ic_consult_black, R.drawable.ic_consult_white),
    DOCUMENT(R.drawable.ic_document_black, R.drawable.ic_document_white),
    EDIT(R.drawable.ic_edit_black, R.drawable.ic_edit_white),
    LOGISTICS(R.drawable.ic_logistics_black, R.drawable.ic_logistics_white),
    MARKETING(R.drawable.ic_marketing_black, R.drawable.ic_marketing_white),
    MEDIA(R.drawable.ic_media_black, R.drawable.ic_media_white),
    PRESENTATION(R.drawable.ic_presentation_black, R.drawable.ic_presentation_white),
    QUOTATION(R.drawable.ic_quotation_black, R.drawable.ic_quotation_white),
    SUPPORT(R.drawable.ic_support_black, R.drawable.ic_support_white),
    UX(R.drawable.ic_ux_black, R.drawable.ic_ux_white),
    WRITE(R.drawable.ic_write_black, R.drawable.ic_write_white)
}
