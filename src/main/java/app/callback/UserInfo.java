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
        // Output holds only the token, userId, phone and corpId. nickname, loginType and
        // accountType are left out.
        StringBuilder sb = TextHelper.newBuilderFrom("User{user_token='");
        TextHelper.appendParts(sb, userToken, '\'', ", userId='");
        TextHelper.appendParts(sb, userId, '\'', ", phone='");
        TextHelper.appendParts(sb, phone, '\'', ", corpId='");
        return sb.append(corpId).append('\'').append('}').toString();
    }
}
