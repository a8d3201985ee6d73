/*
 * Holds one user's login details.
 */
package app.callback;

import app.text.TextHelper;

public class UserInfo {

    public String userToken = "";
    public String userId = "";
    public String phone = "";
    public String corpId = "";

    public int accountType = 2;

    public String nickname;

    public int loginType;

    @Override
    public String toString() {
        // Prints userToken, userId, phone and corpId, each in single quotes inside User{...}, with
        // the token labelled user_token. nickname, accountType and loginType are left out.
        StringBuilder sb = TextHelper.newBuilderFrom("User{user_token='");
        TextHelper.appendWithChar(sb, userToken, '\'', ", userId='");
        TextHelper.appendWithChar(sb, userId, '\'', ", phone='");
        TextHelper.appendWithChar(sb, phone, '\'', ", corpId='");
        return sb.append(corpId).append('\'').append('}').toString();
    }
}
