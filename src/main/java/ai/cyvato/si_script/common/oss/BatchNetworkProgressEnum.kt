/*
 * Stages of one network transfer: start, progress, done or error.
 */
package ai.cyvato.si_script.common.oss

enum class BatchNetworkProgressEnum {
    START,
    ING,
    DONE,
    ERR;
}
