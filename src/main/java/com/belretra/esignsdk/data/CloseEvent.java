package com.belretra.esignsdk.data;

/**
 * Posted on the EventBus to close the H5 screen.
 */
public class CloseEvent {
}
