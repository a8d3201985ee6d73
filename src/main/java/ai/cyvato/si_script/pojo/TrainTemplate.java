/*
 * Plain data holder with an id, a type, a title and content. @Keep preserves it under code
 * shrinking, and toString prints all four fields.
 */
package ai.cyvato.si_script.pojo;

import androidx.annotation.Keep;

@Keep
public class TrainTemplate {
    public int id;
    public int type;
    public String title;
    public String content;

    @Override
    public String toString() {
        return "TrainTemplate{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
