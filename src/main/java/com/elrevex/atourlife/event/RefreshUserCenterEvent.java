/*
 * Data-less event type; subscribers react to its class alone.
 */
package com.elrevex.atourlife.event;

public class RefreshUserCenterEvent {
}
