/*
 * Lists the wallet entries by string resource id only; getAllEnum returns them in declaration
 * order.
 */
package ai.cyvato.si_script.bean.main

import ai.cyvato.si_script.R

enum class MyWalletEnum(var mName : Int) {

    WALLET(R.string.tv_wallet_rest),
    MY_CARD_EXCHANGE(R.string.tv_my_exchange_card)

    ;

    companion object {
        fun getAllEnum() : List<MyWalletEnum> {
            return values().toList()
        }
    }

}
