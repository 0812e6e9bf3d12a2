/*
 * One reconnect attempt for AutoConnector; returns true on success.
 */
package com.prirovio.audio;

public interface IAutoConnectable {
    boolean autoConnect();
}
