package common.app.core.ui.widget;

/**
 * The network media manager a test screen keeps a field of; the screen calls none of its members.
 */
public class NetworkMediaManager {
}
