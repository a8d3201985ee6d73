/*
 * Holds two integer counts, count and count2, with no other logic.
 */
package ai.cyvato.si_script.bean;

public class OrderDigitalTimesBean {

    public int count;
    public int count2;
}
