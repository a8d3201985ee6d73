/*
 * Records one invitation: the inviter and invitee user IDs, a registration status and the invitee
 * mobile.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public class InviteBean {

    public int id;
    public int userId;
    public int inviteUserId;
    public int registerStatus;  //注册状态
    public String inviteMobile;

}
