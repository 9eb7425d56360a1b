/*
 * Callback that receives the text of one incoming message.
 */
package com.ralvevan.securemygate.reciever;

public interface ReadSmsListner {
    void messageReceived(String messageText);
}
