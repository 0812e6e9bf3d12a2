/*
 * Event class without fields, posted and matched purely by its type.
 */
package com.prirovio.android.expert.eventbus.event;

public class ClientHomeMsgEvent {
}
