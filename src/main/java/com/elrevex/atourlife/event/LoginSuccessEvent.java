/*
 * Data-less event marking a successful login; only its type carries meaning.
 */
package com.elrevex.atourlife.event;

public class LoginSuccessEvent {
    public LoginSuccessEvent() {
    }
}
