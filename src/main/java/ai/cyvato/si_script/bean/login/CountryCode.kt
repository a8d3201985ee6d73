/*
 * Holds a numeric code, two name strings, a letter and a flag that defaults to false.
 */
package ai.cyvato.si_script.bean.login

class CountryCode {
    var code: Int? = null
    var en: String? = null
    var cn: String? = null
    var alphabet: String? = null
    var need_show_alphabet = false
}
