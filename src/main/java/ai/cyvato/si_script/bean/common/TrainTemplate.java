/*
 * Template record with id, type, title and content, kept through shrinking by @Keep.
 */
package ai.cyvato.si_script.bean.common;

import androidx.annotation.Keep;

@Keep
public class TrainTemplate {
    public int id;
    public int type;
    public String title;
    public String content;

    /**
     * Quotes title and content but not the numeric fields; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TrainTemplate{");
        sb.append("id=").append(id);
        sb.append(", type=").append(type);
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
