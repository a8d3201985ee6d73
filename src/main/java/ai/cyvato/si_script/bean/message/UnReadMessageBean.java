/*
 * Pairs an unread count with a single message item.
 */
package ai.cyvato.si_script.bean.message;

public class UnReadMessageBean{
    public int unReadCount;
    public UnReadMessageItemBean message;
}
