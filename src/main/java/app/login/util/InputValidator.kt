/*
 * Checks login form fields: email, password, phone and verification code. Each check stops at the
 * first rule that fails, shows the matching toast and returns false, or returns true with no
 * toast. The phone length rule depends on isChineseLocale.
 */
package app.login.util

import ai.cyvato.si_script.R
import android.content.Context
import android.text.TextUtils
import app.media.MediaUtil
import java.util.regex.Pattern

object InputValidator {


    //校验邮箱
    fun isEmailValid(mContext: Context, email: String): Boolean {
        return if (TextUtils.isEmpty(email)) {
            MediaUtil.showToast(mContext.getString(R.string.tv_login_by_email_email_empty))
            false
        } else {
            val pattern =
                Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9]+$")
            val m = pattern.matcher(email)
            if (m.find()) {
                true
            } else {
                MediaUtil.showToast(mContext.getString(R.string.tv_login_by_email_email_invalid))
                false
            }

        }

    }

    //校验密码
    fun isPasswordValid(mContext: Context, pwd: String): Boolean {
        return if (TextUtils.isEmpty(pwd)) {
            MediaUtil.showToast(mContext.getString(R.string.tv_login_by_email_pwd_empty))
            false
        } else if (pwd.length < 8) {
            MediaUtil.showToast(mContext.getString(R.string.tv_login_by_email_pwd_invalid))
            false
        } else {
            // find() is unanchored, so any letters-then-digits or digits-then-letters run is
            // enough: abcdefg1 passes, abcdefgh fails, and symbols may appear alongside.
            val pattern = Pattern.compile("([a-zA-Z]+[0-9]+)|([0-9]+[a-zA-Z]+)")
            val m = pattern.matcher(pwd)
            if (m.find()) {
                true
            } else {
                MediaUtil.showToast(mContext.getString(R.string.tv_login_by_email_pwd_invalid2))
                false
            }
        }
    }

    //校验手机号
    fun isPhoneValid(mContext: Context, tel: String): Boolean {
        return if (TextUtils.isEmpty(tel)) {
            MediaUtil.showToast(mContext.getString(R.string.si_login_phone_empty))
            false
        } else {
            // The minimum is 11 characters under a Chinese locale and 7 otherwise; e.g. 9 digits
            // fails here in a Chinese locale but reaches the pattern elsewhere.
            if (isChineseLocale(mContext) && tel.length < 11 || (!isChineseLocale(mContext) && tel.length < 7)) {
                MediaUtil.showToast(mContext.getString(R.string.si_login_no_toast))

                false
            } else {
                // Every locale is capped at 11 digits, so a 12-digit number fails here with the
                // same toast.
                val pattern =
                    Pattern.compile("^[0-9]{7,11}$")

                if (pattern.matcher(tel).matches()) {
                    true
                } else {
                    MediaUtil.showToast(mContext.getString(R.string.si_login_no_toast))
                    false
                }
            }
        }
    }
    //校验验证码

    fun isCodeValid(mContext: Context, code: String): Boolean {
        return if (TextUtils.isEmpty(code)) {
            MediaUtil.showToast(mContext.getString(R.string.si_login_code_empty))
            false
        } else {
            // Exactly six digits; 12345 and 12a456 both fail.
            val pattern =
                Pattern.compile("^[0-9]{6}$")

            if (pattern.matcher(code).matches()) {
                true
            } else {
                MediaUtil.showToast(mContext.getString(R.string.si_login_code_invalid))

                false
            }
        }
    }

    /**
     * 是否简体中文
     */
    fun isChineseLocale(context: Context): Boolean {
        val language = context.resources.configuration.locale.language
        val locale = context.resources.configuration.locale
        // Needs both a zh language code and a displayed country named 中国, so zh-TW fails the
        // second test.
        return language.startsWith("zh") && "中国" == locale.displayCountry
    }
}
