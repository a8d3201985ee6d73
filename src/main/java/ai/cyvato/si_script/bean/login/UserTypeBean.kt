/*
 * Role entry whose companion parse filters a list and moves entries matching the current account's
 * type forward.
 */
package ai.cyvato.si_script.bean.login

import app.media.MediaUtil

class UserTypeBean {
    var agent: Boolean? = null
    var type: String? = null
    var admin: Boolean? = null
    var roleName: String? = null

    /**
     * 企业类型
     */
    var corpType = 2

    companion object {
        /**
         * Agent entries are dropped; when several entries match, the last one seen ends up first.
         */
        fun parse(originList: List<UserTypeBean>): ArrayList<UserTypeBean> {
            val list = arrayListOf<UserTypeBean>()
            for (bean in originList) {
                // Only true skips an entry; null or false agent flags are kept.
                if (bean.agent == true) {
                    continue
                }
                //当前用户的type排在第一位
                if (bean.type == MediaUtil.getUserInfo().accountType.toString()) {
                    list.add(0,bean)
                } else {
                    list.add(bean)
                }
            }
            return list
        }
    }
}
