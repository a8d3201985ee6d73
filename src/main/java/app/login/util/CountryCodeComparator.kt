/*
 * Orders country codes by their cn field with the supplied string comparator; a null entry passes
 * null.
 */
package app.login.util

import ai.cyvato.si_script.bean.login.CountryCode

class CountryCodeComparator(private val delegate: Comparator<String?>) : Comparator<CountryCode?> {


    override fun compare(o1: CountryCode?, o2: CountryCode?): Int {
        return delegate.compare(o1?.cn, o2?.cn)
    }


}
