/*
 * Pairs a letter label with an index that starts at 0.
 */
package ai.cyvato.si_script.bean.login

class AlphabetBean {

    var alphabet: String? = null
    var index = 0
}
