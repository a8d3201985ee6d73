/*
 * Holds invitation data: intro text, expiry, code, QR image URL and share link.
 */
package ai.cyvato.si_script.bean.invite;

public class InviteCheckBean {
    public String introduce;
    public String expirationTime;
    public String invitationCode;
    public String qrCodeUrl;
    public String shareLink;
}
