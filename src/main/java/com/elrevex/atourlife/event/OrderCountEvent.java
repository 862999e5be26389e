/*
 * Data-less event type; it holds no fields, only its class matters.
 */
package com.elrevex.atourlife.event;

public class OrderCountEvent {
}
